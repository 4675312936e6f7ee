package com.ff.ads;

/** AdSdk's interstitial load and show chains report through this. */
public interface InterstitialCallback {
    void onInterstitialShown(String name);

    void onInterstitialResult(String name, boolean success);

    void onInterstitialFailed(String name);
}
