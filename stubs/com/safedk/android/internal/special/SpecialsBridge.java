// Stand-in for SafeDK's ad-show bridge (not served): hands on to the ad's own show.
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class SpecialsBridge {

    public static void interstitialAdShow(InterstitialAd ad, Activity activity) {
        ad.show(activity);
    }

    public static void rewardedAdShow(RewardedAd ad, Activity activity, OnUserEarnedRewardListener listener) {
        ad.show(activity, listener);
    }
}
