// Stand-in for Google Mobile Ads' RewardedInterstitialAd (not served).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Each shown ad grants a fixed reward, while the public RewardedInterstitialAd grants its ad
 * unit's reward.
 */
public class RewardedInterstitialAd extends FullScreenAd {

    public RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        MobileAds.post(() -> {
            LoadAdError error = MobileAds.loadError();
            if (error == null) {
                callback.onAdLoaded(new RewardedInterstitialAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(listener);
    }
}
