/*
 * Routes the game's ad requests for named groups to five provider managers and passes the outcomes
 * on to registered AdLoadListener objects. Groups are read from the Analytics ad configs in the
 * constructor and again in reloadAdGroups. Each public call looks up a group's ordered AdItem list
 * and picks a manager by each item's provider type. Readiness checks, shows, cache polls and
 * app-open calls start a fresh walk on every call. Rewarded, interstitial, banner and native loads
 * keep their walk in fields and move one item forward on each failed asynchronous result. Activity
 * lifecycle callbacks track the activity that show and load calls hand to the providers.
 */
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
import com.ff.ads.NativeCallback;
import com.ff.ads.InterstitialCallback;
import com.ff.ads.LoadCallback;
import com.ff.ads.RewardedShowCallback;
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
 * load chains for rewarded, interstitial, banner and native ads each keep one iterator field. While
 * that field is non-null, a load is in progress and later calls resume it instead of starting
 * over.
 */
public class AdSdk implements AppLifecycleObserver {
    /**
     * Set by the first getInstance call and not reset by any code here. Later getInstance calls
     * ignore their arguments, so a listener passed to them is not registered; use addListener for
     * that.
     */
    public static AdSdk instance;
    /**
     * The application context, taken from the constructor argument so that no activity is held
     * through it.
     */
    public Context appContext;
    /**
     * currentActivity is updated when any activity is created or started, and show and load calls
     * for provider types 0, 2 and 4 pass it on. adActivity holds the AdActivity that is alive now,
     * or null, and tells a first AdActivity start apart from the ones after it.
     */
    public Activity currentActivity, adActivity;
    /**
     * The container from the latest showBanner call. loadBannerChain reads this field on every
     * step instead of capturing it, so a later showBanner call sends the remaining steps of a
     * running chain to the new container.
     */
    public FrameLayout adContainer;
    /**
     * The activity from the latest showBanner call. loadBannerChain stops quietly once it is
     * destroyed or finishing, and loads banners against it.
     */
    public Activity pageActivity;
    /**
     * The five managers are assigned once in the constructor from each manager's
     * getInstance(context). Each switch below maps provider types 0 to 4 onto them in the order
     * primary, secondary, tertiary, quaternary, quinary.
     */
    public AdMobManager primaryProvider;
    public AdMobBasicManager quaternaryProvider;
    public FacebookAdManager secondaryProvider;
    public AdManager quinaryProvider;
    public RewardedInterstitialManager tertiaryProvider;
    /**
     * The item each load chain is working on now. It is kept after a success and replaced only
     * when a fresh chain takes its first item. A reuseAd step tries this item again without moving
     * the iterator.
     */
    public AdItem pendingRewardedAd, pendingInterstitialAd, pendingBannerAd;
    /**
     * Non-null only after loadRewarded has started a walk that has not yet ended in success or
     * exhaustion. An empty list clears it in the same call. In every other case the chain has
     * already taken an item, so pendingRewardedAd is set whenever loadRewarded resumes.
     */
    public Iterator<AdItem> rewardedIterator;
    /**
     * The number of AdActivity starts beyond the first while one AdActivity is alive. It is
     * reported and set back to zero when an AdActivity is destroyed.
     */
    public int extraAdScreens;
    /**
     * When true, every load chain skips type-0 items and moves on, and loadAppOpenChain requests
     * nothing for a type-0 item. Readiness checks, shows and cache polls do not read this flag.
     */
    public boolean offlineMode;
    /**
     * Native load results are fanned out to every listener. A success reports onNativeLoaded(name,
     * true), an exhausted chain reports false.
     */
    public NativeCallback nativeCallback = new NativeCallback() {
        @Override
        public void onNativeFailed(String name) {
            for (AdLoadListener listener : listeners) {
                listener.onNativeLoaded(name, false);
            }
        }

        @Override
        public void onNativeLoaded(String name) {
            for (AdLoadListener listener : listeners) {
                listener.onNativeLoaded(name, true);
            }
        }

        @Override
        public void onNativeLoadStarted(String name) {
            for (AdLoadListener listener : listeners) {
                listener.onNativeLoadStarted(name);
            }
        }
    };
    /**
     * Results of the interstitial show and load chains are fanned out through here. A load success
     * is reported as onInterstitialLoaded.
     */
    public InterstitialCallback interstitialCallback = new InterstitialCallback() {
        @Override
        public void onInterstitialLoaded(String name) {
            for (AdLoadListener listener : listeners) {
                listener.onInterstitialLoaded(name);
            }
        }

        // Reaches listeners as onInterstitialShown. showInterstitialChain calls it for every
        // type-0 result, including false, but only for successful results of types 1 to 4.
        @Override
        public void onInterstitialResult(String name, boolean success) {
            for (AdLoadListener listener : listeners) {
                listener.onInterstitialShown(name, success);
            }
        }

        // Empty, so listeners hear nothing when an interstitial chain runs out. Only a
        // LoadCallback passed to loadInterstitial learns of that, as onResult(false).
        @Override
        public void onInterstitialLoadFailed(String name) {

        }
    };
    /**
     * Results of the rewarded load chain (loadRewarded) go through here. A successful load
     * reaches listeners as onRewardedLoaded(name).
     */
    public RewardCallback rewardCallback = new RewardCallback() {
        @Override
        public void onRewardedLoaded(String name) {
            for (AdLoadListener listener : listeners) {
                listener.onRewardedLoaded(name);
            }
        }

        // Empty, so listeners hear nothing when every item in a rewarded group has failed to load.
        @Override
        public void onRewardedLoadFailed(String name) {

        }
    };
    /**
     * Maps a group name to that group's ordered items, exactly as getAdItems returned them. Each
     * public method checks containsKey first and returns false, null or nothing for an unknown
     * name. If two configs share a group name, the later one replaces the earlier.
     */
    public Map<String, List<AdItem>> adGroups;
    /**
     * Every listener callback loops over this list, so each registered listener gets each event
     * once, in the order it was added.
     */
    public List<AdLoadListener> listeners;
    /**
     * Non-null while a native load chain is in progress. It is cleared on a successful load and
     * when the list runs out.
     */
    public Iterator<AdItem> nativeIterator;
    public AdItem pendingNativeAd;
    /**
     * Non-null while a banner load chain is in progress. It is cleared on a successful load and
     * when the list runs out. It stays set when loadBannerChain returns early because the page is
     * gone.
     */
    public Iterator<AdItem> bannerIterator;
    /**
     * The rewarded show chain calls this from onAdFinished, so listeners get onRewardedClosed
     * once, when the ad closes, with the provider's reward flag.
     */
    public RewardedShowCallback rewardedShowCallback = new RewardedShowCallback() {
        @Override
        public void onRewardedResult(String name, boolean rewarded) {
            for (AdLoadListener listener : listeners) {
                listener.onRewardedClosed(name, rewarded);
            }
        }
    };

    /**
     * Field order matters here: the listener list must exist before anything can fire a callback,
     * and the groups are filled before the providers are fetched. The listener passed in is added
     * last and, unlike in addListener, is not checked for null or duplicates.
     */
    public AdSdk(Context context, AdLoadListener listener) {
        // A listener may remove itself while being told (a screen closing on a reward or an ad
        // close), so the list is copied on write.
        listeners = new CopyOnWriteArrayList<>();
        adGroups = new HashMap<>();
        appContext = context.getApplicationContext();
        // If no configs are available, adGroups stays empty and every public call returns early
        // until reloadAdGroups finds configs.
        List<AdGroupConfig> adConfigs = Analytics.getInstance().getAdConfigs();
        if (adConfigs != null) {
            for (AdGroupConfig adConfig : adConfigs) {
                adGroups.put(adConfig.getGroupName(), adConfig.getAdItems());
            }
        }
        // Registers this instance with AppProcess's lifecycle so it receives application lifecycle
        // events as an AppLifecycleObserver.
        AppProcess.getInstance().getLifecycle().addObserver(this);
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Create and start both update the field, so it follows whichever activity came
                // forward most recently.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
                // With no AdActivity alive, the first one resets the counter. Each further start
                // before it is destroyed adds one. For example, three starts before the destroy
                // give extraAdScreens = 2.
                if (activity instanceof AdActivity) {
                    if (adActivity == null) {
                        adActivity = activity;
                        extraAdScreens = 0;
                    } else {
                        extraAdScreens++;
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

            // Only AdActivity destruction matters here. For example, if an AdActivity was started
            // three times before this call, listeners receive onExtraAdScreens("full", 2) and the
            // counter goes back to 0. After a single start nothing is reported.
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof AdActivity) {
                    adActivity = null;
                    if (extraAdScreens > 0) {
                        notifyExtraAdScreens("full", extraAdScreens);
                        extraAdScreens = 0;
                    }
                }
            }
        });
        // Each manager is fetched with the original context argument, not with appContext.
        primaryProvider = AdMobManager.getInstance(context);
        secondaryProvider = FacebookAdManager.getInstance(context);
        tertiaryProvider = RewardedInterstitialManager.getInstance(context);
        quaternaryProvider = AdMobBasicManager.getInstance(context);
        quinaryProvider = AdManager.getInstance(context);
        listeners.add(listener);
    }

    /**
     * Not synchronized, so the check and the assignment are safe only when every call is made from
     * one thread. The first call's context and listener are the ones used.
     */
    public static AdSdk getInstance(Context context, AdLoadListener listener) {
        if (instance == null) {
            instance = new AdSdk(context, listener);
        }
        return instance;
    }

    // Provider types: 0 primary, 1 secondary, 2 tertiary, 3 quaternary, 4 quinary.
    public boolean isRewardedReady(String name, boolean needCheckCache) {
        // A name missing from adGroups counts as not ready.
        if (!adGroups.containsKey(name)) {
            return false;
        }
        List<AdItem> adItems = adGroups.get(name);
        // Returns true at the first item whose provider reports ready. For example, with items
        // [type 3 ready] and needCheckCache true, the loop finds nothing and the result is false,
        // while needCheckCache false makes it true.
        for (AdItem item : adItems) {
            if (TextUtils.isEmpty(item.getPlacementId())) {
                continue;
            }
            // A provider type outside 0 to 4 matches no case, and that item is simply passed over.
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
     * An unknown group returns here without telling listeners and without loading. A known group
     * with no ready item and nextLoad false also ends quietly in the chain.
     */
    public void showRewardedIfReady(String name, boolean nextLoad) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        showRewardedChain(name, adGroups.get(name).iterator(), nextLoad);
    }

    /**
     * Each not-ready item recurses to the next one, so recursion depth is bounded by the group
     * size. The show result reaches listeners as onRewardedClosed. With nextLoad, loadRewarded
     * runs after the ad finishes, or at once when the list runs out. Provider types outside 0..4
     * match no case, and the chain ends there without reloading.
     */
    public final void showRewardedChain(String name, Iterator<AdItem> iterator, final boolean nextLoad) {
        if (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            // Items with no placement id are skipped by a synchronous recursive call. The return
            // keeps this frame from also reading the item's provider type.
            if (TextUtils.isEmpty(adItem.getPlacementId())) {
                showRewardedChain(name, iterator, nextLoad);
                return;
            }
            switch (adItem.getProviderType()) {
                case 0:
                    if (primaryProvider.isRewardedReady(adItem.getPlacementId())) {
                        // onAdResult is empty for rewarded shows. The outcome and the optional
                        // reload both come from onAdFinished, once per shown ad.
                        primaryProvider.showRewarded(adItem.getPlacementId(), currentActivity, new ShowCallback() {
                            @Override
                            public void onAdFinished(boolean success) {
                                // For example, a type-0 ad that closes with success true reaches
                                // listeners as onRewardedClosed(name, true), and with nextLoad the
                                // group is then reloaded. That reload does nothing if another item
                                // of the group is already ready.
                                rewardedShowCallback.onRewardedResult(name, success);
                                if (nextLoad) {
                                    loadRewarded(name);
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
                                rewardedShowCallback.onRewardedResult(name, success);
                                if (nextLoad) {
                                    loadRewarded(name);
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
                                rewardedShowCallback.onRewardedResult(name, success);
                                if (nextLoad) {
                                    loadRewarded(name);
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
                                rewardedShowCallback.onRewardedResult(name, success);
                                if (nextLoad) {
                                    loadRewarded(name);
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
                                rewardedShowCallback.onRewardedResult(name, success);
                                if (nextLoad) {
                                    loadRewarded(name);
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
            // The list ran out with nothing shown. Listeners are not told, and with nextLoad a
            // load starts at once so a later call may find an ad.
            if (nextLoad) {
                loadRewarded(name);
            }
        }
    }

    /**
     * Same walk as isRewardedReady, but it checks interstitial readiness. needCheckCache = true
     * again leaves type-3 items out.
     */
    public boolean isInterstitialReady(String name, boolean needCheckCache) {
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
     * Returns without any callback for an unknown group. Otherwise the group's items are walked
     * from the head on every call.
     */
    public void showInterstitialIfReady(String name, boolean nextLoad) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        showInterstitialChain(name, adGroups.get(name).iterator(), nextLoad);
    }

    /**
     * Nothing is loaded while isRewardedReady(name, true) already sees a ready item. The iterator is
     * a single field, not one per group. A call made while a load is pending resumes that iterator
     * and retries pendingRewardedAd, whichever group it was taken from.
     */
    public void loadRewarded(final String name) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        // Passing true leaves type-3 items out of the readiness check, so a ready type-3 ad does
        // not keep the other providers from loading.
        if (isRewardedReady(name, true)) {
            return;
        }
        List<AdItem> adItems = adGroups.get(name);
        // For example, if a load for group "A" is pending on its second item, loadRewarded("B")
        // resumes "A"'s iterator, loads that second item again, and reports the result to
        // listeners under "B".
        if (rewardedIterator == null) {
            rewardedIterator = adItems.iterator();
            loadRewardedChain(name, rewardedIterator, false);
        } else {
            loadRewardedChain(name, rewardedIterator, true);
        }
    }

    /**
     * reuseAd = true retries pendingRewardedAd without advancing. Every other step takes the next
     * item. Exhausting the list clears the iterator, so the next call starts from the head, and
     * reports failure through rewardCallback.
     */
    public final void loadRewardedChain(String name, Iterator<AdItem> iterator, boolean reuseAd) {
        if (!reuseAd) {
            if (!iterator.hasNext()) {
                rewardedIterator = null;
                rewardCallback.onRewardedLoadFailed(name);
                return;
            }
            // The item is kept in a field so that a later resume can retry it.
            pendingRewardedAd = iterator.next();
        }
        if (TextUtils.isEmpty(pendingRewardedAd.getPlacementId())) {
            loadRewardedChain(name, iterator, false);
            return;
        }
        // A provider type outside 0..4 matches no case. The chain then stops with the iterator
        // still set, and the next loadRewarded retries this same item.
        switch (pendingRewardedAd.getProviderType()) {
            case 0:
                // With offline mode on, type-0 items are passed over and the walk moves to the
                // next item synchronously.
                if (offlineMode) {
                    loadRewardedChain(name, iterator, false);
                    return;
                }
                // The load finishes asynchronously. The handler gets the same iterator and either
                // moves it on or ends the chain. Until then rewardedIterator stays set, and
                // further loadRewarded calls take the resume path.
                primaryProvider.loadRewarded(pendingRewardedAd.getPlacementId(), loaded -> {
                    onPrimaryRewardedLoaded(name, iterator, loaded);
                });
                break;
            case 1:
                secondaryProvider.loadRewardedVideo(pendingRewardedAd.getPlacementId(), loaded -> {
                    onSecondaryRewardedLoaded(name, iterator, loaded);
                });
                break;
            case 2:
                tertiaryProvider.load(pendingRewardedAd.getPlacementId(), loaded -> {
                    onTertiaryRewardedLoaded(name, iterator, loaded);
                });
                break;
            case 3:
                quaternaryProvider.loadRewarded(pendingRewardedAd.getPlacementId(), loaded -> {
                    onQuaternaryRewardedLoaded(name, iterator, loaded);
                });
                break;
            case 4:
                // Type 4 is the only rewarded load that also receives currentActivity.
                quinaryProvider.loadRewarded(pendingRewardedAd.getPlacementId(), currentActivity, loaded -> {
                    onQuinaryRewardedLoaded(name, iterator, loaded);
                });
                break;
        }
    }

    /**
     * The five rewarded handlers below behave the same way. A failure takes the next item, and a
     * success clears rewardedIterator so the next loadRewarded starts from the group's head, then
     * reports onRewardedLoaded. pendingRewardedAd keeps the item that loaded.
     */
    private void onPrimaryRewardedLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadRewardedChain(name, iterator, false);
        } else {
            rewardedIterator = null;
            rewardCallback.onRewardedLoaded(name);
        }
    }

    private void onSecondaryRewardedLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadRewardedChain(name, iterator, false);
        } else {
            rewardedIterator = null;
            rewardCallback.onRewardedLoaded(name);
        }
    }

    private void onTertiaryRewardedLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadRewardedChain(name, iterator, false);
        } else {
            rewardedIterator = null;
            rewardCallback.onRewardedLoaded(name);
        }
    }

    private void onQuaternaryRewardedLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadRewardedChain(name, iterator, false);
        } else {
            rewardedIterator = null;
            rewardCallback.onRewardedLoaded(name);
        }
    }

    private void onQuinaryRewardedLoaded(String name, Iterator<AdItem> iterator, boolean value) {
        if (!value) {
            loadRewardedChain(name, iterator, false);
        } else {
            rewardedIterator = null;
            rewardCallback.onRewardedLoaded(name);
        }
    }

    /**
     * Tries items in order and shows the first ready interstitial. With nextLoad, loadInterstitial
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
                                // For interstitials, onAdFinished only triggers the optional
                                // reload, and the shown result comes from onAdResult. The reload
                                // passes no LoadCallback.
                                if (nextLoad) {
                                    loadInterstitial(name, null);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {
                                // Type 0 forwards every result, including false.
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
                                    loadInterstitial(name, null);
                                }
                            }

                            @Override
                            public void onAdResult(boolean success) {
                                // Types 1 to 4 forward only successful results, so a failed show
                                // of these types reaches no listener.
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
                                    loadInterstitial(name, null);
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
                                    loadInterstitial(name, null);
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
                                    loadInterstitial(name, null);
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
                // The list ran out with nothing shown. Listeners are not told, and with nextLoad a
                // preload starts straight away.
                loadInterstitial(name, null);
            }
        }
    }

    /**
     * The flag is read whenever a load chain reaches a type-0 item, so it also affects chains that
     * are already running.
     */
    public void setOfflineMode(boolean on) {
        this.offlineMode = on;
    }

    /**
     * Same resume rule as loadRewarded, using interstitialIterator. loadCallback may be null. When
     * it is given, it receives exactly one result, or none if the chain stops on an unknown
     * provider type.
     */
    public void loadInterstitial(final String name, LoadCallback loadCallback) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        // Logged at error level on every call for a known group, before the load starts or
        // resumes.
        Log.e("jsdk", "====load==2=");
        List<AdItem> adItems = adGroups.get(name);
        // Unlike loadRewarded, there is no readiness check first, so a load runs even when an
        // interstitial is already ready.
        if (interstitialIterator == null) {
            interstitialIterator = adItems.iterator();
            loadInterstitialChain(name, interstitialIterator, false, loadCallback);
        } else {
            loadInterstitialChain(name, interstitialIterator, true, loadCallback);
        }
    }

    /**
     * Non-null while an interstitial load chain is in progress. It is cleared on success and when
     * the list is exhausted.
     */
    public Iterator<AdItem> interstitialIterator;

    /**
     * Mirrors loadRewardedChain, but every provider loads interstitials here. Exhaustion
     * reports onInterstitialLoadFailed and loadCallback false.
     */
    public final void loadInterstitialChain(String name, Iterator<AdItem> iterator, boolean reuseAd, LoadCallback loadCallback) {
        if (!reuseAd) {
            if (!iterator.hasNext()) {
                interstitialIterator = null;
                interstitialCallback.onInterstitialLoadFailed(name);
                if (loadCallback != null) {
                    loadCallback.onResult(false);
                }
                return;
            }
            pendingInterstitialAd = iterator.next();
        }
        // An item with no placement id is skipped, and the same loadCallback is passed along, so
        // the caller still receives exactly one result at the end.
        if (TextUtils.isEmpty(pendingInterstitialAd.getPlacementId())) {
            loadInterstitialChain(name, iterator, false, loadCallback);
            return;
        }
        switch (pendingInterstitialAd.getProviderType()) {
            case 0:
                // With offline mode on, type-0 items are passed over synchronously.
                if (offlineMode) {
                    loadInterstitialChain(name, iterator, false, loadCallback);
                    return;
                }
                // The handler receives this iterator and loadCallback, so a failure continues the
                // same walk and a success answers the original caller.
                primaryProvider.loadInterstitial(pendingInterstitialAd.getPlacementId(), loaded -> {
                    onPrimaryInterstitialLoaded(name, iterator, loadCallback, loaded);
                });
                break;
            case 1:
                secondaryProvider.loadInterstitial(pendingInterstitialAd.getPlacementId(), loaded -> {
                    onSecondaryInterstitialLoaded(name, iterator, loadCallback, loaded);
                });
                break;
            case 2:
                tertiaryProvider.load(pendingInterstitialAd.getPlacementId(), loaded -> {
                    onTertiaryInterstitialLoaded(name, iterator, loadCallback, loaded);
                });
                break;
            case 3:
                quaternaryProvider.loadInterstitial(pendingInterstitialAd.getPlacementId(), loaded -> {
                    onQuaternaryInterstitialLoaded(name, iterator, loadCallback, loaded);
                });
                break;
            case 4:
                // Type 4 is the only interstitial load that also receives currentActivity.
                quinaryProvider.loadInterstitial(pendingInterstitialAd.getPlacementId(), currentActivity, loaded -> {
                    onQuinaryInterstitialLoaded(name, iterator, loadCallback, loaded);
                });
                break;
        }
    }

    /**
     * On success the chain resets, listeners get onInterstitialLoaded(name), and loadCallback gets
     * true. On failure the next item is tried. The four handlers below are identical.
     */
    private void onPrimaryInterstitialLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false, loadCallback);
        } else {
            interstitialIterator = null;
            interstitialCallback.onInterstitialLoaded(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    private void onSecondaryInterstitialLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false, loadCallback);
        } else {
            interstitialIterator = null;
            interstitialCallback.onInterstitialLoaded(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    private void onTertiaryInterstitialLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false, loadCallback);
        } else {
            interstitialIterator = null;
            interstitialCallback.onInterstitialLoaded(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    private void onQuaternaryInterstitialLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false, loadCallback);
        } else {
            interstitialIterator = null;
            interstitialCallback.onInterstitialLoaded(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    private void onQuinaryInterstitialLoaded(String name, Iterator<AdItem> iterator, LoadCallback loadCallback, boolean value) {
        if (!value) {
            loadInterstitialChain(name, iterator, false, loadCallback);
        } else {
            interstitialIterator = null;
            interstitialCallback.onInterstitialLoaded(name);
            if (loadCallback != null) {
                loadCallback.onResult(true);
            }
        }
    }

    /**
     * Ignores null and listeners already in the list. contains compares with equals, so two
     * listeners that are equal are registered only once.
     */
    public void addListener(AdLoadListener adListener) {
        if (adListener == null || listeners.contains(adListener)) {
            return;
        }
        listeners.add(adListener);
    }

    /**
     * Ignores null and listeners that are not registered. Removing a listener while the list is
     * being looped over does not disturb that loop, because the list is copied on write.
     */
    public void removeListener(AdLoadListener adListener) {
        if (adListener == null || !listeners.contains(adListener)) {
            return;
        }
        listeners.remove(adListener);
    }

    /**
     * Called from loadAppOpenChain's load callback, which passes the group name as the first
     * argument.
     */
    private void notifyAppOpenLoaded(String placementId, boolean success) {
        for (AdLoadListener listener : listeners) {
            listener.onAppOpenLoaded(placementId, success);
        }
    }

    /**
     * Only type-0 and type-4 items can make this true; other types are passed over. For example,
     * for [type 1, type 4 with a cached ad] the result is true.
     */
    public boolean hasNativeAd(String name) {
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
     * The page activity and container are recorded before the item list is checked, so the banner
     * chain uses them even when this call starts nothing.
     */
    public void showBanner(Activity activity, String name, FrameLayout adContainer) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        pageActivity = activity;
        this.adContainer = adContainer;
        List<AdItem> adItems = adGroups.get(name);
        // Handles a group whose key exists but whose value is null.
        if (adItems == null) {
            return;
        }
        // With no chain in progress, the items are first checked for a banner that is already
        // available. The first hit is displayed, and the method returns without starting a load
        // chain.
        if (bannerIterator == null) {
            for (AdItem item : adItems) {
                if (TextUtils.isEmpty(item.getPlacementId())) {
                    continue;
                }
                switch (item.getProviderType()) {
                    case 0:
                        if (primaryProvider.isBannerCached(item.getPlacementId())) {
                            // A cached banner is still put through loadBanner into the container.
                            // Its result callback is empty, so bannerIterator is not touched.
                            primaryProvider.loadBanner(pageActivity, item.getPlacementId(), adContainer, loaded -> {

                            });
                            return;
                        }
                        break;
                    case 1:
                        // The secondary provider is asked only with the container, without a
                        // placement id. A true result means it placed a banner there.
                        if (secondaryProvider.attachBanner(adContainer)) {
                            return;
                        }
                        break;
                    case 4:
                        if (quinaryProvider.isBannerFresh(item.getPlacementId())) {
                            quinaryProvider.showBanner(pageActivity, item.getPlacementId(), adContainer, loaded -> {

                            });
                            return;
                        }
                        break;
                }
            }
            // Nothing could be displayed at once, so a load walk starts from the group's head.
            bannerIterator = adItems.iterator();
            loadBannerChain(name, bannerIterator, false);
        } else {
            // A chain can stop on a destroyed page before taking any item, leaving bannerIterator
            // set and pendingBannerAd null. This check keeps such a resume from retrying a missing
            // item. In that case the call does nothing.
            if (pendingBannerAd != null) {
                loadBannerChain(name, bannerIterator, true);
            }
        }
    }

    public final void loadBannerChain(String name, Iterator<AdItem> iterator, boolean reuseAd) {
        // Precondition: showBanner has set pageActivity. Once the page is destroyed or finishing,
        // the walk stops without clearing bannerIterator, and the next showBanner resumes it.
        if (pageActivity.isDestroyed() || pageActivity.isFinishing()) {
            return;
        }
        if (!reuseAd) {
            // Exhaustion only clears the iterator. Banner chains report nothing to listeners.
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
                // With offline mode on, type-0 items are passed over synchronously.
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
            case 2:
                // Type 2 has no banner load here, so the walk moves to the next item.
                loadBannerChain(name, iterator, false);
                break;
            case 3:
                quaternaryProvider.loadBanner(pageActivity, pendingBannerAd.getPlacementId(), adContainer, loaded -> {
                    onQuaternaryBannerLoaded(name, iterator, loaded);
                });
                break;
            case 4:
                // For type 4, the provider's showBanner call serves as the load step, and its
                // result moves the chain on or ends it.
                quinaryProvider.showBanner(pageActivity, pendingBannerAd.getPlacementId(), adContainer, loaded -> {
                    onQuinaryBannerLoaded(name, iterator, loaded);
                });
                break;
        }
    }

    /**
     * The four banner handlers below behave the same way. A failure tries the next item, and a
     * success clears bannerIterator so the next showBanner first looks for a ready banner again.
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
     * Returns null for an unknown group. Otherwise pollCachedAdChain walks the items from the
     * head.
     */
    public CachedAd getCachedAd(String name) {
        if (!adGroups.containsKey(name)) {
            return null;
        }
        List<AdItem> listAds = adGroups.get(name);
        return pollCachedAdChain(name, listAds.iterator());
    }

    /**
     * Only type-0 native ads and type-4 cached ads are handed out. Items of types 1 and 2 are
     * skipped by recursion, and the result is null when no item has one.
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
                        // The poll call supplies the returned CachedAd; this method returns it
                        // unchanged.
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
     * Hands a CachedAd back to the manager that owns its placement id, together with maxShowCount.
     * Only type-0 and type-4 items can take it.
     */
    public void recycleAd(String name, CachedAd cachedAd, int maxShowCount) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        List<AdItem> adItems = adGroups.get(name);
        for (AdItem item : adItems) {
            // Items are matched by placement id. An item with the same id but another provider
            // type reaches the default branch and is passed over.
            if (TextUtils.isEmpty(item.getPlacementId()) || !TextUtils.equals(item.getPlacementId(), cachedAd.getPlacementId())) {
                continue;
            }
            switch (item.getProviderType()) {
                case 0:
                    primaryProvider.recycleNativeAd(item.getPlacementId(), cachedAd, maxShowCount);
                    break;
                case 4:
                    quinaryProvider.recycleCachedAd(item.getPlacementId(), cachedAd, maxShowCount);
                    break;
                default:
                    continue;
            }
            // Only the first matching type-0 or type-4 item receives the ad.
            break;
        }
    }

    /**
     * Shows an app-open ad from the primary provider into the given view. Listeners get
     * onAppOpenClosed when it finishes.
     */
    public void showAppOpen(final String name, View container, boolean isStart) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        showAppOpenChain(name, container, adGroups.get(name).iterator(), isStart);
    }

    /**
     * Only the group's first item is examined. A type-0 first item with a placement id is shown,
     * and any other first item leaves the call without effect.
     */
    public final void showAppOpenChain(final String name, View container, Iterator<AdItem> iterator, boolean isStart) {
        if (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            if (TextUtils.isEmpty(adItem.getPlacementId())) {
                return;
            }
            if (adItem.getProviderType() == 0) {
                // isStart is passed to the provider unchanged. Listeners receive onAppOpenClosed
                // once the provider finishes the ad, whether or not it succeeded.
                primaryProvider.showAppOpen(adItem.getPlacementId(), container, currentActivity, new ShowCallback() {
                    @Override
                    public void onAdFinished(boolean success) {
                        for (AdLoadListener listener : listeners) {
                            listener.onAppOpenClosed(name);
                        }
                    }

                    @Override
                    public void onAdResult(boolean success) {

                    }
                }, isStart);
            }
        }
    }

    /**
     * Requests an app-open ad from the first primary-provider item. The load result is forwarded
     * through notifyAppOpenLoaded under the group name.
     */
    public void loadAppOpen(final String name) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        loadAppOpenChain(name, adGroups.get(name).iterator());
    }

    /**
     * Items with no placement id and items of types 1 and 2 are passed over. The first type-0 item
     * ends the walk whether or not a load is requested, and types 3 and 4 end it with no request
     * and no result.
     */
    public final void loadAppOpenChain(String name, Iterator<AdItem> iterator) {
        if (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            if (TextUtils.isEmpty(adItem.getPlacementId())) {
                loadAppOpenChain(name, iterator);
                return;
            }
            switch (adItem.getProviderType()) {
                case 0:
                    // With offline mode on, a type-0 item is neither loaded nor reported, so
                    // listeners get no onAppOpenLoaded for this call.
                    if (!offlineMode) {
                        primaryProvider.loadAppOpen(adItem.getPlacementId(), loaded -> {
                            notifyAppOpenLoaded(name, loaded);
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
     * Same resume rule as the other load chains, using nativeIterator and pendingNativeAd. The
     * resume happens only if an item was already taken.
     */
    public void loadNativeAd(final String name, final int amount, boolean adMobMedia) {
        if (!adGroups.containsKey(name)) {
            return;
        }
        List<AdItem> adItems = adGroups.get(name);
        // A fresh walk starts only when no native chain is in progress.
        if (nativeIterator == null) {
            nativeIterator = adItems.iterator();
            loadNativeChain(name, amount, nativeIterator, false, adMobMedia);
        } else {
            // pendingNativeAd is checked before a resume. The resume reuses the amount and
            // adMobMedia of the new call, not those of the call that started the chain.
            if (pendingNativeAd != null) {
                loadNativeChain(name, amount, nativeIterator, true, adMobMedia);
            }
        }
    }

    /**
     * Types 1 and 2 are skipped, and type 3 has no case, so the chain stops there with
     * nativeIterator set. Exhaustion reports onNativeFailed.
     */
    public final void loadNativeChain(String name, int amount, Iterator<AdItem> iterator, boolean reuseAd, boolean adMobMedia) {
        if (!reuseAd) {
            if (!iterator.hasNext()) {
                nativeIterator = null;
                nativeCallback.onNativeFailed(name);
                return;
            }
            // The item is kept so that a resume can load it again.
            pendingNativeAd = iterator.next();
        }
        // Items with no placement id are skipped synchronously, keeping the same amount and flags.
        if (TextUtils.isEmpty(pendingNativeAd.getPlacementId())) {
            loadNativeChain(name, amount, iterator, false, adMobMedia);
            return;
        }
        switch (pendingNativeAd.getProviderType()) {
            case 0:
                // With offline mode on, type-0 items are passed over and the next item is tried.
                if (offlineMode) {
                    loadNativeChain(name, amount, iterator, false, adMobMedia);
                    return;
                }
                primaryProvider.loadNative(pendingNativeAd.getPlacementId(), amount, adMobMedia, new NativeLoadCallback() {
                    @Override
                    public void onLoadResult(boolean success) {
                        if (success) {
                            // Clearing the iterator before telling listeners means a listener that
                            // calls loadNativeAd from onNativeLoaded starts a fresh walk.
                            nativeIterator = null;
                            nativeCallback.onNativeLoaded(name);
                        } else {
                            // A failure moves to the next item with the same amount and flags.
                            // When the list runs out, listeners get onNativeLoaded(name, false).
                            loadNativeChain(name, amount, iterator, false, adMobMedia);
                        }
                    }

                    // The start is reported; nativeIterator stays set until the result, so a
                    // loadNativeAd call meanwhile retries the same item.
                    @Override
                    public void onLoadStarted() {
                        nativeCallback.onNativeLoadStarted(name);
                    }
                });
                break;
            case 1:
                // Types 1 and 2 have no native load here, so the walk moves on synchronously.
                loadNativeChain(name, amount, iterator, false, adMobMedia);
                break;
            case 2:
                loadNativeChain(name, amount, iterator, false, adMobMedia);
                break;
            case 4:
                // Type 4 preloads the requested amount. The item's getAdMobNative() value equal to
                // 1 turns on the third argument, and adMobMedia is passed through.
                quinaryProvider.preloadAd(pendingNativeAd.getPlacementId(), amount, pendingNativeAd.getAdMobNative() == 1, adMobMedia, new NativeLoadCallback() {
                    @Override
                    public void onLoadResult(boolean success) {
                        if (success) {
                            nativeIterator = null;
                            nativeCallback.onNativeLoaded(name);
                        } else {
                            loadNativeChain(name, amount, iterator, false, adMobMedia);
                        }
                    }

                    @Override
                    public void onLoadStarted() {
                        nativeCallback.onNativeLoadStarted(name);
                    }
                });
                break;
        }
    }

    /**
     * The activity callbacks call this with the name "full" and the counted extra AdActivity
     * starts. Every registered listener receives the same name and value.
     */
    public void notifyExtraAdScreens(String name, int value) {
        for (AdLoadListener listener : listeners) {
            listener.onExtraAdScreens(name, value);
        }
    }

    /**
     * The map is cleared before configs are read, so a null or empty config list leaves no groups
     * and every public call returns early. Chains already running keep walking the lists they were
     * started with.
     */
    public void reloadAdGroups() {
        adGroups.clear();
        List<AdGroupConfig> adConfigs = Analytics.getInstance().getAdConfigs();
        if (adConfigs == null || adConfigs.size() == 0) {
            return;
        }
        // For each config, its group name maps to its item list. A name repeated in the configs
        // keeps the last list.
        for (AdGroupConfig adConfig : adConfigs) {
            adGroups.put(adConfig.getGroupName(), adConfig.getAdItems());
        }
    }

}
