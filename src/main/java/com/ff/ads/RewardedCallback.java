package com.ff.ads;

/** The events of one rewarded ad, as RewardedAdHandler passes them on. */
public interface RewardedCallback {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onUserEarnedReward();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);

    void onAdImpression();

    void onAdOpened();
}
