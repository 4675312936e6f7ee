// Stand-in for Facebook Audience Network's RewardedVideoAd (not served).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void presented(RewardedVideoAdListener listener) {
        // No video plays: completion and closing follow at once.
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
