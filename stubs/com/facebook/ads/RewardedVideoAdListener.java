// Stand-in for Facebook Audience Network's RewardedVideoAdListener (not served).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
