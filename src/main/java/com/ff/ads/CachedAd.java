package com.ff.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A loaded native-style ad kept in a provider's cache: type 0 an AdMob native ad, 1 an AppLovin
 * native ad with its loader and view, 2 an AppLovin MREC view.
 */
public class CachedAd {

    public long loadTime;
    public String placementId;
    public int type;
    public int showCount;
    public NativeAd nativeAd;
    public MaxAdView adView;
    public MaxAd maxAd;
    public MaxNativeAdView nativeAdView;
    public MaxNativeAdLoader nativeAdLoader;

    public CachedAd(long loadTime, String placementId, NativeAd nativeAd) {
        this.loadTime = loadTime;
        this.placementId = placementId;
        this.nativeAd = nativeAd;
    }

    public CachedAd(long loadTime, String placementId, int type, MaxAdView adView) {
        this.loadTime = loadTime;
        this.placementId = placementId;
        this.type = type;
        this.adView = adView;
    }

    public CachedAd(long loadTime, String placementId, int type, MaxAd maxAd, MaxNativeAdView nativeAdView, MaxNativeAdLoader nativeAdLoader) {
        this.loadTime = loadTime;
        this.placementId = placementId;
        this.type = type;
        this.maxAd = maxAd;
        this.nativeAdView = nativeAdView;
        this.nativeAdLoader = nativeAdLoader;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getType() {
        return type;
    }

    /** Counted up by the view each time it shows this ad; the caches drop ads shown too often. */
    public int getShowCount() {
        return showCount;
    }

    public void addShowCount() {
        showCount++;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public MaxAdView getAdView() {
        return adView;
    }

    public MaxAd getMaxAd() {
        return maxAd;
    }

    public MaxNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public MaxNativeAdLoader getNativeAdLoader() {
        return nativeAdLoader;
    }
}
