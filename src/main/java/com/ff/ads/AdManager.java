package com.ff.ads;

import android.content.Context;

import java.util.Map;

/**
 * Loads are posted through ThreadUtils. A loader is stored under its config id only after it
 * reports a load.
 */
public class AdManager extends BaseAdManager implements AdLoaders {

  public AdUnits adUnits;

  public AdManager(final AdManagerConfig config) {
    super(config);
    adUnits = new AdUnits();
    factory = new AdUnitFactory(adUnits);
  }

  @Override
  public void loadRewarded(final Context context, final AdConfig config, final RewardedCallback callback) {
    final RewardedLoader rewarded = new RewardedLoader(context, adUnits.getUnit(config.getId()), config, adRequestFactory, callback);

    ThreadUtils.post(new Runnable() {
      @Override
      public void run() {
        rewarded.load(new AdLoadListener() {
          @Override
          public void  onAdLoaded() {
            // Loaders that fail never reach the map. A later load with the same id replaces the
            // earlier one.
            getRewardedAds(AdManager.this).put(config.getId(), rewarded);
          }
        });
      }
    });

  }

  @Override
  public void loadInterstitial(final Context context, final AdConfig config, final InterstitialCallback callback) {
    final InterstitialLoader interstitial = new InterstitialLoader(context, adUnits.getUnit(config.getId()), config, adRequestFactory, callback);

    ThreadUtils.post(new Runnable() {
      @Override
      public void run() {
        interstitial.load(new AdLoadListener() {
          @Override
          public void onAdLoaded() {
            getInterstitialAds(AdManager.this).put(config.getId(), interstitial);
          }
        });
      }
    });
  }

  /**
   * Both getters return the same loadedAds map, so a rewarded ad and an interstitial with the same
   * id overwrite each other.
   */
  public static Map getRewardedAds(AdManager adManager) {return adManager.loadedAds;}

  public static Map getInterstitialAds(AdManager adManager) {return adManager.loadedAds;}

}
