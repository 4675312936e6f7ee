// Stand-in helper for AppLovin MAX's full-screen ads (not served): load and show as the SDK's state says; a show reports displayed, the reward, then hidden.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public abstract class MaxFullscreenAd {

    public final String adUnitId;
    public final MaxAdFormat format;
    public MaxAdListener listener;
    public boolean ready;

    protected MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * No request is made: on the next main-loop turn the outcome comes only from
     * AppLovinSdk.loadErrorCode.
     */
    public void loadAd() {
        AppLovinSdk.post(() -> {
            MaxError error = AppLovinSdk.loadError();
            ready = error == null;
            if (listener != null) {
                if (error == null) {
                    listener.onAdLoaded(new MaxAd(adUnitId, format));
                } else {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }
        });
    }

    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd(adUnitId, format);
        // Nothing is drawn, and all show callbacks fire in one main-loop turn, hidden right after
        // displayed.
        AppLovinSdk.post(() -> {
            MaxAdListener l = listener;
            if (l == null) {
                return;
            }
            if (AppLovinSdk.showErrorCode >= 0) {
                l.onAdDisplayFailed(ad, new MaxError(AppLovinSdk.showErrorCode, "Show failed"));
                return;
            }
            l.onAdDisplayed(ad);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewarded = (MaxRewardedAdListener) l;
                rewarded.onRewardedVideoStarted(ad);
                rewarded.onRewardedVideoCompleted(ad);
                rewarded.onUserRewarded(ad, new MaxReward("coins", 1));
            }
            l.onAdHidden(ad);
        });
    }
}
