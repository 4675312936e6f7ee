/*
 * Wraps the Audience Network SDK to load and show interstitial, rewarded video and banner ads,
 * keeping full-screen ads in maps keyed by placement id. A caller first loads an ad with a
 * LoadCallback, then shows it with a ShowCallback. The show callback is stored per placement in
 * one map shared by both full-screen kinds, and it is called again when the ad is dismissed or
 * closed. Rewarded completions are held in a list until the close event reports them. One banner
 * view is kept and moved between containers while it is under 15 minutes old.
 */
package com.ff.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookAdManager implements AudienceNetworkAds.InitListener {

    private static final String TAG = "jfyfb";

    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static FacebookAdManager instance = null;

    private Context appContext;

    public FacebookAdManager(Context context) {
        // The application context is kept so that ad objects built here do not hold on to a passed
        // Activity.
        appContext = context.getApplicationContext();
        // SDK initialisation starts only once per process; the init result comes back to
        // onInitialized, which ignores it.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(this)
                    .initialize();
        }
    }

    public static FacebookAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookAdManager(context);
        }
        return instance;
    }

    private Map<String, InterstitialAd> interstitials = new HashMap<>();
    private Map<String, RewardedVideoAd> rewardedVideos = new HashMap<>();
    /**
     * Interstitials and rewarded videos share this map, so a callback is found by placement id
     * alone.
     */
    private Map<String, ShowCallback> fullScreenCallbacks = new HashMap<>();
    /**
     * Holds a placement id from its video's completion event until its close event reads and
     * clears it.
     */
    private List<String> rewardedCompletedPlacements = new ArrayList<>();

    /**
     * An absent placement returns false before get() runs, so no null is dereferenced.
     */
    public boolean isInterstitialReady(String placement) {
        return interstitials.containsKey(placement) && interstitials.get(placement).isAdLoaded() && !interstitials.get(placement).isAdInvalidated();
    }

    /**
     * When the placement's ad is already loaded and valid, this reports true at once and sends no
     * new request.
     */
    public void loadInterstitial(final String placementId, final LoadCallback callback) {
        if (interstitials.containsKey(placementId) && interstitials.get(placementId).isAdLoaded() && !interstitials.get(placementId).isAdInvalidated()) {
            callback.onResult(true);
            return;
        }
        // A stored ad that is not invalidated (for example, one still loading) is reused. An
        // invalidated one is destroyed and replaced by a new object for the same placement.
        InterstitialAd ad = interstitials.get(placementId);
        if (ad == null) {
            ad = new InterstitialAd(this.appContext, placementId);
        } else if (ad.isAdInvalidated()) {
            ad.destroy();
            ad = new InterstitialAd(this.appContext, placementId);
        }
        // Stored before loadAd so that isInterstitialReady finds this object once it finishes
        // loading.
        interstitials.put(placementId, ad);
        ad.loadAd(
                ad.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Removing and destroying the ad here makes the next load create a
                                // fresh one. The stored show callback stays in the map until a
                                // later show replaces it.
                                interstitials.remove(placementId);
                                ad.destroy();
                                // Inside the listener, the ad parameter shadows the outer local,
                                // and its placement id selects the callback; an interstitial
                                // always reports false.
                                if (fullScreenCallbacks.containsKey(ad.getPlacementId())) {
                                    fullScreenCallbacks.get(ad.getPlacementId()).onAdFinished(false);
                                }
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                callback.onResult(false);
                                Log.e(TAG, adError.getErrorCode() + "========" + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                callback.onResult(true);
                                // Records when this interstitial finished loading.
                                interstitialLoadedTime = System.currentTimeMillis();
                                Log.e("jfyfb", "=======fb==full=loaded=");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        })
                        .build());
        Log.e("jfyfb", "=====fb=开始load===");
    }

    public void showInterstitial(final String placementId, ShowCallback showCallback) {
        // When the ad is not ready, only onAdFinished(false) is called and onAdResult is skipped.
        if (!isInterstitialReady(placementId)) {
            showCallback.onAdFinished(false);
            return;
        }
        if (fullScreenCallbacks.containsKey(placementId)) {
            fullScreenCallbacks.remove(placementId);
        }
        // Any callback from an earlier show for this placement is replaced, so only the latest
        // caller hears about the dismissal.
        fullScreenCallbacks.put(placementId, showCallback);
        // onAdResult fires before show() is called; the rewarded path never calls onAdResult.
        showCallback.onAdResult(true);

        interstitials.get(placementId).show();
        // The show time is saved under the FULL_AD_TIME key after show() returns.
        PrefsUtil.putValue(appContext, "FULL_AD_TIME", System.currentTimeMillis());
    }

    /**
     * One banner is shared by every container and placement.
     */
    private AdView banner;
    //广告最后的展示时间
    private long bannerShownTime;
    //广告最后的加载时间
    private long interstitialLoadedTime;

    public boolean isRewardedVideoReady(String placementId) {
        return rewardedVideos.containsKey(placementId) && rewardedVideos.get(placementId).isAdLoaded() && !rewardedVideos.get(placementId).isAdInvalidated();
    }

    /**
     * Follows the same reuse and replace steps as loadInterstitial, but with RewardedVideoAd
     * objects in their own map.
     */
    public void loadRewardedVideo(final String placementId, final LoadCallback callback) {
        if (rewardedVideos.containsKey(placementId) && rewardedVideos.get(placementId).isAdLoaded() && !rewardedVideos.get(placementId).isAdInvalidated()) {
            callback.onResult(true);
            return;
        }
        RewardedVideoAd ad = rewardedVideos.get(placementId);
        if (ad == null) {
            ad = new RewardedVideoAd(this.appContext, placementId);
        } else if (ad.isAdInvalidated()) {
            ad.destroy();
            ad = new RewardedVideoAd(this.appContext, placementId);
        }

        rewardedVideos.put(placementId, ad);
        ad.loadAd(
                ad.buildLoadAdConfig()
                        .withAdListener(new RewardedVideoAdListener() {
                            @Override
                            public void onAdLoaded(Ad ad) {
                                callback.onResult(true);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                callback.onResult(false);
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }

                            @Override
                            public void onRewardedVideoCompleted() {
                                // Marks the placement as watched to the end, so the close event
                                // below can report true.
                                rewardedCompletedPlacements.add(placementId);
                            }

                            @Override
                            public void onRewardedVideoClosed() {
                                // remove() returns the stored ad, which is then destroyed. For
                                // example, a video watched to the end adds its id before closing
                                // and reports true; a video closed early reports false.
                                rewardedVideos.remove(placementId).destroy();
                                if (fullScreenCallbacks.containsKey(placementId)) {
                                    // reports whether the video was watched to the end
                                    fullScreenCallbacks.get(placementId).onAdFinished(rewardedCompletedPlacements.contains(placementId));
                                }

                                // Clearing the mark here means the next video on this placement
                                // starts as not completed.
                                rewardedCompletedPlacements.remove(placementId);
                            }
                        })
                        .build());
    }

    public void showRewardedVideo(String placement, ShowCallback callback) {
        // When the ad is not ready, only onAdFinished(false) runs and no ad is shown.
        if (!isRewardedVideoReady(placement)) {
            callback.onAdFinished(false);
            return;
        }
        if (fullScreenCallbacks.containsKey(placement)) {
            fullScreenCallbacks.remove(placement);
        }
        fullScreenCallbacks.put(placement, callback);

        rewardedVideos.get(placement).show();

    }

    public void loadBanner(Activity context, final String placementId, final ViewGroup container, final LoadCallback callback) {
        // A banner under 15 minutes old is reattached to this container and reported as loaded
        // without a new request.
        if (attachBanner(container)) {
            callback.onResult(true);
            return;
        }
        // Instantiate an AdView view
        banner = new AdView(appContext, placementId, AdSize.BANNER_HEIGHT_50);
        // The age that attachBanner checks starts when the view is created, before its ad has
        // loaded.
        bannerShownTime = System.currentTimeMillis();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Added full width, at bottom centre, before the request, so the view is already in place
        // when the ad arrives.
        container.addView(banner, layoutParams);
        // Request an ad
        banner.loadAd(
                banner.buildLoadAdConfig()
                        .withAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // The field is checked because attachBanner may already have
                                // destroyed the banner and cleared it.
                                if (banner != null) {
                                    container.removeView(banner);
                                    banner.destroy();
                                    banner = null;
                                }
                                callback.onResult(false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                callback.onResult(true);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        })
                        .build());
    }

    // Reuses a banner younger than 15 minutes, otherwise destroys it
    public boolean attachBanner(ViewGroup container) {
        // With no banner there is nothing to reuse, so loadBanner goes on to create a new one.
        if (banner == null) {
            return false;
        }
        ViewGroup pa = (ViewGroup) banner.getParent();
        long current = System.currentTimeMillis();
        // 15 * 60 * 1000 is 900000 ms. A banner created 600000 ms ago is reused; one 900000 ms old
        // or older is destroyed.
        if ((current - bannerShownTime) < 15 * 60 * 1000) {
            // A view can have only one parent, so it must leave its old container before addView,
            // or Android throws IllegalStateException.
            if (pa != null && pa != container) {
                pa.removeView(banner);
            }
            // When the banner is already in this container, nothing is added. A re-added banner
            // gets default layout params, not the bottom gravity set in loadBanner.
            if (pa == null || pa != container) {
                container.addView(banner);
            }
            return true;
        }
        // An expired banner is detached and destroyed, and false tells the caller to load a new
        // one.
        if (pa != null) {
            pa.removeView(banner);
        }
        banner.destroy();
        banner = null;
        return false;
    }

    /**
     * The SDK calls this when initialisation finishes; its result is not used.
     */
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {

    }
}
