// Stand-in for Google Mobile Ads' MobileAds (not served); its static state decides every load.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

public class MobileAds {

    /** -1: every load fills. Otherwise every load fails with this code (AdRequest.ERROR_CODE_*). */
    public static int loadErrorCode = -1;
    /** -1: every show appears. Otherwise every full-screen show fails with this code. */
    public static int showErrorCode = -1;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(HashMap::new));
    }

    /** Results arrive later on the main thread, as from a real request. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error a load ends with now, or null when it fills. */
    public static LoadAdError loadError() {
        return loadErrorCode < 0 ? null : new LoadAdError(loadErrorCode, loadErrorCode == AdRequest.ERROR_CODE_NO_FILL ? "No fill" : "Request failed");
    }
}
