/*
 * Loads and shows AppLovin MAX interstitial, rewarded, banner, MREC and native ads, keyed by ad
 * unit id, through one lazily created instance. Load methods create or reuse an ad and report
 * readiness through LoadCallback. Show methods swap in a listener that reports the outcome through
 * ShowCallback, then drop the ad from its map when it closes, so the next load builds a fresh one.
 * MREC and native ads are added to cachedAds by preloadAd, taken out by pollCachedAd and put back
 * by recycleCachedAd. Entries older than an hour or shown too often are destroyed along the way.
 */
package com.ff.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.core.gamecore.AdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds AppLovin MAX ads keyed by ad unit id: one interstitial, one rewarded ad and one banner per
 * id, plus a list of preloaded MREC and native ads per id. Every map is created in initSdk, so the
 * lookups below assume that has run.
 * <p>
 * Its static part is the app's ad front that MyApp, H5Helper and KeepAliveService call; it hands
 * on to AdSdk, gated by the remote config's switches.
 */
public class AdManager {

    /**
     * Set by the first getInstance call and returned by every later one, whatever context is
     * passed then.
     */
    public static AdManager instance;

    /**
     * Always the application context, so holding it here does not keep an Activity alive.
     */
    public Context context;
    public Map<String, MaxAdView> bannerAds;
    /**
     * Stamped each time an MREC or native ad finishes loading.
     */
    public long lastAdLoadTime;
    /**
     * One timestamp shared by every banner id. It is set only when a new banner view starts
     * loading, so the 15-minute reuse window counts from the newest banner of any id.
     */
    public long lastBannerTime;

    /**
     * Entries of type 2 hold an MREC MaxAdView. Entries of type 1 hold a native MaxAd, its
     * rendered view and the loader that must destroy it.
     */
    public Map<String, List<CachedAd>> cachedAds;
    /**
     * Cleared whenever an MREC or native load ends, whether it succeeds or fails.
     */
    public boolean nativeLoading;
    /**
     * Banner ids whose current load has not yet reported. showBanner uses this to decide whether
     * to wait for the load or answer at once.
     */
    public List<String> bannerLoading = new ArrayList<>();
    /**
     * An entry stays here only while its ad is loading or ready. A failed load, a close or a
     * failed show removes it.
     */
    public Map<String, MaxInterstitialAd> interstitialAds;
    /**
     * Like interstitialAds. A failed load or a close removes the entry, so the next loadRewarded
     * starts over.
     */
    public Map<String, MaxRewardedAd> rewardedAds;

    // ad unit ids whose rewarded ad granted a reward during the current show
    public List<String> rewardedGranted =  new ArrayList<>();

    /**
     * initSdk runs before the constructor returns, so every map exists before any load or lookup.
     */
    public AdManager(Context context) {
        this.context = context.getApplicationContext();
        initSdk();

    }

    public static AdManager getInstance(Context context) {

        // The context is used only on the first call, and later calls ignore it.
        if (instance == null) instance = new AdManager(context);
        return instance;

    }

    /**
     * Recreates all four maps, then configures the MAX SDK and starts its initialization.
     */
    public final void initSdk() {

        interstitialAds = new HashMap<>();
        rewardedAds = new HashMap<>();
        bannerAds = new HashMap<>();
        cachedAds = new HashMap<>();

        // The mediation provider and the mute setting are applied before initializeSdk so they are
        // in place when initialization runs.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.getInstance(context).getSettings().setMuted(true);

        // Nothing waits for the completion callback, so load calls are not delayed until
        // initialization finishes.
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });

    }

    /**
     * Takes one of three paths. A ready ad reports true at once. An ad still loading gets a new
     * listener that reports the end of that load. An unknown id creates a new ad and starts
     * loading it. No second loadAd is issued for an ad that is already loading.
     */
    public void loadInterstitial(String adUnitId, Activity activity, LoadCallback callback) {

        if (interstitialAds.containsKey(adUnitId)) {

            MaxInterstitialAd interstitial = interstitialAds.get(adUnitId);
            if (interstitial.isReady()) {

                // Reported synchronously, before this method returns.
                callback.onResult(true);

            } else {

                // setListener replaces the previous listener, so an earlier caller waiting on the
                // same load is no longer told of its outcome.
                interstitial.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        callback.onResult(true);
                        Log.e("jsdk","=====applovin=loadFull=success=");

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError error) {

                       Log.e("jsdk","=====applovin=loadFull=faild=");
                        // Removed before the callback runs, so a retry made from inside the
                        // callback creates a fresh ad instead of waiting on this failed one.
                        interstitialAds.remove(adUnitId);
                        callback.onResult(false);

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // Reached only if the ad is shown while this listener is still attached.
                        // The ad is then loaded again.
                        interstitial.loadAd();
                    }
                });

            }

        } else {

            // Uses the calling Activity, while banners and cached ads use the application context.
            MaxInterstitialAd interstitial = new MaxInterstitialAd(adUnitId, activity);
            interstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    callback.onResult(true);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {

                    interstitialAds.remove(adUnitId);
                    callback.onResult(false);

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    interstitial.loadAd();
                }
            });
            interstitial.loadAd();
            // Stored as soon as loading starts. A second call for the same id before the load ends
            // therefore takes the still-loading path and replaces this listener.
            interstitialAds.put(adUnitId, interstitial);

        }

    }

    /**
     * Reuses the id's banner if it was created less than 15 minutes after lastBannerTime, moving
     * it into the container if it sits elsewhere. An older banner is detached, destroyed and
     * replaced by a new one. For example, a banner made at time t is reused by a call at t plus 10
     * minutes and rebuilt by a call at t plus 16 minutes.
     */
    public void showBanner(Activity activity, String adUnitId, FrameLayout container, LoadCallback callback) {

        if (bannerAds.containsKey(adUnitId)) {
            Log.e("jsdk","showBanner==containskey=");
            ViewGroup parent = ((ViewGroup) bannerAds.get(adUnitId).getParent());

            // 15 * 60 * 1000 = 900000 ms.
            if (System.currentTimeMillis() - lastBannerTime < 15 * 60 * 1000L) {

                // When the banner's parent is already this container, neither this step nor the
                // next runs, and the view stays where it is.
                if (parent != null && parent != container) {
                    bannerAds.get(adUnitId).setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
                    bannerAds.get(adUnitId).stopAutoRefresh();
                    parent.removeView(bannerAds.get(adUnitId));
                }
                // A banner with no parent, or one just removed from another parent, is attached
                // here and its refresh resumed.
                if (parent == null || parent != container) {
                    container.addView(bannerAds.get(adUnitId));
                    bannerAds.get(adUnitId).startAutoRefresh();
                }
                // Still loading: the callback is held until the load ends. Replacing the listener
                // means an earlier caller for the same load is no longer told.
                if (bannerLoading.contains(adUnitId)) {

                    Log.e("jsdk","showBanner=applovin=loading=");
                    MaxAdView bannerView = bannerAds.get(adUnitId);
                    bannerView.setListener(new MaxAdViewAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd maxAd) {
                            Log.e("jsdkad","===banner==applovin=onAdLoaded==");
                            bannerLoading.remove(adUnitId);
                            callback.onResult(true);
                            // Cleared after the first success, so later auto-refresh loads do not
                            // call this callback again.
                            bannerView.setListener(null);

                        }

                        @Override
                        public void onAdDisplayed(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdHidden(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdClicked(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdLoadFailed(String s, MaxError maxError) {

                            // A failed banner is stopped, detached, destroyed and unmapped, so the
                            // next showBanner call builds a new one.
                            bannerLoading.remove(adUnitId);
                            Log.e("jsdkad","===banner=applovin==error1=="+maxError.getCode());
                            bannerView.setListener(null);
                            bannerView.setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
                            bannerView.stopAutoRefresh();
                            container.removeView(bannerView);
                            bannerView.destroy();
                            bannerAds.remove(s);
                            callback.onResult(false);

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                            bannerView.loadAd();
                        }

                        @Override
                        public void onAdExpanded(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdCollapsed(MaxAd maxAd) {

                        }
                    });

                } else {

                    // A loaded banner reports success at once, without waiting for a refresh.
                    callback.onResult(true);

                }

            } else {
                if (parent != null) {
                    bannerAds.get(adUnitId).setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
                    bannerAds.get(adUnitId).stopAutoRefresh();
                    parent.removeView(bannerAds.get(adUnitId));

                }
                // An expired banner is destroyed here, and control falls through to the creation
                // block below.
                bannerAds.get(adUnitId).destroy();
                bannerAds.remove(adUnitId);
            }

        }

        // Checked again rather than written as an else, so that both an unknown id and a banner
        // just expired above reach the creation path.
        if (!bannerAds.containsKey(adUnitId)) {
            MaxAdView bannerView = new MaxAdView(adUnitId, context);
            bannerAds.put(adUnitId, bannerView);

            bannerView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {

                    Log.e("jsdkad","===banner==applovin=onAdLoaded==");
                    bannerLoading.remove(adUnitId);
                    callback.onResult(true);
                    bannerView.setListener(null);

                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {

                }

                @Override
                public void onAdClicked(MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {

                    Log.e("jsdkad","===banner=applovin==error1=="+maxError.getCode());
                    bannerLoading.remove(adUnitId);
                    bannerView.setListener(null);
                    bannerView.setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
                    bannerView.stopAutoRefresh();
                    container.removeView(bannerView);
                    bannerView.destroy();
                    bannerAds.remove(s);
                    callback.onResult(false);

                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    bannerView.loadAd();
                }

                @Override
                public void onAdExpanded(MaxAd maxAd) {

                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {

                }
            });

            // The adaptive height comes in dp and is converted to pixels. The width is
            // MATCH_PARENT, so the banner fills the container's width.
            int bannerHeight = MaxAdFormat.BANNER.getAdaptiveSize( activity ).getHeight();
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(activity,bannerHeight)));
            bannerView.setExtraParameter("adaptive_banner", "true");

            container.addView(bannerView);

            // Marked as loading before loadAd. Either listener outcome removes the mark.
            bannerLoading.add(adUnitId);
            bannerView.loadAd();
            // Stamped at creation only, not on reuse, so reuse never extends the 15-minute window.
            lastBannerTime = System.currentTimeMillis();

        }
    }

    /**
     * Returns at once; the outcome arrives through loadCallback. isMrec chooses the branch. Each
     * successful call adds at most one ad to the id's list.
     */
    public void preloadAd(String adUnitId,
                          int amount,
                          boolean isMrec,
                          boolean isNative,
                          NativeLoadCallback loadCallback) {

        // Ensures the list exists, so the listeners below can call cachedAds.get without a null
        // check.
        if (!cachedAds.containsKey(adUnitId)) cachedAds.put(adUnitId, new ArrayList<>());

        if (isMrec) {
            List<CachedAd> ads = cachedAds.get(adUnitId);
            Iterator<CachedAd> iterator = ads.iterator();
            while (iterator.hasNext()) {

                CachedAd cachedAd = iterator.next();
                // 60 * 60 * 1000 = 3600000 ms. An entry loaded 61 minutes ago, or shown three
                // times, is dropped here.
                if (System.currentTimeMillis() - cachedAd.getLoadTime() > 60 * 60 * 1000L ||
                        cachedAd.getShowCount() > 2) {

                    // Only MREC views are stopped and destroyed in this pass.
                    if (cachedAd.getType() == 2) {
                        cachedAd.getAdView().setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
                        cachedAd.getAdView().stopAutoRefresh();
                        cachedAd.getAdView().destroy();
                    }

                    iterator.remove();

                }

            }

            // A new view for every call, so several MREC ads for one id can sit in the cache at
            // once.
            MaxAdView mrecView = new MaxAdView(adUnitId, MaxAdFormat.MREC, context);
            mrecView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    nativeLoading = false;
                    // Cleared before the ad is cached, so auto-refresh loads on this view do not
                    // add it to the list again or fire the callback twice.
                    mrecView.setListener(null);
                    Log.e("jsdk", "===applovin=mrec==loadsuccess=");
                    lastAdLoadTime = System.currentTimeMillis();
                    List<CachedAd> ads = cachedAds.get(adUnitId);
                    mrecView.getWidth();
                    mrecView.getHeight();

                    // Type 2 marks an MREC entry, which removeCachedAd and recycleCachedAd handle
                    // through getAdView.
                    ads.add(new CachedAd(lastAdLoadTime, adUnitId, 2, mrecView));
                    cachedAds.put(adUnitId, ads);
                    loadCallback.onLoadResult(true);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {

                }

                @Override
                public void onAdClicked(MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {

                    Log.e("jsdk", "===applovin=mrec==loadfailed=");
                    nativeLoading = false;
                    loadCallback.onLoadResult(false);
                    mrecView.setListener(null);
                    // A failed MREC view is destroyed and never cached.
                    mrecView.destroy();

                }

                @Override
                public void onAdExpanded(MaxAd maxAd) {

                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    // A display failure reloads the same view.
                    mrecView.loadAd();
                }
            });

            // Fixed at 360 by 250 dp converted to pixels, centered in any FrameLayout it is later
            // added to.
            int width = AppLovinSdkUtils.dpToPx(context,360);
            int height = AppLovinSdkUtils.dpToPx(context,250);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            mrecView.setLayoutParams(params);
            mrecView.loadAd();


        } else {

            List<CachedAd> ads = cachedAds.get(adUnitId);
            Iterator<CachedAd> iterator = ads.iterator();
            while (iterator.hasNext()) {

                CachedAd cachedAd = iterator.next();
                // Native entries expire by age only; show count is not checked here.
                if (System.currentTimeMillis() - cachedAd.getLoadTime() > 60 * 60 * 1000L) {

                    if (cachedAd.getType() == 1) {
                        cachedAd.getNativeAdLoader().destroy(cachedAd.getMaxAd());
                        cachedAd.getNativeAdLoader().destroy();
                    }

                    iterator.remove();

                }

            }

            // The size after pruning, used by the failure callback below.
            int cachedAdCount = ads.size();
            cachedAds.put(adUnitId, ads);
            // onLoadStarted is called only for native loads, not for MREC loads.
            loadCallback.onLoadStarted();

            MaxNativeAdLoader nativeLoader = new MaxNativeAdLoader(adUnitId, context);
            nativeLoader.setRevenueListener(maxAd -> {

            });

            nativeLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                    super.onNativeAdLoaded(nativeAdView, ad);
                    lastAdLoadTime = System.currentTimeMillis();
                    List<CachedAd> ads = cachedAds.get(adUnitId);
                    // Type 1 keeps the ad, its view and its loader together, so removeCachedAd can
                    // destroy the ad and then the loader.
                    ads.add(new CachedAd(lastAdLoadTime, adUnitId, 1, ad, nativeAdView, nativeLoader));
                    cachedAds.put(adUnitId, ads);
                    nativeLoading = false;
                    loadCallback.onLoadResult(true);
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitIdentifier, final MaxError error) {
                    super.onNativeAdLoadFailed(adUnitIdentifier, error);
                    nativeLoading = false;
                    // The loader is destroyed only on failure. On success it is kept inside the
                    // cached entry.
                    nativeLoader.destroy();
                    List<CachedAd> ads = cachedAds.get(adUnitId);
                    // Reports true if the list grew despite this failure, for example through
                    // another load for the same id. With 2 ads after pruning and a parallel load
                    // that added one, 3 > 2 gives true.
                    loadCallback.onLoadResult(cachedAdCount < ads.size());

                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    super.onNativeAdClicked(ad);
                    Analytics.logEvent("native",1);
                }
            });

            // Maps the native layout's view ids to the title, body, icon, media, options and
            // call-to-action slots that the loader fills.
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(LayoutIds.layout_native_ad)
                    .setTitleTextViewId(ViewIds.tv_native_ad_title)
                    .setBodyTextViewId(ViewIds.tv_native_ad_body)
                    .setIconImageViewId(ViewIds.iv_native_ad_icon)
                    .setMediaContentViewGroupId(ViewIds.media_view_container)
                    .setOptionsContentViewGroupId(ViewIds.fl_ad_choices_container)
                    .setCallToActionButtonId(ViewIds.btn_native_ad_cta)
                    .build();

            MaxNativeAdView nativeView = new MaxNativeAdView(binder, context);

            // The ad is rendered into nativeView, and onNativeAdLoaded receives that view.
            nativeLoader.loadAd(nativeView);

        }

    }

    /**
     * Destroys the entry's ad objects and drops it from the id's list if it is still there. The
     * list must already exist, through preloadAd or hasCachedAd, or the contains check throws.
     */
    public void removeCachedAd(String adUnitId, CachedAd cachedAd) {

        List<CachedAd> ads = cachedAds.get(adUnitId);
        if (cachedAd.getType() == 2) {
            cachedAd.getAdView().destroy();
        } else if (cachedAd.getType() == 1) {

            // The MaxAd is destroyed through its loader first, then the loader itself.
            cachedAd.getNativeAdLoader().destroy(cachedAd.getMaxAd());
            cachedAd.getNativeAdLoader().destroy();

        }
        if (ads.contains(cachedAd)) {
            ads.remove(cachedAd);
        }

    }

    /**
     * Shows the interstitial only if it is ready. Otherwise onAdFinished(false) is reported without
     * onAdResult.
     */
    public void showInterstitial(String adUnitId, ShowCallback callback) {

        if (!isInterstitialReady(adUnitId)) {

            callback.onAdFinished(false);
            return;

        }

        // Replaces the load listener, so load events after this point are ignored.
        MaxInterstitialAd interstitial = interstitialAds.get(adUnitId);
        interstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {


            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitials always finish with false; only rewarded ads report true.
                callback.onAdFinished(false);
                interstitialAds.remove(adUnitId);
                // Unmapped and destroyed after closing, so the next loadInterstitial creates a new
                // ad.
                interstitial.destroy();
            }

            @Override
            public void onAdClicked(MaxAd ad) {


            }

            @Override
            public void onAdLoadFailed(String s, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed show is treated like a close: the ad is finished, unmapped and
                // destroyed.
                onAdHidden(ad);
            }
        });
        interstitial.showAd();
        // Reported synchronously right after showAd, before any display callback.
        callback.onAdResult(true);

    }

    public void loadRewarded(String adUnitId, Activity activity, LoadCallback callback) {

        // Mirrors loadInterstitial. A ready ad reports true at once, and an ad still loading has
        // its listener replaced.
        if (rewardedAds.containsKey(adUnitId)) {

            MaxRewardedAd rewarded = rewardedAds.get(adUnitId);
            if (rewarded.isReady()) {
                callback.onResult(true);
            }else{

                rewarded.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.e("jsdk","=====applovin=loadreward=success=");
                        callback.onResult(true);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError error) {

                        Log.e("jsdk","=====applovin=loadreward=faild=");
                        // Removed before the callback, so a retry from inside the callback starts
                        // a new load.
                        rewardedAds.remove(adUnitId);
                        callback.onResult(false);

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                        rewarded.loadAd();

                    }

                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {

                    }

                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {

                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {


                    }
                });
            }

        } else {
            // Obtained through getInstance rather than a constructor; the Activity is passed on to
            // the SDK.
            MaxRewardedAd rewarded = MaxRewardedAd.getInstance(adUnitId, activity);
            rewarded.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.e("jsdk","=====applovin=loadreward=success=");
                    callback.onResult(true);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {

                    Log.e("jsdk","=====applovin=loadreward=faild=");
                    rewardedAds.remove(adUnitId);
                    callback.onResult(false);

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    rewarded.loadAd();

                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {

                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {


                }
            });
            // Mapped right after loading starts, so calls made meanwhile take the still-loading
            // branch.
            rewarded.loadAd();
            rewardedAds.put(adUnitId, rewarded);

        }

    }

    /**
     * Shows the rewarded ad if ready. The callback's onAdFinished gets true only if the user earned
     * the reward during this show.
     */
    public void showRewarded(String adUnitId, ShowCallback callback) {

        if (!isRewardedReady(adUnitId)) {

            callback.onAdFinished(false);
            return;

        }

        MaxRewardedAd rewardedAd = rewardedAds.get(adUnitId);
        // Clears any flag left by an earlier show, so only a reward earned during this show
        // counts.
        rewardedGranted.remove(adUnitId);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {


            }

            @Override
            public void onAdHidden(MaxAd ad) {

                // Read before it is cleared. A close without onUserRewarded reports false.
                callback.onAdFinished(rewardedGranted.contains(adUnitId));
                rewardedGranted.remove(adUnitId);
                // Unmapped, so the next loadRewarded goes through getInstance and loads again.
                rewardedAds.remove(adUnitId);

            }

            @Override
            public void onAdClicked(MaxAd ad) {


            }

            @Override
            public void onAdLoadFailed(String s, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed show becomes a close. It reports true only if a reward was already
                // granted.
                onAdHidden(ad);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                rewardedGranted.add(adUnitId);
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                // onAdResult fires when the video starts, unlike interstitials, which report it right
                // after showAd.
                callback.onAdResult(true);
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {


            }

        });
        rewardedAd.showAd();

    }

    /**
     * Has a side effect beyond the check: a banner past the 15-minute window is detached,
     * destroyed and unmapped here, so the next showBanner builds a new one. Freshness uses the
     * shared lastBannerTime, not a per-id time.
     */
    public boolean isBannerFresh(String adUnitId) {

        if (bannerAds.containsKey(adUnitId)) {
            if (System.currentTimeMillis() - lastBannerTime < 15 * 60 * 1000L) {
                return true;
            } else {

                ViewGroup parent = ((ViewGroup) bannerAds.get(adUnitId).getParent());
                if (parent != null) {
                    bannerAds.get(adUnitId).setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
                    bannerAds.get(adUnitId).stopAutoRefresh();
                    parent.removeView(bannerAds.get(adUnitId));
                }
                bannerAds.get(adUnitId).destroy();
                bannerAds.remove(adUnitId);
            }
        }
        return false;

    }

    /**
     * False for an unknown id, and also for an ad that is still loading.
     */
    public boolean isInterstitialReady(String adUnitId) {

        if (interstitialAds.containsKey(adUnitId)) {

            return interstitialAds.get(adUnitId).isReady();

        } else {

            return false;

        }

    }

    /**
     * Creates an empty list for an unknown id. Otherwise it prunes entries older than an hour or
     * shown more than twice, then tells whether any remain. For example, three entries where one
     * has showCount 3 leave two, and the method returns true.
     */
    public boolean hasCachedAd(String adUnitId) {

        if (!cachedAds.containsKey(adUnitId)) {

            cachedAds.put(adUnitId, new ArrayList<>());
            return false;

        } else {

            // An empty list returns without pruning.
            if (cachedAds.get(adUnitId).size() == 0) {
                return false;
            }

            List<CachedAd> ads = cachedAds.get(adUnitId);
            Iterator<CachedAd> iterator = ads.iterator();
            while (iterator.hasNext()) {

                CachedAd cachedAd = iterator.next();

                if (System.currentTimeMillis() - cachedAd.getLoadTime() > 60 * 60 * 1000L ||
                        cachedAd.getShowCount() > 2) {

                    // Unlike preloadAd's passes, this one destroys both MREC and native entries.
                    if (cachedAd.getType() == 2) {
                        cachedAd.getAdView().setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
                        cachedAd.getAdView().stopAutoRefresh();
                        cachedAd.getAdView().destroy();
                    } else if (cachedAd.getType() == 1) {

                        cachedAd.getNativeAdLoader().destroy(cachedAd.getMaxAd());
                        cachedAd.getNativeAdLoader().destroy();

                    }
                    iterator.remove();

                }

            }

            cachedAds.put(adUnitId, ads);

            return ads.size() > 0;

        }

    }

    /**
     * Takes a random entry out of the list. The caller owns it until recycleCachedAd or
     * removeCachedAd is called. Returns null when hasCachedAd finds nothing left after pruning.
     */
    public CachedAd pollCachedAd(String adUnitId) {
        if (!hasCachedAd(adUnitId)) return null;
        // The index falls in [0, size). With 3 entries, Math.random() * 3 truncates to 0, 1 or 2.
        int i = (int) (Math.random() * cachedAds.get(adUnitId).size());
        CachedAd cachedAd = cachedAds.get(adUnitId).get(i);
        cachedAds.get(adUnitId).remove(cachedAd);
        return cachedAd;
    }

    /**
     * False for an unknown id, and also for an ad that is still loading.
     */
    public boolean isRewardedReady(String adUnitId) {

        if (rewardedAds.containsKey(adUnitId)) {

            return rewardedAds.get(adUnitId).isReady();

        } else {

            return false;

        }

    }

    /**
     * Returns a shown ad to the cache, or destroys it if it is older than one hour or shown more
     * than maxShowCount times. Its view must sit in a FrameLayout, or nowhere, for the casts below to
     * succeed.
     */
    public void recycleCachedAd(String adUnitId, CachedAd cachedAd, int maxShowCount) {

        if (cachedAd.getType() == 2) {

            // The view is detached first, so it can be added to another container when it is
            // polled again.
            FrameLayout parent = (FrameLayout) cachedAd.getAdView().getParent();
            if (parent != null) {

                parent.removeView(cachedAd.getAdView());

            }
            // An MREC's refresh is stopped while it sits in the cache.
            cachedAd.getAdView().setExtraParameter( "allow_pause_auto_refresh_immediately", "true" );
            cachedAd.getAdView().stopAutoRefresh();

        } else if (cachedAd.getType() == 1) {

            FrameLayout parent = (FrameLayout) cachedAd.getNativeAdView().getParent();
            if (parent != null) {

                parent.removeView(cachedAd.getNativeAdView());

            }

        }

        // The caller picks the show limit, but hasCachedAd still drops entries shown more than
        // twice. An entry with showCount 3 recycled under maxShowCount 5 is put back here, then
        // discarded by the next hasCachedAd.
        if (System.currentTimeMillis() - cachedAd.getLoadTime() > 60 * 60 * 1000L ||
                cachedAd.getShowCount() > maxShowCount) {

            removeCachedAd(adUnitId, cachedAd);

        } else {

            List<CachedAd> ads = cachedAds.get(adUnitId);
            // The contains check keeps an entry that was never polled from appearing twice.
            if (!ads.contains(cachedAd)) {

                ads.add(cachedAd);

            }

        }

    }

    // --- The app's ad front ---

    public static final String GROUP_OPEN = "open";
    /**
     * The group names the static methods pass to AdSdk to choose which ad group to load or show.
     */
    public static final String GROUP_FULL = "full";
    public static final String GROUP_REWARD = "reward";
    public static final String GROUP_BANNER = "banner";
    public static final String GROUP_NATIVE = "native";
    /** Native ads asked for by one load. */
    public static final int NATIVE_BATCH = 2;

    /**
     * Set by init. Until then isEnabled returns false.
     */
    public static Application application;

    /** AdSdk's own listener; the screens add theirs through Analytics.addListener. */
    public static final AdLoadListener appListener = new AdLoadListener() {
    };

    /**
     * Keeps the Application for the preference lookups in isEnabled, then hands it and appListener
     * to AdSdk.
     */
    public static void init(Application app) {
        application = app;
        AdSdk.getInstance(app, appListener);
    }

    /**
     * Drops the load chains in progress and reads the ad groups again, so the next loads start at
     * the head of each group.
     */
    public static void reset() {
        // A null AdSdk.instance makes this, preload, onIdle and showOpenAd return without doing
        // anything.
        AdSdk sdk = AdSdk.instance;
        if (sdk == null) {
            return;
        }
        sdk.rewardedIterator = null;
        sdk.interstitialIterator = null;
        sdk.bannerIterator = null;
        sdk.nativeIterator = null;
        sdk.reloadAdGroups();
    }

    /** Loads the open, interstitial, rewarded and native ads whose switches are on. */
    public static void preload() {
        // Each format loads only when adsEnabled is true and its own remote-config switch is
        // nonzero.
        AdSdk sdk = AdSdk.instance;
        if (sdk == null || !adsEnabled()) {
            return;
        }
        RemoteConfig config = BaseMusicApplication.getInstance().getRemoteConfig();
        if (config.getAdOpen() != 0) {
            sdk.loadAppOpen(GROUP_OPEN);
        }
        if (config.getAdInter() != 0) {
            sdk.loadInterstitial(GROUP_FULL, null);
        }
        if (config.getAdReward() != 0) {
            sdk.loadRewarded(GROUP_REWARD);
        }
        if (config.getAdNative() != 0) {
            // Asks for NATIVE_BATCH ads in one load.
            sdk.loadNativeAd(GROUP_NATIVE, NATIVE_BATCH, false);
        }
    }

    /** The idle interstitial: shown if one is ready, and the next one loaded. */
    public static void onIdle() {
        AdSdk sdk = AdSdk.instance;
        // Needs both the master switch and the interstitial switch to be nonzero.
        if (sdk == null || !adsEnabled() || BaseMusicApplication.getInstance().getRemoteConfig().getAdInter() == 0) {
            return;
        }
        sdk.showInterstitialIfReady(GROUP_FULL, true);
    }

    /** Shows the open ad under the given cover view; isStart covers the screen while it loads. */
    public static void showOpenAd(ViewGroup cover, boolean isStart) {
        AdSdk sdk = AdSdk.instance;
        // Needs both the master switch and the open-ad switch to be nonzero.
        if (sdk == null || !adsEnabled() || BaseMusicApplication.getInstance().getRemoteConfig().getAdOpen() == 0) {
            return;
        }
        sdk.showAppOpen(GROUP_OPEN, cover, isStart);
    }

    /** A switch kept in the preferences under the key; off unless set. */
    public static boolean isEnabled(String key) {
        // False before init has stored the Application, and false for any key never written.
        return application != null && PrefsUtil.getBoolean(application, key, false);
    }

    /** Drops the ad front; the next init builds it again. */
    public static void release() {
        // Every static method that reads AdSdk.instance then returns early until the instance is
        // set again.
        AdSdk.instance = null;
    }

    /** ad_review is the master switch of every ad. */
    public static boolean adsEnabled() {
        // Any nonzero value turns ads on. Each static load or show method checks it first.
        return BaseMusicApplication.getInstance().getRemoteConfig().getAdReview() != 0;
    }
}
