package com.core.gamecore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ff.ads.Analytics;
import com.ff.ads.AdItem;
import com.ff.ads.AdGroupConfig;
import com.ff.ads.AdLoadListener;
import com.ff.ads.AdManager;
import com.ff.ads.FacebookAdManager;
import com.ff.ads.AdMobManager;
import com.ff.ads.AdMobBasicManager;
import com.ff.ads.RewardedInterstitialManager;
import com.ff.ads.AppLifecycleObserver;
import com.ff.ads.AppProcess;
import com.ff.ads.CachedAd;
import com.ff.ads.FullCallback;
import com.ff.ads.InterstitialCallback;
import com.ff.ads.LoadCallback;
import com.ff.ads.NativeCallback;
import com.ff.ads.NativeLoadCallback;
import com.ff.ads.RewardCallback;
import com.ff.ads.ShowCallback;
import com.google.android.gms.ads.AdActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton front for five ad providers. Ad groups map a group name to an ordered list of AdItems,
 * and every chain below walks that list in order, skipping items with an empty placement id. The
 * load chains for interstitial, full, banner and native ads each keep one iterator field. While
 * that field is non-null, a load is in progress and later calls resume it instead of starting
 * over.
 */
public class AdSdk implements AppLifecycleObserver {
    public static AdSdk instance;
    public Context appContext;
    public Activity currentActivity, adActivity;
    public FrameLayout adContainer;
    public Activity pageActivity;
    public AdMobManager primaryProvider;
    public AdMobBasicManager quaternaryProvider;
    public FacebookAdManager secondaryProvider;
    public AdManager quinaryProvider;
    public RewardedInterstitialManager tertiaryProvider;
    public AdItem pendingAd, fullLoadingAd, pendingBannerAd;
    public Iterator<AdItem> interstitialIterator;
    /**
     * Number of extra AdActivity starts seen while the first AdActivity is still alive. It is
     * reported and reset when that activity is destroyed.
     */
    public int pendingFullAds;
    public boolean offlineMode;
    /**
     * Native load results are fanned out to every listener. A success reports onAdPreloaded(name,
     * true), an exhausted chain reports false.
     */
    public FullCallback fullCallback = new FullCallback() {
        @Override
        public void onFullFailed(String name) {
            for (AdLoadListener listener : listeners) {
                listener.onAdPreloaded(name, false);
            }
        }

        @Override
        public void onFullLoaded(String name) {
            for (AdLoadListener listener : listeners) {
                listener.onAdPreloaded(name, true);
            }
        }

        @Override
        public void onFullCancelled(String name) {
            for (AdLoadListener listener : listeners) {
                listener.onAdStarted(name);
            }
        }
    };
    /**
     * Show results of the interstitial chain and results of the full-ad load chain are fanned out
     * through here. A full-ad load success is reported as onAdImpression.
     */
    public InterstitialCallback interstitialCallback = new InterstitialCallback() {
        @Override
        public void onInterstitialShown(String name) {
            for (AdLoadListener listener : listeners) {
                listener.onAdImpression(name);
            }
        }

        @Override
        public void onInterstitialResult(String name, boolean z) {
            for (AdLoadListener listener : listeners) {
                listener.onAdRequested(name, z);
            }
        }

        @Override
        public void onInterstitialFailed(String name) {

        }
    };
    /**
     * Results of the rewarded load chain (loadInterstitial) go through here. A successful load
     * reaches listeners as onAdClicked(name).
     */
    public RewardCallback rewardCallback = new RewardCallback() {
        @Override
        public void onRewardEarned(String adPoint) {
            for (AdLoadListener listener : listeners) {
                listener.onAdClicked(adPoint);
            }
        }

        @Override
        public void onRewardFailed(String name) {

        }
    };
    public Map<String, List<AdItem>> adGroups;
    public List<AdLoadListener> listeners;
    public Iterator<AdItem> adIterator;
    public AdItem pendingAd2;
    public Iterator<AdItem> bannerIterator;
    public NativeCallback nativeCallback = new NativeCallback() {
        @Override
        public void onNativeResult(String name, boolean value) {
            for (AdLoadListener listener : listeners) {
                listener.onAdShown(name, value);
            }
        }
    };

    /**
     * Builds the group table from the current Analytics config and starts tracking activities. The
     * given listener is added last, after all providers exist.
     */
    public AdSdk(Context context, AdLoadListener listener) {
        // A listener may remove itself while being told (a screen closing on a reward or an ad
        // close), so the list is copied on write.
        listeners = new CopyOnWriteArrayList<>();
        adGroups = new HashMap<>();
        // The application context outlives any activity. It is cast to Application below to
        // register activity callbacks.
        appContext = context.getApplicationContext();
        List<AdGroupConfig> adConfigs = Analytics.getInstance().getAdConfigs();
        if (adConfigs != null) {
            for (AdGroupConfig adConfig : adConfigs) {
                adGroups.put(adConfig.getGroupName(), adConfig.getAdItems());
            }
        }
        AppProcess.getInstance().getLifecycle().addObserver(this);
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // currentActivity is the activity most recently created or started. Provider show
                // and load calls that need an activity use it.
                currentActivity = activity;
                // With no AdActivity alive, the first one resets the counter. Each further start
                // before it is destroyed adds one. For example, three starts before the destroy
                // give pendingFullAds = 2.
                if (activity instanceof AdActivity) {
                    if (adActivity == null) {
                        adActivity = activity;
                        pendingFullAds = 0;
                    } else {
                        pendingFullAds++;
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The AdActivity slot is cleared on destroy. A non-zero count is sent to listeners
                // under the key "full" and reset, so the same starts are never reported twice.
                if (activity instanceof AdActivity) {
                    adActivity = null;
                    if (pendingFullAds > 0) {
                        notifyRewardCount("full", pendingFullAds);
                        pendingFullAds = 0;
                    }
                }
            }
        });
        primaryProvider = AdMobManager.getInstance(context);
        secondaryProvider = FacebookAdManager.getInstance(context);
        tertiaryProvider = RewardedInterstitialManager.getInstance(context);
        quaternaryProvider = AdMobBasicManager.getInstance(context);
        quinaryProvider = AdManager.getInstance(context);
        listeners.add(listener);
    }

    /**
     * Only the first call builds the instance. Later calls return it and ignore both arguments,
     * including the listener.
     */
    public static AdSdk getInstance(Context context, AdLoadListener listener) {
        if (instance == null) {
            instance = new AdSdk(context, listener);
        }
        return instance;
    }

    // Provider types: 0 primary, 1 secondary, 2 tertiary, 3 quaternary, 4 quinary.
    public boolean hasReadyAd(String name, boolean needCheckCache) {
        if (!adGroups.containsKey(name)) {
            return false;
        }
        List<AdItem> adItems = adGroups.get(name);
        for (AdItem item : adItems) {
            if (TextUtils.isEmpty(item.getPlacementId())) {
                continue;
            }
            switch (item.getProviderType()) {
                case 0:
                    if (primaryProvider.isRewardedReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
                case 1:
                    if (secondaryProvider.isRewardedVideoReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
                case 2:
                    if (tertiaryProvider.isReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
                case 3:
                    // the quaternary provider is only considered when the flag is off
                    if (!needCheckCache && quaternaryProvider.isRewardedReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
                case 4:
                    if (quinaryProvider.isRewardedReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Shows the first ready rewarded ad of the group. When none is ready and nextLoad is set, only
     * the reload runs.
     */
    public void showRewardedIfReady(String name, boolean nextLoad) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        showRewardedChain(name, adGroups.get(name).iterator(), nextLoad);
    }

    /**
     * Each not-ready item recurses to the next one, so recursion depth is bounded by the group
     * size. The show result reaches listeners as onAdShown. With nextLoad, loadInterstitial
     * runs after the ad finishes, or at once when the list runs out. Provider types outside 0..4
     * match no case, and the chain ends there without reloading.
     */
    public final void showRewardedChain(String name, Iterator<AdItem> iterator, final boolean nextLoad) {
        if (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            if (TextUtils.isEmpty(adItem.getPlacementId())) {
                showRewardedChain(name, iterator, nextLoad);
                return;
            }
            switch (adItem.getProviderType()) {
                case 0:
                    if (primaryProvider.isRewardedReady(adItem.getPlacementId())) {
                        primaryProvider.showRewarded(adItem.getPlacementId(), currentActivity, new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                nativeCallback.onNativeResult(name, success);
                                if (nextLoad) {
                                    loadInterstitial(name);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {

                            }
                        });
                    } else {
                        showRewardedChain(name, iterator, nextLoad);
                    }
                    break;
                case 1:
                    if (secondaryProvider.isRewardedVideoReady(adItem.getPlacementId())) {
                        secondaryProvider.showRewardedVideo(adItem.getPlacementId(), new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                nativeCallback.onNativeResult(name, success);
                                if (nextLoad) {
                                    loadInterstitial(name);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {

                            }
                        });
                    } else {
                        showRewardedChain(name, iterator, nextLoad);
                    }
                    break;
                case 2:
                    if (tertiaryProvider.isReady(adItem.getPlacementId())) {
                        tertiaryProvider.show(adItem.getPlacementId(), currentActivity, new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                nativeCallback.onNativeResult(name, success);
                                if (nextLoad) {
                                    loadInterstitial(name);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {

                            }
                        });
                    } else {
                        showRewardedChain(name, iterator, nextLoad);
                    }
                    break;
                case 3:
                    if (quaternaryProvider.isRewardedReady(adItem.getPlacementId())) {
                        quaternaryProvider.showRewarded(adItem.getPlacementId(), new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                nativeCallback.onNativeResult(name, success);
                                if (nextLoad) {
                                    loadInterstitial(name);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {

                            }
                        });
                    } else {
                        showRewardedChain(name, iterator, nextLoad);
                    }
                    break;
                case 4:
                    if (quinaryProvider.isRewardedReady(adItem.getPlacementId())) {
                        quinaryProvider.showRewarded(adItem.getPlacementId(), new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                nativeCallback.onNativeResult(name, success);
                                if (nextLoad) {
                                    loadInterstitial(name);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {

                            }
                        });
                    } else {
                        showRewardedChain(name, iterator, nextLoad);
                    }
                    break;
            }
        } else {
            if (nextLoad) {
                loadInterstitial(name);
            }
        }
    }

    /**
     * Same walk as hasReadyAd, but it checks interstitial readiness. needCheckCache = true again
     * leaves type-3 items out.
     */
    public boolean isAdAvailable(String name, boolean needCheckCache) {
        if (!adGroups.containsKey(name)) {
            return false;
        }
        List<AdItem> adItems = adGroups.get(name);
        for (AdItem item : adItems) {
            if (TextUtils.isEmpty(item.getPlacementId())) {
                continue;
            }
            switch (item.getProviderType()) {
                case 0:
                    if (primaryProvider.isInterstitialReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
                case 1:
                    if (secondaryProvider.isInterstitialReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
                case 2:
                    if (tertiaryProvider.isReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
                case 3:
                    // the quaternary provider is only considered when the flag is off
                    if (!needCheckCache && quaternaryProvider.isInterstitialReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
                case 4:
                    if (quinaryProvider.isInterstitialReady(item.getPlacementId())) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Shows the first ready interstitial of the group. An unknown name does nothing, not even a
     * reload.
     */
    public void showAdIfReady(String adPoint, boolean nextLoad) {
        if (!adGroups.containsKey(adPoint)) {
            return;
        }
        showInterstitialChain(adPoint, adGroups.get(adPoint).iterator(), nextLoad);
    }

    /**
     * Nothing is loaded while hasReadyAd(name, true) already sees a ready item. The iterator is a
     * single field, not one per group. A call made while a load is pending resumes that iterator
     * and retries pendingAd, whichever group it was taken from.
     */
    public void loadInterstitial(final String name) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        if (hasReadyAd(name, true)) {
            return;
        }
        List<AdItem> adItems = adGroups.get(name);
        if (interstitialIterator == null) {
            interstitialIterator = adItems.iterator();
            loadInterstitialChain(name, interstitialIterator, false);
        } else {
            loadInterstitialChain(name, interstitialIterator, true);
        }
    }

    /**
     * reuseAd = true retries pendingAd without advancing. Every other step takes the next item.
     * Exhausting the list clears the iterator, so the next call starts from the head, and reports
     * failure through rewardCallback.
     */
    public final void loadInterstitialChain(String name, Iterator<AdItem> iterator, boolean reuseAd) {
        if (!reuseAd) {
            if (!iterator.hasNext()) {
                interstitialIterator = null;
                rewardCallback.onRewardFailed(name);
                return;
            }
            pendingAd = iterator.next();
        }
        if (TextUtils.isEmpty(pendingAd.getPlacementId())) {
            loadInterstitialChain(name, iterator, false);
            return;
        }
        // A provider type outside 0..4 matches no case. The chain then stops with the iterator
        // still set, and the next loadInterstitial retries this same item.
        switch (pendingAd.getProviderType()) {
            case 0:
                // While offline, primary-provider items are skipped rather than requested.
                if (offlineMode) {
                    loadInterstitialChain(name, iterator, false);
                    return;
                }
                primaryProvider.loadRewarded(pendingAd.getPlacementId(), loaded -> {
                    onPrimaryLoaded(name, iterator, loaded);
                });
                break;
            case 1:
                secondaryProvider.loadRewardedVideo(pendingAd.getPlacementId(), loaded -> {
                    onSecondaryLoaded(name, iterator, loaded);
                });
                break;
            case 2:
                tertiaryProvider.load(pendingAd.getPlacementId(), loaded -> {
                    onTertiaryLoaded(name, iterator, loaded);
                });
                break;
            case 3:
                quaternaryProvider.loadRewarded(pendingAd.getPlacementId(), loaded -> {
                    onQuaternaryLoaded(name, iterator, loaded);
                });
                break;
            case 4:
                quinaryProvider.loadRewarded(pendingAd.getPlacementId(), currentActivity, loaded -> {
                    onQuinaryLoaded(name, iterator, loaded);
                });
                break;
        }
    }

    /**
     * A failed load moves on to the next item. A successful one clears the iterator, so the
     * following load starts from the head, and notifies listeners. The four handlers below follow
     * the same rule.
     */
    private void onPrimaryLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false);
        } else {
            interstitialIterator = null;
            rewardCallback.onRewardEarned(name);
        }
    }

    private void onSecondaryLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false);
        } else {
            interstitialIterator = null;
            rewardCallback.onRewardEarned(name);
        }
    }

    private void onTertiaryLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false);
        } else {
            interstitialIterator = null;
            rewardCallback.onRewardEarned(name);
        }
    }

    private void onQuaternaryLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false);
        } else {
            interstitialIterator = null;
            rewardCallback.onRewardEarned(name);
        }
    }

    private void onQuinaryLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false);
        } else {
            interstitialIterator = null;
            rewardCallback.onRewardEarned(name);
        }
    }

    /**
     * Tries items in order and shows the first ready interstitial. With nextLoad, loadAdGroup
     * preloads the group after the ad finishes, or at once when no item was ready.
     */
    public final void showInterstitialChain(String name, Iterator<AdItem> iterator, boolean nextLoad) {
        if (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            if (TextUtils.isEmpty(adItem.getPlacementId())) {
                showInterstitialChain(name, iterator, nextLoad);
                return;
            }
            switch (adItem.getProviderType()) {
                case 0:
                    if (primaryProvider.isInterstitialReady(adItem.getPlacementId())) {
                        primaryProvider.showInterstitial(adItem.getPlacementId(), currentActivity, new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                if (nextLoad) {
                                    loadAdGroup(name, null);
                                }
                            }

                            // The primary provider forwards every result, success or not. The
                            // other providers below forward only successful results.
                            @Override
                            public void onAdResult(boolean success) {
                                interstitialCallback.onInterstitialResult(name, success);
                            }
                        });
                    } else {
                        showInterstitialChain(name, iterator, nextLoad);
                    }
                    break;
                case 1:
                    if (secondaryProvider.isInterstitialReady(adItem.getPlacementId())) {
                        secondaryProvider.showInterstitial(adItem.getPlacementId(), new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                if (nextLoad) {
                                    loadAdGroup(name, null);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {
                                if (success) {
                                    interstitialCallback.onInterstitialResult(name, success);
                                }
                            }
                        });
                    } else {
                        showInterstitialChain(name, iterator, nextLoad);
                    }
                    break;
                case 2:
                    if (tertiaryProvider.isReady(adItem.getPlacementId())) {
                        tertiaryProvider.show(adItem.getPlacementId(), currentActivity, new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                if (nextLoad) {
                                    loadAdGroup(name, null);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {
                                if (success) {
                                    interstitialCallback.onInterstitialResult(name, success);
                                }
                            }
                        });
                    } else {
                        showInterstitialChain(name, iterator, nextLoad);
                    }
                    break;
                case 3:
                    if (quaternaryProvider.isInterstitialReady(adItem.getPlacementId())) {
                        quaternaryProvider.showInterstitial(adItem.getPlacementId(), new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                if (nextLoad) {
                                    loadAdGroup(name, null);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {
                                if (success) {
                                    interstitialCallback.onInterstitialResult(name, success);
                                }
                            }
                        });
                    } else {
                        showInterstitialChain(name, iterator, nextLoad);
                    }
                    break;
                case 4:
                    if (quinaryProvider.isInterstitialReady(adItem.getPlacementId())) {
                        quinaryProvider.showInterstitial(adItem.getPlacementId(), new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                if (nextLoad) {
                                    loadAdGroup(name, null);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {
                                if (success) {
                                    interstitialCallback.onInterstitialResult(name, success);
                                }
                            }
                        });
                    } else {
                        showInterstitialChain(name, iterator, nextLoad);
                    }
                    break;
            }
        } else {
            if (nextLoad) {
                loadAdGroup(name, null);
            }
        }
    }

    public void setOfflineMode(boolean on) {
        this.offlineMode = on;
    }

    /**
     * Same resume rule as loadInterstitial, using fullIterator. loadCallback may be null. When it
     * is given, it receives exactly one result, or none if the chain stops on an unknown provider
     * type.
     */
    public void loadAdGroup(final String name, LoadCallback loadCallback) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        Log.e("jsdk", "====load==2=");
        List<AdItem> adItems = adGroups.get(name);
        if (fullIterator == null) {
            fullIterator = adItems.iterator();
            loadAdChain(name, fullIterator, false, loadCallback);
        } else {
            loadAdChain(name, fullIterator, true, loadCallback);
        }
    }

    /**
     * Non-null while a full-ad load chain is in progress. It is cleared on success and when the
     * list is exhausted.
     */
    public Iterator<AdItem> fullIterator;

    /**
     * Mirrors loadInterstitialChain, but every provider loads interstitials here. Exhaustion
     * reports onInterstitialFailed and loadCallback false.
     */
    public final void loadAdChain(String name, Iterator<AdItem> iterator, boolean reuseAd, LoadCallback loadCallback) {
        if (!reuseAd) {
            if (!iterator.hasNext()) {
                fullIterator = null;
                interstitialCallback.onInterstitialFailed(name);
                if (loadCallback != null) {
                    loadCallback.onResult(false);
                }
                return;
            }
            fullLoadingAd = iterator.next();
        }
        if (TextUtils.isEmpty(fullLoadingAd.getPlacementId())) {
            loadAdChain(name, iterator, false, loadCallback);
            return;
        }
        switch (fullLoadingAd.getProviderType()) {
            case 0:
                if (offlineMode) {
                    loadAdChain(name, iterator, false, loadCallback);
                    return;
                }
                primaryProvider.loadInterstitial(fullLoadingAd.getPlacementId(), loaded -> {
                    onPrimaryFullLoaded(name, iterator, loadCallback, loaded);
                });
                break;
            case 1:
                secondaryProvider.loadInterstitial(fullLoadingAd.getPlacementId(), loaded -> {
                    onSecondaryFullLoaded(name, iterator, loadCallback, loaded);
                });
                break;
            case 2:
                tertiaryProvider.load(fullLoadingAd.getPlacementId(), loaded -> {
                    onTertiaryFullLoaded(name, iterator, loadCallback, loaded);
                });
                break;
            case 3:
                quaternaryProvider.loadInterstitial(fullLoadingAd.getPlacementId(), loaded -> {
                    onQuaternaryFullLoaded(name, iterator, loadCallback, loaded);
                });
                break;
            case 4:
                quinaryProvider.loadInterstitial(fullLoadingAd.getPlacementId(), currentActivity, loaded -> {
                    onQuinaryFullLoaded(name, iterator, loadCallback, loaded);
                });
                break;
        }
    }

    /**
     * On success the chain resets, listeners get onAdImpression(name), and loadCallback gets
     * true. On failure the next item is tried. The four handlers below are identical.
     */
    private void onPrimaryFullLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadAdChain(name, iterator, false, loadCallback);
        } else {
            fullIterator = null;
            interstitialCallback.onInterstitialShown(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    private void onSecondaryFullLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadAdChain(name, iterator, false, loadCallback);
        } else {
            fullIterator = null;
            interstitialCallback.onInterstitialShown(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    private void onTertiaryFullLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadAdChain(name, iterator, false, loadCallback);
        } else {
            fullIterator = null;
            interstitialCallback.onInterstitialShown(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    private void onQuaternaryFullLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadAdChain(name, iterator, false, loadCallback);
        } else {
            fullIterator = null;
            interstitialCallback.onInterstitialShown(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    private void onQuinaryFullLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadAdChain(name, iterator, false, loadCallback);
        } else {
            fullIterator = null;
            interstitialCallback.onInterstitialShown(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is notified at most once per
     * event.
     */
    public void addListener(AdLoadListener adListener) {
        if (adListener == null || listeners.contains(adListener)) {
            return;
        }
        listeners.add(adListener);
    }

    public void removeListener(AdLoadListener adListener) {
        if (adListener == null || !listeners.contains(adListener)) {
            return;
        }
        listeners.remove(adListener);
    }

    /**
     * The first argument is passed on as the listener's placement id. loadAppOpenChain hands it
     * the group name.
     */
    private void notifyListeners(String placementId, boolean success) {
        for (AdLoadListener listener : listeners) {
            listener.onAdLoaded(placementId, success);
        }
    }

    /**
     * Only provider types 0 and 4 can hold a cached ad. Items of any other type never count.
     */
    public boolean hasAd(String name) {
        if (!adGroups.containsKey(name)) {
            return false;
        }
        List<AdItem> adItems = adGroups.get(name);
        for (AdItem item : adItems) {
            if (TextUtils.isEmpty(item.getPlacementId())) {
                continue;
            }
            switch (item.getProviderType()) {
                case 0:
                    if (primaryProvider.hasNativeAd(item.getPlacementId())) {
                        return true;
                    }
                    break;
                case 4:
                    if (quinaryProvider.hasCachedAd(item.getPlacementId())) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * The activity and container are stored for the async banner chain, and each call overwrites
     * them. Before loading, an already-available banner from the primary, secondary or quinary
     * provider is attached, and the method stops. A call made while a chain is pending only
     * retries pendingBannerAd.
     */
    public void showBanner(Activity activity, String name, FrameLayout adContainer) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        pageActivity = activity;
        this.adContainer = adContainer;
        List<AdItem> adItems = adGroups.get(name);
        // A group key can be mapped to a null list, because config entries are stored as given.
        if (adItems == null) {
            return;
        }
        if (bannerIterator == null) {
            for (AdItem item : adItems) {
                if (TextUtils.isEmpty(item.getPlacementId())) {
                    continue;
                }
                switch (item.getProviderType()) {
                    case 0:
                        if (primaryProvider.isBannerCached(item.getPlacementId())) {
                            primaryProvider.loadBanner(pageActivity, item.getPlacementId(), adContainer, loaded -> {

                            });
                            return;
                        }
                        break;
                    case 1:
                        if (secondaryProvider.attachBanner(adContainer)) {
                            return;
                        }
                        break;
                    case 4:
                        if (quinaryProvider.isBannerShowing(item.getPlacementId())) {
                            quinaryProvider.showBanner(pageActivity, item.getPlacementId(), adContainer, loaded -> {

                            });
                            return;
                        }
                        break;
                }
            }
            bannerIterator = adItems.iterator();
            loadBannerChain(name, bannerIterator, false);
        } else {
            if (pendingBannerAd != null) {
                loadBannerChain(name, bannerIterator, true);
            }
        }
    }

    /**
     * Stops without clearing bannerIterator once the page is destroyed or finishing. A later
     * showBanner then resumes the pending item.
     */
    public final void loadBannerChain(String name, Iterator<AdItem> iterator, boolean reuseAd) {
        if (pageActivity.isDestroyed() || pageActivity.isFinishing()) {
            return;
        }
        if (!reuseAd) {
            if (!iterator.hasNext()) {
                bannerIterator = null;
                return;
            }
            pendingBannerAd = iterator.next();
        }
        if (TextUtils.isEmpty(pendingBannerAd.getPlacementId())) {
            loadBannerChain(name, iterator, false);
            return;
        }
        switch (pendingBannerAd.getProviderType()) {
            case 0:
                if (offlineMode) {
                    loadBannerChain(name, iterator, false);
                    return;
                }
                primaryProvider.loadBanner(pageActivity, pendingBannerAd.getPlacementId(), adContainer, loaded -> {
                    onPrimaryBannerLoaded(name, iterator, loaded);
                });
                break;
            case 1:
                secondaryProvider.loadBanner(pageActivity, pendingBannerAd.getPlacementId(), adContainer, loaded -> {
                    onSecondaryBannerLoaded(name, iterator, loaded);
                });
                break;
            // The tertiary provider has no banner, so its items are skipped.
            case 2:
                loadBannerChain(name, iterator, false);
                break;
            case 3:
                quaternaryProvider.loadBanner(pageActivity, pendingBannerAd.getPlacementId(), adContainer, loaded -> {
                    onQuaternaryBannerLoaded(name, iterator, loaded);
                });
                break;
            case 4:
                quinaryProvider.showBanner(pageActivity, pendingBannerAd.getPlacementId(), adContainer, loaded -> {
                    onQuinaryBannerLoaded(name, iterator, loaded);
                });
                break;
        }
    }

    /**
     * A failed banner moves to the next item. A success only resets the iterator, and no listener
     * is told in either case. The handlers below do the same.
     */
    private void onPrimaryBannerLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadBannerChain(name, iterator, false);
        } else {
            bannerIterator = null;
        }
    }

    private void onSecondaryBannerLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadBannerChain(name, iterator, false);
        } else {
            bannerIterator = null;
        }
    }

    private void onQuaternaryBannerLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadBannerChain(name, iterator, false);
        } else {
            bannerIterator = null;
        }
    }

    private void onQuinaryBannerLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadBannerChain(name, iterator, false);
        } else {
            bannerIterator = null;
        }
    }

    /**
     * Removes and returns the first cached ad found in the group's order, or null when there is
     * none or the group is unknown.
     */
    public CachedAd getCachedAd(String name) {
        if (!adGroups.containsKey(name)) {
            return null;
        }
        List<AdItem> listAds = adGroups.get(name);
        return pollCachedAdChain(name, listAds.iterator());
    }

    /**
     * Types 1 and 2 are skipped. A type-3 item breaks out of the switch and returns null, so items
     * after it are never checked.
     */
    public final CachedAd pollCachedAdChain(String name, Iterator<AdItem> iterator) {
        if (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            if (TextUtils.isEmpty(adItem.getPlacementId())) {
                return pollCachedAdChain(name, iterator);
            }
            switch (adItem.getProviderType()) {
                case 0:
                    if (primaryProvider.hasNativeAd(adItem.getPlacementId())) {
                        return primaryProvider.pollNativeAd(adItem.getPlacementId());
                    } else {
                        return pollCachedAdChain(name, iterator);
                    }
                case 1:
                    return pollCachedAdChain(name, iterator);
                case 2:
                    return pollCachedAdChain(name, iterator);
                case 3:
                    break;
                case 4:
                    if (quinaryProvider.hasCachedAd(adItem.getPlacementId())) {
                        return quinaryProvider.pollCachedAd(adItem.getPlacementId());
                    } else {
                        return pollCachedAdChain(name, iterator);
                    }
            }
        }
        return null;
    }

    /**
     * Hands the ad back to the provider of the first item whose placement id matches the ad's.
     * Only types 0 and 4 take it back. Matching items of other types are passed over, and the
     * search goes on.
     */
    public void recycleAd(String name, CachedAd cachedAd, int action) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        List<AdItem> adItems = adGroups.get(name);
        for (AdItem item : adItems) {
            if (TextUtils.isEmpty(item.getPlacementId()) || !TextUtils.equals(item.getPlacementId(), cachedAd.getPlacementId())) {
                continue;
            }
            switch (item.getProviderType()) {
                case 0:
                    primaryProvider.recycleNativeAd(item.getPlacementId(), cachedAd, action);
                    break;
                case 4:
                    quinaryProvider.recycleCachedAd(item.getPlacementId(), cachedAd, action);
                    break;
                default:
                    continue;
            }
            break;
        }
    }

    /**
     * Shows an app-open ad from the primary provider into the given view. Listeners get
     * onAdClosed when it finishes.
     */
    public void showBannerView(final String name, View container, boolean isNextEnabled) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        showBannerViewChain(name, container, adGroups.get(name).iterator(), isNextEnabled);
    }

    /**
     * Only the first item of the group is considered. An empty placement id, or a provider other
     * than 0, ends the call without trying later items.
     */
    public final void showBannerViewChain(final String name, View container, Iterator<AdItem> iterator, boolean isNextEnabled) {
        if (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            if (TextUtils.isEmpty(adItem.getPlacementId())) {
                return;
            }
            if (adItem.getProviderType() == 0) {
                primaryProvider.showAppOpen(adItem.getPlacementId(), container, currentActivity, new ShowCallback() {
                    @Override
                    public void onAdFinished(boolean success) {
                        for (AdLoadListener listener : listeners) {
                            listener.onAdClosed(name);
                        }
                    }

                    @Override
                    public void onAdResult(boolean success) {

                    }
                }, isNextEnabled);
            }
        }
    }

    /**
     * Requests an app-open ad from the first primary-provider item. The load result is forwarded
     * through notifyListeners under the group name.
     */
    public void loadAppOpen(final String name) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        loadAppOpenChain(name, adGroups.get(name).iterator());
    }

    public final void loadAppOpenChain(String name, Iterator<AdItem> iterator) {
        if (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            if (TextUtils.isEmpty(adItem.getPlacementId())) {
                loadAppOpenChain(name, iterator);
                return;
            }
            // Types 1 and 2 are skipped. A primary item while offline, or a type 3 or 4 item, ends
            // the chain with no request and no notification.
            switch (adItem.getProviderType()) {
                case 0:
                    if (!offlineMode) {
                        primaryProvider.loadAppOpen(adItem.getPlacementId(), loaded -> {
                            notifyListeners(name, loaded);
                        });
                    }
                    break;
                case 1:
                    loadAppOpenChain(name, iterator);
                    break;
                case 2:
                    loadAppOpenChain(name, iterator);
                    break;
            }
        }
    }

    /**
     * Same resume rule as the other load chains, using adIterator and pendingAd2. The resume
     * happens only if an item was already taken.
     */
    public void loadNativeAd(final String name, final int layoutRes, boolean adMobMedia) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        List<AdItem> adItems = adGroups.get(name);
        if (adIterator == null) {
            adIterator = adItems.iterator();
            loadNativeChain(name, layoutRes, adIterator, false, adMobMedia);
        } else {
            if (pendingAd2 != null) {
                loadNativeChain(name, layoutRes, adIterator, true, adMobMedia);
            }
        }
    }

    /**
     * Types 1 and 2 are skipped, and type 3 has no case, so the chain stops there with adIterator
     * set. Exhaustion reports onFullFailed.
     */
    public final void loadNativeChain(String name, int layoutRes, Iterator<AdItem> iterator, boolean reuseAd, boolean adMobMedia) {
        if (!reuseAd) {
            if (!iterator.hasNext()) {
                adIterator = null;
                fullCallback.onFullFailed(name);
                return;
            }
            pendingAd2 = iterator.next();
        }
        if (TextUtils.isEmpty(pendingAd2.getPlacementId())) {
            loadNativeChain(name, layoutRes, iterator, false, adMobMedia);
            return;
        }
        switch (pendingAd2.getProviderType()) {
            case 0:
                if (offlineMode) {
                    loadNativeChain(name, layoutRes, iterator, false, adMobMedia);
                    return;
                }
                primaryProvider.loadNative(pendingAd2.getPlacementId(), layoutRes, adMobMedia, new NativeLoadCallback() {
                    @Override
                    public void onLoadResult(boolean success) {
                        if (success) {
                            adIterator = null;
                            fullCallback.onFullLoaded(name);
                        } else {
                            loadNativeChain(name, layoutRes, iterator, false, adMobMedia);
                        }
                    }

                    // The start is reported; adIterator stays set until the result, so a
                    // loadNativeAd call meanwhile retries the same item.
                    @Override
                    public void onLoadStarted() {
                        fullCallback.onFullCancelled(name);
                    }
                });
                break;
            case 1:
                loadNativeChain(name, layoutRes, iterator, false, adMobMedia);
                break;
            case 2:
                loadNativeChain(name, layoutRes, iterator, false, adMobMedia);
                break;
            case 4:
                // getAdMobNative() == 1 selects the provider's flag for this item. The caller's
                // adMobMedia is passed through unchanged.
                quinaryProvider.preloadAd(pendingAd2.getPlacementId(), layoutRes, pendingAd2.getAdMobNative() == 1, adMobMedia, new NativeLoadCallback() {
                    @Override
                    public void onLoadResult(boolean success) {
                        if (success) {
                            adIterator = null;
                            fullCallback.onFullLoaded(name);
                        } else {
                            loadNativeChain(name, layoutRes, iterator, false, adMobMedia);
                        }
                    }

                    @Override
                    public void onLoadStarted() {
                        fullCallback.onFullCancelled(name);
                    }
                });
                break;
        }
    }

    /**
     * Fans a count out to every listener. The activity callbacks use it with the key "full".
     */
    public void notifyRewardCount(String name, int value) {
        for (AdLoadListener listener : listeners) {
            listener.onAdError(name, value);
        }
    }

    /**
     * The table is cleared before reading, so a null or empty config leaves no groups. Every
     * lookup then returns false or does nothing. Chains already in progress keep iterating the
     * previous lists.
     */
    public void reloadAdGroups() {
        adGroups.clear();
        List<AdGroupConfig> adConfigs = Analytics.getInstance().getAdConfigs();
        if (adConfigs == null || adConfigs.size() == 0) {
            return;
        }
        for (AdGroupConfig adConfig : adConfigs) {
            adGroups.put(adConfig.getGroupName(), adConfig.getAdItems());
        }
    }

}
