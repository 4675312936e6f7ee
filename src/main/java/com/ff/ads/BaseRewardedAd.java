package com.ff.ads;

/** Base of a rewarded-ad handler: loadListener, when set, hears that the ad has loaded. */
public abstract class BaseRewardedAd {
    public LoadListener loadListener;

    public interface LoadListener {
        void onAdLoaded();
    }
}
