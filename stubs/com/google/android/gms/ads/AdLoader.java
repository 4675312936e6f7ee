// Stand-in for Google Mobile Ads' native AdLoader (not served).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * withNativeAdOptions ignores its options and loadAds always delivers exactly count ads or one
 * failure, while the public AdLoader applies the options and may deliver fewer ads than requested.
 */
public class AdLoader {

    public final String adUnitId;
    public NativeAd.OnNativeAdLoadedListener nativeListener;
    public AdListener adListener;
    public boolean loading;

    AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Each ad of the batch arrives on its own; isLoading turns false before the last one. */
    public void loadAds(AdRequest request, int count) {
        loading = true;
        MobileAds.post(() -> {
            LoadAdError error = MobileAds.loadError();
            if (error != null) {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
                return;
            }
            for (int i = 0; i < count; i++) {
                loading = i < count - 1;
                nativeListener.onNativeAdLoaded(new NativeAd(adUnitId));
            }
        });
    }

    public static class Builder {
        public final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loader.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
