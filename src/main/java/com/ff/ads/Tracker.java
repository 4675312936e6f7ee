package com.ff.ads;

/**
 * Times the splash start-up work between start and stop, and notes an open ad loaded while the
 * splash shows.
 */
public class Tracker {

    public static long startTime;

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    public static void stop() {
        Analytics.logEvent("launch_time", System.currentTimeMillis() - startTime);
    }

    public static void reportLoad(String placementId, boolean fromCache) {
        Analytics.logEvent("splash_ad_loaded", System.currentTimeMillis() - startTime);
    }
}
