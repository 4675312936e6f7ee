package com.ff.ads;

/** AdSdk's rewarded load chain reports through this. */
public interface RewardCallback {
    void onRewardEarned(String name);

    void onRewardFailed(String name);
}
