package com.ff.ads;

/** AdSdk's rewarded load chain reports through this. */
public interface RewardCallback {
    void onRewardedLoaded(String name);

    void onRewardedLoadFailed(String name);
}
