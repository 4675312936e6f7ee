package com.ff.ads;

/** AdSdk's interstitial load and show chains report through this. */
public interface InterstitialCallback {
    void onInterstitialLoaded(String name);

    void onInterstitialResult(String name, boolean success);

    void onInterstitialLoadFailed(String name);
}
