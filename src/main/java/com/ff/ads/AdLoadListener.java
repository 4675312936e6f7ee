package com.ff.ads;

/**
 * Ad events that AdSdk fans out to every listener added through Analytics.addListener. The id is
 * the name of the ad group the event belongs to. Every method is optional.
 */
public interface AdLoadListener {

    /** An interstitial was asked to show; isFill tells whether one was ready and shown. */
    default void onAdRequested(String placementId, boolean isFill) {
    }

    /** A native ad load ended; isSuccess tells whether an ad reached the cache. */
    default void onAdPreloaded(String placementId, boolean isSuccess) {
    }

    /** An open ad load ended. */
    default void onAdLoaded(String placementId, boolean isSuccess) {
    }

    /** A native ad load started. */
    default void onAdStarted(String placementId) {
    }

    /** A rewarded ad closed; isSucc tells whether the reward was earned. */
    default void onAdShown(String placementId, boolean isSucc) {
    }

    /** An interstitial loaded. */
    default void onAdImpression(String placementId) {
    }

    /** A rewarded ad loaded. */
    default void onAdClicked(String placementId) {
    }

    /** An open ad closed. */
    default void onAdClosed(String placementId) {
    }

    /** More ad screens were opened while one was showing; code is their count. */
    default void onAdError(String placementId, int code) {
    }
}
