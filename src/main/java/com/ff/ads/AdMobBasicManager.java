/*
 * Loads and shows Google Mobile Ads interstitials and rewarded ads, keeping at most one loaded ad
 * per unit id in a map, and places adaptive banners into a caller's container. A load that finds
 * an ad already cached reports success at once; otherwise the loaded ad is stored and the callback
 * is told. Showing removes the ad from its map first, so each ad is shown at most once and a new
 * load is needed afterwards. Shows use the current activity from BaseMusicApplication, and banners
 * take their width from AdMobManager.
 */
package com.ff.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * AdSdk's type-3 provider: Google Mobile Ads interstitials, rewarded ads and banners, one of each
 * per ad unit id. Its shows go to the activity on screen.
 */
public class AdMobBasicManager {

    /**
     * Set by the first getInstance call and kept afterwards, so the context passed to later calls
     * is ignored.
     */
    public static AdMobBasicManager instance;

    /**
     * The application context is kept so the singleton holds no activity. Loads and new AdViews
     * use it.
     */
    public Context appContext;
    /**
     * An entry exists only for an ad that has finished loading and has not yet been shown, because
     * failed loads add nothing.
     */
    public Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    public Map<String, RewardedAd> rewardedAds = new HashMap<>();
    /**
     * Holds the latest banner for each unit id until a new loadBanner replaces it or its load
     * fails.
     */
    public Map<String, AdView> bannerViews = new HashMap<>();

    public AdMobBasicManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static AdMobBasicManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdMobBasicManager(context);
        }
        return instance;
    }

    public boolean isInterstitialReady(String unitId) {
        return interstitialAds.get(unitId) != null;
    }

    public boolean isRewardedReady(String unitId) {
        return rewardedAds.get(unitId) != null;
    }

    public void loadInterstitial(String unitId, LoadCallback callback) {
        // Nothing marks a load as in flight, so calls made before the first load completes each
        // send a request, and the last ad to arrive is the one kept.
        if (isInterstitialReady(unitId)) {
            callback.onResult(true);
            return;
        }
        InterstitialAd.load(appContext, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAds.put(unitId, ad);
                callback.onResult(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onResult(false);
            }
        });
    }

    public void loadRewarded(String unitId, LoadCallback callback) {
        if (isRewardedReady(unitId)) {
            callback.onResult(true);
            return;
        }
        RewardedAd.load(appContext, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAds.put(unitId, ad);
                callback.onResult(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onResult(false);
            }
        });
    }

    /** Without a ready ad or a screen to show it on, only onAdFinished(false) is reported. */
    public void showInterstitial(String unitId, ShowCallback callback) {
        Activity activity = BaseMusicApplication.getInstance().getCurrentActivity();
        if (!isInterstitialReady(unitId) || activity == null) {
            callback.onAdFinished(false);
            return;
        }
        // Removed before show, so a second show for this unit ends at once with
        // onAdFinished(false) until another load.
        InterstitialAd ad = interstitialAds.remove(unitId);
        ad.setFullScreenContentCallback(showCallback(callback, null));
        ad.show(activity);
    }

    /** onAdFinished gets true only if the reward was earned during this show. */
    public void showRewarded(String unitId, ShowCallback callback) {
        Activity activity = BaseMusicApplication.getInstance().getCurrentActivity();
        if (!isRewardedReady(unitId) || activity == null) {
            callback.onAdFinished(false);
            return;
        }
        RewardedAd ad = rewardedAds.remove(unitId);
        // The one-element array lets the reward lambda set a flag that the dismissal callback
        // reads. It is new for each show, so an earlier reward cannot count for this one.
        boolean[] earned = new boolean[1];
        ad.setFullScreenContentCallback(showCallback(callback, earned));
        ad.show(activity, item -> earned[0] = true);
    }

    private FullScreenContentCallback showCallback(ShowCallback callback, boolean[] earned) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callback.onAdResult(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show calls both callbacks, the result first.
                callback.onAdResult(false);
                callback.onAdFinished(false);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // earned is null for interstitials, so their dismissal always reports false.
                callback.onAdFinished(earned != null && earned[0]);
            }
        };
    }

    /** A new banner for the unit replaces the one shown before; a failed one leaves the container. */
    public void loadBanner(Activity activity, String unitId, FrameLayout container, LoadCallback callback) {
        // The previous banner for this unit is detached from whatever container holds it and
        // destroyed before a new one is made.
        AdView old = bannerViews.remove(unitId);
        if (old != null) {
            if (old.getParent() != null) {
                ((ViewGroup) old.getParent()).removeView(old);
            }
            old.destroy();
        }
        AdView adView = new AdView(appContext);
        bannerViews.put(unitId, adView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.addView(adView, params);
        // The width in dp comes from AdMobManager's cached screen width. Size and unit id are set
        // before loadAd.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, AdMobManager.getInstance(appContext).getScreenWidthDp()));
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListenerBase(callback) {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                container.removeView(adView);
                adView.destroy();
                // Dropping the map entry means the next loadBanner creates a fresh view. super
                // then reports false to the callback.
                bannerViews.remove(unitId);
                super.onAdFailedToLoad(error);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
