package com.ff.ads;

/**
 * Logs the app's moves between foreground and background, as MyApp's lifecycle listener reports
 * them.
 */
public class LifecycleTracker {

    public static void onStart(Object source) {
        AppLogger.log("lifecycle=onStart=" + source);
    }

    public static void onResume(Object source) {
        AppLogger.log("lifecycle=onResume=" + source);
    }

    public static void onPause(Object source) {
        AppLogger.log("lifecycle=onPause=" + source);
    }

    public static void onStop(Object source) {
        AppLogger.log("lifecycle=onStop=" + source);
    }

    public static void onDestroy(Object source) {
        AppLogger.log("lifecycle=onDestroy=" + source);
    }
}
