/*
 * Loads and shows Google Mobile Ads rewarded interstitials, caching at most one loaded ad per ad
 * unit id in a map shared by load and show. load fills the map or answers at once when an ad is
 * already cached. show takes the ad out of the map, so each loaded ad is shown once and the next
 * show needs a new load.
 */
package com.ff.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * AdSdk's type-2 provider: one Google Mobile Ads rewarded interstitial per ad unit id, used by both
 * the rewarded and the interstitial chains. It has no banner or native ads.
 */
public class RewardedInterstitialManager {

    /**
     * Lazily created by getInstance; the context passed on the first call decides appContext.
     */
    public static RewardedInterstitialManager instance;

    public Context appContext;
    public Map<String, RewardedInterstitialAd> ads = new HashMap<>();

    public RewardedInterstitialManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        appContext = context.getApplicationContext();
    }

    public static RewardedInterstitialManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardedInterstitialManager(context);
        }
        return instance;
    }

    public boolean isReady(String unitId) {
        return ads.get(unitId) != null;
    }

    public void load(String unitId, LoadCallback callback) {
        // An already cached ad answers true without a new request.
        if (isReady(unitId)) {
            callback.onResult(true);
            return;
        }
        RewardedInterstitialAd.load(appContext, unitId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                ads.put(unitId, ad);
                callback.onResult(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load leaves the map unchanged and reports false.
                callback.onResult(false);
            }
        });
    }

    /**
     * Without a ready ad only onAdFinished(false) is reported. onAdFinished gets true only if the
     * reward was earned during this show.
     */
    public void show(String unitId, Activity activity, ShowCallback callback) {
        if (!isReady(unitId) || activity == null) {
            callback.onAdFinished(false);
            return;
        }
        // Removed before showing, so even a failed show needs a fresh load for this unit id.
        RewardedInterstitialAd ad = ads.remove(unitId);
        // A one-element array lets the reward listener set a flag that the dismiss callback reads
        // later.
        boolean[] earned = new boolean[1];
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callback.onAdResult(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A show failure reports onAdResult(false) and then onAdFinished(false), so the
                // caller still gets a finish call.
                callback.onAdResult(false);
                callback.onAdFinished(false);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdFinished(earned[0]);
            }
        });
        ad.show(activity, item -> earned[0] = true);
    }
}
