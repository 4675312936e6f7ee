package com.ff.ads;

/**
 * Told by a provider about one show. onAdResult says whether the ad appeared; onAdFinished comes
 * when it is gone, with true only for a rewarded ad whose reward was earned.
 */
public interface ShowCallback {
    void onAdFinished(boolean success);

    void onAdResult(boolean success);
}
