// Stand-in for Google Mobile Ads' InterstitialAd (not served).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * load ignores context and request, and show ignores its activity, unlike the public
 * InterstitialAd.
 */
public class InterstitialAd extends FullScreenAd {

    public InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.post(() -> {
            LoadAdError error = MobileAds.loadError();
            if (error == null) {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void show(Activity activity) {
        present(null);
    }
}
