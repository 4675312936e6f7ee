// Stand-in for Google Mobile Ads' AppOpenAd (not served).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * load ignores context, request and orientation, and show ignores its activity, which the public
 * AppOpenAd uses.
 */
public class AppOpenAd extends FullScreenAd {

    public AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        MobileAds.post(() -> {
            LoadAdError error = MobileAds.loadError();
            if (error == null) {
                callback.onAdLoaded(new AppOpenAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void show(Activity activity) {
        present(null);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
