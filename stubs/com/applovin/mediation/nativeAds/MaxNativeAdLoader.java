// Stand-in for AppLovin MAX's MaxNativeAdLoader (not served).
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {

    public final String adUnitId;
    public MaxAdRevenueListener revenueListener;
    public MaxNativeAdListener nativeAdListener;
    public boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        nativeAdListener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        // No request is made: on the next main-loop turn a fill only writes "Ad" into the title
        // view. After destroy(), or with no listener, nothing is reported.
        AppLovinSdk.post(() -> {
            if (destroyed || nativeAdListener == null) {
                return;
            }
            MaxError error = AppLovinSdk.loadError();
            if (error == null) {
                view.render("Ad");
                nativeAdListener.onNativeAdLoaded(view, new MaxAd(adUnitId, MaxAdFormat.NATIVE));
            } else {
                nativeAdListener.onNativeAdLoadFailed(adUnitId, error);
            }
        });
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
    }
}
