// Stand-in for Google Mobile Ads' NativeAd (not served): a placeholder ad with a headline.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public final String adUnitId;
    public boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Ad";
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
