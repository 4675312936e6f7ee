// Stand-in helper for Google Mobile Ads' full-screen ads (not served): a show reports shown, the reward, then dismissed, or a failed show as MobileAds.showErrorCode says.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {

    public final String adUnitId;
    public FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        MobileAds.post(() -> {
            if (MobileAds.showErrorCode >= 0) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(MobileAds.showErrorCode, "Show failed"));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem("coins", 1));
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
