/*
 * Turns Google Mobile Ads rewarded-ad callbacks into calls on a RewardedCallback. When an ad
 * loads, loadCallback attaches fullScreenCallback to it, stores it in the AdHolder, and notifies
 * the callback and then loadListener if one is set. The caller takes earnedRewardListener and
 * loadCallback through the getters and passes them to the SDK's load and show calls. Each
 * full-screen event maps one to one onto a RewardedCallback method.
 */
package com.ff.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdHandler extends BaseRewardedAd {

  public final RewardedCallback rewardedCallback;

  public final AdHolder adHolder;

  public RewardedAdHandler(RewardedCallback rewardedCallback, AdHolder adHolder) {
    this.rewardedCallback = rewardedCallback;
    this.adHolder = adHolder;
  }

  public static AdHolder getAdHolder(RewardedAdHandler handler) {
    return handler.adHolder;
  }

  public static RewardedCallback getRewardedCallback(RewardedAdHandler handler) {
    return handler.rewardedCallback;
  }

  public static FullScreenContentCallback getFullScreenCallback(RewardedAdHandler handler) {
    return handler.fullScreenCallback;
  }

  public final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
    @Override
    public void onAdLoaded(RewardedAd ad) {
      // fullScreenCallback is declared further down but is read only when this runs, after
      // construction has initialized every field.
      super.onAdLoaded(ad);
      // The full-screen callback is set before the ad goes into the holder, so any show from the
      // holder reports its events. The callback is told once the ad is there.
      ad.setFullScreenContentCallback(fullScreenCallback);
      adHolder.setAd(ad);
      rewardedCallback.onAdLoaded();
      if(loadListener != null) loadListener.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
      super.onAdFailedToLoad(error);
      // Only the code and the error text are passed on; nothing here retries the load.
      rewardedCallback.onAdFailedToLoad(error.getCode(), error.toString());
    }
  };

  public final OnUserEarnedRewardListener earnedRewardListener = new OnUserEarnedRewardListener() {
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
      // The RewardItem's type and amount are dropped; only the fact that a reward was earned is
      // passed on.
      rewardedCallback.onUserEarnedReward();
    }
  };

  public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
    @Override
    public void onAdDismissedFullScreenContent() {
      // Each super call runs before the matching RewardedCallback method.
      super.onAdDismissedFullScreenContent();
      rewardedCallback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
      super.onAdFailedToShowFullScreenContent(adError);
      rewardedCallback.onAdFailedToShow(adError.getCode(), adError.toString());
    }

    @Override
    public void onAdImpression() {
      super.onAdImpression();
      rewardedCallback.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
      super.onAdShowedFullScreenContent();
      rewardedCallback.onAdOpened();
    }
  };


  public OnUserEarnedRewardListener getEarnedRewardListener() {
    return earnedRewardListener;
  }

  public RewardedAdLoadCallback getLoadCallback() {
    return loadCallback;
  }

}
