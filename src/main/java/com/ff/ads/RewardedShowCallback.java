package com.ff.ads;

/** AdSdk's rewarded show chain reports through this. */
public interface RewardedShowCallback {
    void onRewardedResult(String name, boolean rewarded);
}
