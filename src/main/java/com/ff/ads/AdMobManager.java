/*
 * Keeps one shared AdMobManager that loads, caches, expires and shows Google Mobile Ads formats.
 * Interstitial, rewarded, banner and native ads are each held in a map keyed by unit id, and there
 * is a single app open ad. Each load method stores its result in the matching map or field and
 * reports through a LoadCallback. The ready and show methods read those same maps, so a show only
 * does more than report failure after a load has succeeded. Freshness comes from load timestamps:
 * one hour for native and interstitial ads, three hours for the app open ad and fifteen minutes
 * for banners, and an expired entry is destroyed or dropped the next time it is checked.
 */
package com.ff.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ad manager handles ad loading, caching, and display for AdMob using Google Mobile Ads SDK.
 * Supports: Banner, Interstitial, Rewarded, Native Ads, and App Open Ads.
 */
public class AdMobManager {

    /**
     * Created lazily by getInstance; every later call returns this same object whatever Context is
     * passed.
     */
    public static AdMobManager instance;
    /**
     * A key mapped to null marks a load in progress, and isInterstitialReady treats it as not
     * ready; the entry is removed once the ad is shown or fails to load or show.
     */
    public Map<String, InterstitialAd> interstitialAds;
    /**
     * Uses the same null placeholder scheme as interstitialAds; loadRewarded only starts a load
     * for a key that is absent.
     */
    public Map<String, RewardedAd> rewardedAds;
    /**
     * Holds one AdView per unit id, which stays attached to whichever FrameLayout last asked for
     * it through loadBanner.
     */
    public Map<String, AdView> bannerViews;
    /**
     * Holds the cached ads that are not handed out; pollNativeAd takes one out and recycleNativeAd
     * may put it back.
     */
    public Map<String, List<CachedAd>> nativeAds;
    /**
     * Unit ids whose current rewarded show has earned a reward, added by onRewardEarned and read,
     * then cleared, when the ad is dismissed.
     */
    public List<String> rewardedEarnedKeys = new ArrayList<>();
    /**
     * Replaced each time loadAppOpen gets past its guards, so it always belongs to the latest app
     * open load.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * Taken from the constructor's context; every SDK load and every new view in this class uses
     * it instead of an Activity.
     */
    public Context appContext;

    // Load timestamps for cache management
    public long appOpenLoadTime;
    /**
     * One timestamp shared by all interstitial unit ids, set when a load starts and again when an
     * ad arrives, so a newer load of any unit resets the age of every cached interstitial.
     */
    public long interstitialLoadTime;
    /**
     * Shared by all banner keys and set only when a new AdView starts loading.
     */
    public long bannerLoadTime;
    /**
     * Arrival time of the latest native ad, copied into the CachedAd built for it.
     */
    public long nativeLoadTime;

    /**
     * Null when no ad has loaded, after an expired ad is dropped before reloading, or after the ad
     * is dismissed or fails to show.
     */
    public AppOpenAd appOpenAd = null;

    /**
     * The most recent loader for any key; its isLoading flag blocks new native loads and decides
     * when a result is reported.
     */
    public AdLoader nativeAdLoader;
    /**
     * A plain request built once by ensureAdRequest and reused by interstitial, rewarded and app
     * open loads. Banners and native ads build their own.
     */
    public AdRequest adRequest;
    /**
     * True from the start of an app open load until its success or failure callback; during that
     * time loadAppOpen answers false without loading.
     */
    public boolean appOpenLoading;
    /**
     * Stays 0 until getScreenWidthDp first computes it, and is reused after that.
     */
    public int screenWidthDp;

    /**
     * Native and interstitial ads older than this count as expired.
     */
    private static final long AD_DURATION_1HOUR = 3600000L;   // 1 hour in ms
    /**
     * Age limit for the single app open ad.
     */
    private static final long AD_DURATION_3HOUR = 10800000L; // 3 hours in ms
    /**
     * A cached banner older than this is torn down and a new one is loaded.
     */
    private static final long BANNER_TIME_DURATION = 15 * 60 * 1000L; // 15 minutes

    /**
     * Builds the empty maps, starts both SDKs with the given context and then prepares the shared
     * request.
     */
    public AdMobManager(Context context) {
        this.appContext = context.getApplicationContext();
        interstitialAds = new HashMap<>();
        rewardedAds = new HashMap<>();
        bannerViews = new HashMap<>();
        nativeAds = new HashMap<>();

        AudienceNetworkAds.initialize(context);

        // Initialize Google Mobile Ads SDK
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Logs the name, description and latency of each mediation adapter once
                // initialization ends; nothing else in the class reads this status.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });

        // Ensures this.adRequest exists before any load reads it.
        this.ensureAdRequest();
    }

    /**
     * Not synchronized; the first caller's context supplies appContext and later contexts are
     * ignored.
     */
    public static AdMobManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdMobManager(context);
        }
        return instance;
    }

    /**
     * Converts pixels to dp and truncates the result. For example, widthPixels 1080 at density
     * 2.75 gives 392.7, which the int cast makes 392. The value is computed once and not updated
     * afterwards.
     */
    public final int getScreenWidthDp() {
        if (this.screenWidthDp == 0) {
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;
            this.screenWidthDp = (int) (displayMetrics.widthPixels / density);
        }
        return this.screenWidthDp;
    }

    /**
     * Runs 2000 ms after showAppOpen attached the splash and started a load. Because the splash
     * now has a parent, showAppOpen either shows a ready ad or removes the splash without calling
     * the callback.
     */
    private void showSplashView(Activity activity, String key, View view, ShowCallback callback) {
        // Only show while the activity is still alive; otherwise drop the splash view
        if(activity.isDestroyed() ||activity.isFinishing()){
            // The cast relies on showAppOpen having added the view to the window's decor view as a
            // FrameLayout child.
            FrameLayout parent = (FrameLayout) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return;
        }
        this.showAppOpen(key, view, activity, callback, true);
    }

    // --- Native Ad Loading ---

    /**
     * Loads multiple native ads for caching.
     */
    public void loadNative(String key, int amount, boolean plainRequest, NativeLoadCallback callback) {
        // Creates the list for a new key, so that get(key) in the callbacks and in
        // onNativeAdLoaded never returns null.
        if (!this.nativeAds.containsKey(key)) {
            this.nativeAds.put(key, new ArrayList());
        }

        List<CachedAd> adList = this.nativeAds.get(key);
        Iterator<CachedAd> iterator = adList.iterator();

        // Before loading, destroys and evicts cached ads that are older than an hour or have been
        // shown more than twice.
        while (iterator.hasNext()) {
            CachedAd ad = iterator.next();
            if (System.currentTimeMillis() - ad.getLoadTime() > AD_DURATION_1HOUR || ad.getShowCount() > 2) {
                ad.getNativeAd().destroy();
                iterator.remove();
            }
        }

        // pre is the count after eviction. The failure handler compares against it, so a batch
        // that added at least one ad still reports true when a later request in it fails.
        int pre = adList.size();
        this.nativeAds.put(key, adList);

        // Skip if a load is already in progress
        if(this.nativeAdLoader != null && this.nativeAdLoader.isLoading()){
            return;
        }

        // onLoadStarted fires only when a new load really begins.
        callback.onLoadStarted();
        // Each ad the loader delivers is passed to onNativeAdLoaded together with this call's key
        // and callback.
        this.nativeAdLoader =
                new AdLoader.Builder(
                        this.appContext, key)
                        .forNativeAd(
                                ad -> {
                                    onNativeAdLoaded(key, callback, ad);
                                })
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        // Click counting here covers native ads only.
                                        Analytics.logEvent("native",1);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        // With a batch request, each failure arrives on its own,
                                        // and a result is reported only once the loader stops
                                        // loading. For example, with pre = 1, two ads arrive and
                                        // then the last request fails: the size is 3, and 3 > 1
                                        // reports true.
                                        if(!AdMobManager.this.nativeAdLoader.isLoading()){
                                            List adList = nativeAds.get(key);
                                            callback.onLoadResult(pre < adList.size());
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                    }

                                })
                        .withNativeAdOptions(
                                new NativeAdOptions.Builder()
                                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                        .build())
                        .build();
        // Asks the mediation adapter for the native banner format; this request is used only when
        // plainRequest is false.
        Bundle networkExtras = new FacebookExtras()
                .setNativeBanner(true)
                .build();
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, networkExtras)
                .build();

        // With plainRequest the request is a plain one. Otherwise it asks the Facebook adapter for
        // native banner format.
        this.nativeAdLoader.loadAds(plainRequest ? new AdRequest.Builder().build() : request, amount);
    }

    /**
     * Appends each delivered ad with its arrival time, so its hour of validity starts at arrival
     * rather than at the request. It reports true only when the loader has nothing pending, so a
     * batch of several ads normally reports once.
     */
    private void onNativeAdLoaded(String key, NativeLoadCallback callback, NativeAd nativeAd) {
        this.nativeLoadTime = System.currentTimeMillis();
        List nativeAdList = nativeAds.get(key);
        nativeAdList.add(new CachedAd(this.nativeLoadTime, key, nativeAd));
        nativeAds.put(key, nativeAdList);
        // Uses the shared loader field, which still refers to the loader that delivered this ad
        // because no new loader is built while one is loading.
        if (!this.nativeAdLoader.isLoading()) {
            callback.onLoadResult(true);
        }
    }

    /**
     * Gets a native ad from cache.
     */
    public CachedAd pollNativeAd(String key) {
        // hasNativeAd first drops ads older than an hour, so the random pick is made among fresh
        // ones only.
        if (!this.hasNativeAd(key)) {
            return null;
        }
        // Randomly select an ad
        int index = (int) (Math.random() * this.nativeAds.get(key).size());
        CachedAd nativeAd = this.nativeAds.get(key).get(index);
        // The ad leaves the cache here, and the caller holds it until it passes it to
        // recycleNativeAd or discardNativeAd.
        this.nativeAds.get(key).remove(nativeAd);
        return nativeAd;
    }

    /**
     * Destroys the ad whether or not it is still cached, and removes it from the list when
     * present. The key's list must already exist, as created by loadNative or hasNativeAd.
     */
    public void discardNativeAd(String key, CachedAd nativeAd) {
        List<CachedAd> ads = this.nativeAds.get(key);
        if (ads.contains(nativeAd)) {
            nativeAd.getNativeAd().destroy();
            ads.remove(nativeAd);
        } else {
            nativeAd.getNativeAd().destroy();
        }
    }

    /**
     * Discards the ad once it is older than an hour or its show count exceeds maxShowCount;
     * otherwise it goes back into the cache without a duplicate. For example, with maxShowCount 2,
     * a count of 3 discards the ad and a count of 2 keeps it.
     */
    public void recycleNativeAd(String key, CachedAd cachedAd, int maxShowCount) {
        if (System.currentTimeMillis() - cachedAd.getLoadTime() > AD_DURATION_1HOUR || cachedAd.getShowCount() > maxShowCount) {
            discardNativeAd(key, cachedAd);
        } else {
            List<CachedAd> cachedAds = this.nativeAds.get(key);
            if (!cachedAds.contains(cachedAd)) {
                cachedAds.add(cachedAd);
            }
        }
    }

    /**
     * Has side effects: an unknown key gets an empty list, and ads older than an hour are
     * destroyed and removed. Unlike loadNative, this check ignores the show count.
     */
    public boolean hasNativeAd(String key) {
        if (!this.nativeAds.containsKey(key)) {
            this.nativeAds.put(key, new ArrayList());
            return false;
        } else if (this.nativeAds.get(key).size() == 0) {
            return false;
        } else {
            List<CachedAd> list = this.nativeAds.get(key);
            Iterator<CachedAd> iterator = list.iterator();

            while (iterator.hasNext()) {
                CachedAd nativeAdWrapper = iterator.next();
                if (System.currentTimeMillis() - nativeAdWrapper.getLoadTime() > AD_DURATION_1HOUR) {
                    nativeAdWrapper.getNativeAd().destroy();
                    iterator.remove();
                }
            }
            this.nativeAds.put(key, list);
            return list.size() > 0;
        }

    }

    // --- Interstitial Ad Loading ---

    public void loadInterstitial(String unitId, LoadCallback callback) {
        Log.e("jsdk", "====load==3=");
        // An entry younger than an hour answers true at once, even when its value is still the
        // null placeholder of a load in progress, so isInterstitialReady can still be false after
        // this reports true.
        if (this.interstitialAds.containsKey(unitId) && System.currentTimeMillis() - interstitialLoadTime <= AD_DURATION_1HOUR) {
            callback.onResult(true);
        } else {
            Log.e("jsdk", "====load==4=");
            this.ensureAdRequest();
            // Setting the time at the start means a repeated call within the hour takes the first
            // branch and starts no second load.
            this.interstitialLoadTime = System.currentTimeMillis();
            // The null placeholder marks the load as in progress until onAdLoaded replaces it or
            // onAdFailedToLoad removes it.
            this.interstitialAds.put(unitId, null);

            // Load interstitial
            InterstitialAd.load(this.appContext, unitId, this.adRequest, new InterstitialAdLoadCallback() {
                /**
                 * Called when an ad is successfully loaded.
                 */
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    interstitialAds.put(unitId, interstitialAd);
                    Analytics.logEvent("ad_full","加载");

                    // Reset on success, so the hour of validity is counted from the ad's arrival.
                    interstitialLoadTime = System.currentTimeMillis();
                    callback.onResult(true);
                }

                /**
                 * Called when an ad request failed.
                 */
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Dropping the placeholder makes the next loadInterstitial call start a fresh
                    // load.
                    interstitialAds.remove(unitId);
                    // Each of the four known error codes is logged and recorded with its own
                    // message; any other code is logged with its number.
                    if(loadAdError.getCode()==AdRequest.ERROR_CODE_INTERNAL_ERROR){
                        Log.e("jsdk", "onAdFailedToLoad从广告服务器收到无效响应");
                        Analytics.logEvent("加载大屏失败","从广告服务器收到无效响应");
                    }else if(loadAdError.getCode()==AdRequest.ERROR_CODE_INVALID_REQUEST){
                        Log.e("jsdk", "onAdFailedToLoad广告单元ID不正确");
                        Analytics.logEvent("加载大屏失败","广告单元ID不正确");
                    }else if(loadAdError.getCode()==AdRequest.ERROR_CODE_NETWORK_ERROR){
                        Log.e("jsdk", "onAdFailedToLoad由于网络错误");
                        Analytics.logEvent("加载大屏失败","由于网络错误");
                    }else if(loadAdError.getCode()==AdRequest.ERROR_CODE_NO_FILL){
                        Log.e("jsdk", "onAdFailedToLoad广告请求已成功，但由于缺少广告资源");
                        Analytics.logEvent("加载大屏失败","缺少广告资源");
                    }else{
                        Log.e("jsdk", "onAdFailedToLoad未知"+loadAdError.getCode());
                        Analytics.logEvent("加载大屏失败","未知");
                    }
                    callback.onResult(false);
                }
            });
        }
    }

    /**
     * If nothing is ready, onAdFinished(false) is called straight away and there is no show result.
     */
    public void showInterstitial(String unitId, Activity activity, ShowCallback callback) {
        // This uses the same checks as isInterstitialReady: the entry is present, not null and
        // within the shared hour.
        if (!this.isInterstitialReady(unitId)) {
            callback.onAdFinished(false);
            return;
        }
        // Dismissal always finishes with false, while showing and failing to show report through
        // onAdResult. The entry is removed on either, so each show needs a new load.
        this.interstitialAds.get(unitId).setFullScreenContentCallback(new FullScreenContentCallback() {

            /** Called when fullscreen content is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.e("jsdk", "The ad was dismissed.");
                callback.onAdFinished(false);
            }

            /** Called when fullscreen content failed to show. */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e("jsdk", "The ad failed to show.");
                interstitialAds.remove(unitId);
                callback.onAdResult(false);
            }

            /** Called when fullscreen content is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                interstitialAds.remove(unitId);
                callback.onAdResult(true);
                Analytics.logEvent("展示大屏","展示成功");
                Log.e("jsdk", "The ad was shown.");
            }
        });
        // The content callback is set before this call, so this show's events reach the callback
        // built above.
        SpecialsBridge.interstitialAdShow(this.interstitialAds.get(unitId), activity);
    }

    /**
     * Needs the key present, a non-null ad, and the shared timestamp within one hour.
     */
    public boolean isInterstitialReady(String unitId) {
        return this.interstitialAds.containsKey(unitId) && this.interstitialAds.get(unitId) != null
                && System.currentTimeMillis() - this.interstitialLoadTime <= AD_DURATION_1HOUR;
    }

    // --- App Open Ad Loading ---

    public void loadAppOpen(String key, LoadCallback callback) {
        // A loaded ad that is under three hours old answers true without loading again; the
        // callback is optional throughout.
        if (AdMobManager.this.appOpenAd != null
                && System.currentTimeMillis() - AdMobManager.this.appOpenLoadTime <= AD_DURATION_3HOUR) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        // A load already in flight answers false rather than waiting, and that load's own callback
        // still reports when it ends.
        if (appOpenLoading) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // Set before the SDK call and cleared in both load callbacks.
        appOpenLoading = true;
        this.appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                AdMobManager.this.appOpenAd = ad;
                AdMobManager.this.appOpenLoadTime = System.currentTimeMillis();
                appOpenLoading = false;
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                appOpenLoading = false;
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        };
        // The first guard already returned for a fresh ad, so an ad that reaches the else branch
        // is expired and is dropped before the reload.
        if (this.appOpenAd == null) {
            this.ensureAdRequest();
            AppOpenAd.load(this.appContext, key, this.adRequest, 1, this.appOpenLoadCallback);
        } else {
            if (System.currentTimeMillis() - AdMobManager.this.appOpenLoadTime > AD_DURATION_3HOUR) {
                this.appOpenAd = null;
                this.ensureAdRequest();
                AppOpenAd.load(this.appContext, key, this.adRequest, 1, this.appOpenLoadCallback);
            }
        }
    }

    /**
     * Uses the same three-hour rule as the first guard in loadAppOpen.
     */
    public boolean isAppOpenAdAvailable() {
        return this.appOpenAd != null && System.currentTimeMillis() - AdMobManager.this.appOpenLoadTime <= AD_DURATION_3HOUR;
    }

    public void showAppOpen(String key, View splashView, Activity activity, ShowCallback callback, boolean isStart) {
        // With isStart true the window is covered by a splash view, white when none is given,
        // until the ad is dismissed or fails. With isStart false a ready ad is simply shown, and
        // nothing happens when none is ready.
        if (isStart) {
            if (splashView == null) {
                splashView = new View(this.appContext);
                splashView.setBackgroundColor(Color.WHITE);
            }

            final View finalSplashView = splashView;
            FrameLayout parent = (FrameLayout) splashView.getParent();
            // A splash without a parent means this is the first call: the splash is attached to
            // the decor view. If no ad is ready, a load starts and one retry is scheduled after
            // 2000 ms through showSplashView.
            if (parent == null) {
                Window window = activity.getWindow();
                ((FrameLayout) window.getDecorView()).addView(splashView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (!isAppOpenAdAvailable()) {
                    loadAppOpen(key, null);
                    new Handler(activity.getMainLooper()).postDelayed(() -> showSplashView(activity, key, finalSplashView, callback), 2000);
                    return;
                }
            } else {
                // A splash that already has a parent means this is the delayed retry. With still
                // no ad, the splash is removed and the callback is never called.
                if (!isAppOpenAdAvailable()) {
                    parent.removeView(splashView);
                    return;
                }
            }
            if (appOpenAd != null) {
                // Both the dismiss and failure paths clear appOpenAd, so the next loadAppOpen
                // fetches a new ad. They also finish with false and remove the splash if it is
                // still attached.
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    /** Called when fullscreen content is dismissed. */
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        AdMobManager.this.appOpenAd = null;
                        callback.onAdFinished(false);
                        FrameLayout parent = (FrameLayout) finalSplashView.getParent();
                        if (parent != null) {
                            parent.removeView(finalSplashView);
                        }
                    }

                    /** Called when fullscreen content failed to show. */
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        AdMobManager.this.appOpenAd = null;
                        callback.onAdFinished(false);
                        FrameLayout parent = (FrameLayout) finalSplashView.getParent();
                        if (parent != null) {
                            parent.removeView(finalSplashView);
                        }
                    }

                    /** Called when fullscreen content is shown. */
                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                appOpenAd.show(activity);
            } else {
                appOpenAd = null;
                parent.removeView(splashView);
            }

        } else {
            // Without the splash this only shows an ad that is ready and fresh; otherwise it
            // returns without calling the callback.
            if (isAppOpenAdAvailable() && appOpenAd != null) {
                // Clears appOpenAd on dismissal or failure and finishes with false in either case.
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    /** Called when fullscreen content is dismissed. */
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        AdMobManager.this.appOpenAd = null;
                        callback.onAdFinished(false);
                    }

                    /** Called when fullscreen content failed to show. */
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        AdMobManager.this.appOpenAd = null;
                        callback.onAdFinished(false);
                    }

                    /** Called when fullscreen content is shown. */
                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                appOpenAd.show(activity);
            }
        }
    }

    // --- Banner Loading ---

    /**
     * 检查是否有缓存的横幅广告
     *
     * @return 是否有缓存的广告
     */
    public boolean isBannerCached(String key) {
        // Also cleans up: an expired banner is paused, detached, destroyed and removed.
        // bannerLoadTime is shared, so every key ages from the latest banner load.
        if (this.bannerViews.containsKey(key)) {
            if (System.currentTimeMillis() - this.bannerLoadTime < BANNER_TIME_DURATION) {
                return true;
            } else {
                ViewGroup parent = ((ViewGroup) this.bannerViews.get(key).getParent());
                if (parent != null) {
                    this.bannerViews.get(key).pause();
                    parent.removeView(this.bannerViews.get(key));
                }
                this.bannerViews.get(key).destroy();
                this.bannerViews.remove(key);
                return false;
            }
        }
        return false;
    }

    /**
     * Loads a banner ad or shows cached one.
     */
    public void loadBanner(final Activity activity, final String key, final FrameLayout frameLayout, LoadCallback listener) {
        // A banner cached under fifteen minutes is reused and moved into frameLayout; an older one
        // is torn down and a new one is created below.
        if (this.bannerViews.containsKey(key)) {
            ViewGroup parent = ((ViewGroup) this.bannerViews.get(key).getParent());

            if (System.currentTimeMillis() - this.bannerLoadTime < BANNER_TIME_DURATION) {
                // The view is detached from another parent first, because Android's addView throws
                // if the child already has a parent.
                if (parent != null && parent != frameLayout) {
                    AdView adView = this.bannerViews.get(key);
                    adView.pause();
                    parent.removeView(adView);
                }
                // Already inside this frame, so there is nothing to add or resume.
                if (parent != null && parent == frameLayout) {
                } else {
                    frameLayout.addView(this.bannerViews.get(key));
                    this.bannerViews.get(key).resume();
                }

                // While the reused banner is still loading, its listener is replaced so the result
                // reaches this caller's listener; a banner that has finished loading answers true
                // at once.
                if (this.bannerViews.get(key).isLoading()) {
                    this.bannerViews.get(key).setAdListener(new AdListenerBase(null) {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            Log.e("jsdkad", "===banner===error1==" + adError.getCode());
                            // When the activity is finishing or gone, the view is left in place
                            // and no result is sent.
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            AdMobManager.this.bannerViews.get(key).setAdListener(null);
                            AdMobManager.this.bannerViews.get(key).pause();
                            frameLayout.removeView(AdMobManager.this.bannerViews.get(key));
                            AdMobManager.this.bannerViews.get(key).destroy();
                            AdMobManager.this.bannerViews.remove(key);
                            listener.onResult(false);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            listener.onResult(true);
                        }
                    });
                } else {
                    listener.onResult(true);
                }
                return;
            } else {
                // An expired banner is paused, detached and destroyed, and then execution falls
                // through to build a new one.
                if (parent != null) {
                    this.bannerViews.get(key).pause();
                    parent.removeView(this.bannerViews.get(key));
                }
                this.bannerViews.get(key).destroy();
                this.bannerViews.remove(key);
            }
        }

        // 创建新横幅视图
        AdView adView = new AdView(appContext);
        // Stored before loading, so a repeat call during the load finds it and attaches its own
        // listener.
        this.bannerViews.put(key, adView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        frameLayout.addView(adView, layoutParams);
        // Adaptive anchored size for the current orientation, using the width in dp from
        // getScreenWidthDp.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, getScreenWidthDp()));
        adView.setAdUnitId(key);
        // Banners use a fresh plain request rather than the shared adRequest.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Banner age is counted from the start of this load.
        bannerLoadTime = System.currentTimeMillis();
        // On failure the banner is torn down and removed, so the next loadBanner builds a new one.
        adView.setAdListener(new AdListenerBase(null) {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.e("jsdkad", "===banner===error1==" + adError.getCode());

                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                AdMobManager.this.bannerViews.get(key).setAdListener(null);
                AdMobManager.this.bannerViews.get(key).pause();
                frameLayout.removeView(AdMobManager.this.bannerViews.get(key));
                AdMobManager.this.bannerViews.get(key).destroy();
                AdMobManager.this.bannerViews.remove(key);
                listener.onResult(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                listener.onResult(true);
            }

        });
    }

    // --- Rewarded Ad Loading ---

    public void loadRewarded(final String unitId, LoadCallback callback) {

        // An absent key starts a load and gets a null placeholder until the ad arrives.
        if (!this.rewardedAds.containsKey(unitId)) {
            this.rewardedAds.put(unitId, null);
            this.ensureAdRequest();
            Log.e("jsdk", "hasreward=========loadRewardedVideo====");

            RewardedAd.load(this.appContext, unitId, this.adRequest, new RewardedAdLoadCallback() {

                /** Called when an ad request failed. */
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Handle the error.
                    Log.e("jsdk", "hasreward=========onAdFailedToLoad====");
                    // Removing the placeholder lets the next loadRewarded call try again.
                    rewardedAds.remove(unitId);
                    callback.onResult(false);
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    Log.e("jsdk", "hasreward=========onAdLoaded====");
                    rewardedAds.put(unitId, ad);
                    callback.onResult(true);
                }
            });
        } else {
            // A load in flight (its placeholder is null) answers false, like loadAppOpen's.
            callback.onResult(isRewardedReady(unitId));
        }
    }

    /**
     * A key whose load is still in flight maps to null and so is not ready.
     */
    public boolean isRewardedReady(String unitId) {
        return this.rewardedAds.containsKey(unitId) && this.rewardedAds.get(unitId) != null;
    }

    /**
     * Builds the shared request only on the first call and keeps it after that.
     */
    public final void ensureAdRequest() {
        if (this.adRequest == null) {
            this.adRequest = new AdRequest.Builder().build();
        }
    }

    /**
     * If no ad is loaded, this does nothing and calls no callback. A failed show finishes with
     * false.
     */
    public void showRewarded(final String unitId, Activity activity, ShowCallback callback) {
        if (this.rewardedAds.containsKey(unitId) && this.rewardedAds.get(unitId) != null) {
            // Showing removes the ad, so each show needs a new load. Dismissal reports whether a
            // reward was earned for this unit during the show and then clears that flag.
            this.rewardedAds.get(unitId).setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    rewardedAds.remove(unitId);
                    callback.onAdFinished(false);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    callback.onAdFinished(rewardedEarnedKeys.contains(unitId));
                    rewardedEarnedKeys.remove(unitId);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    rewardedAds.remove(unitId);
                }
            });
            // Clears any earned flag left from an earlier show, so only a reward from this show
            // counts.
            this.rewardedEarnedKeys.remove(unitId);

            // The reward listener passed here routes each earned reward to onRewardEarned with
            // this unit id.
            SpecialsBridge.rewardedAdShow(this.rewardedAds.get(unitId), activity, item ->  AdMobManager.this.onRewardEarned(unitId, item));
        }
    }

    /** 激励广告相关回调区 */
    private void onRewardEarned(String key, RewardItem item) {
        // The dismiss callback in showRewarded reads this entry to decide the result it passes to
        // onAdFinished.
        this.rewardedEarnedKeys.add(key);
    }
}
