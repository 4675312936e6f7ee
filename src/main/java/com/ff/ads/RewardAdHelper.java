package com.ff.ads;

import com.core.gamecore.AdSdk;

/** RewardPopup's confirm in the download screens. */
public class RewardAdHelper {

    /**
     * Shows a ready rewarded ad; without one only a new load starts. The reward reaches the
     * screens' listeners as AdLoadListener.onRewardedClosed(group, true).
     */
    public static void showRewardAd() {
        if (AdSdk.instance != null) {
            AdSdk.instance.showRewardedIfReady(AdManager.GROUP_REWARD, true);
        }
    }
}
