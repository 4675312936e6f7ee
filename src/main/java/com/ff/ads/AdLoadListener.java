package com.ff.ads;

/**
 * Ad events that AdSdk fans out to every listener added through Analytics.addListener. The group
 * is the name of the ad group the event belongs to. Every method is optional.
 */
public interface AdLoadListener {

    /** An interstitial was asked to show; shown tells whether one was ready and shown. */
    default void onInterstitialShown(String group, boolean shown) {
    }

    /** A native ad load ended; success tells whether an ad reached the cache. */
    default void onNativeLoaded(String group, boolean success) {
    }

    /** An open ad load ended. */
    default void onAppOpenLoaded(String group, boolean success) {
    }

    /** A native ad load started. */
    default void onNativeLoadStarted(String group) {
    }

    /** A rewarded ad closed; rewarded tells whether the reward was earned. */
    default void onRewardedClosed(String group, boolean rewarded) {
    }

    /** An interstitial loaded. */
    default void onInterstitialLoaded(String group) {
    }

    /** A rewarded ad loaded. */
    default void onRewardedLoaded(String group) {
    }

    /** An open ad closed. */
    default void onAppOpenClosed(String group) {
    }

    /** More ad screens were opened while one was showing; count is their number. */
    default void onExtraAdScreens(String group, int count) {
    }
}
