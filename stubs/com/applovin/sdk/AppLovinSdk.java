// Stand-in for AppLovin MAX's AppLovinSdk (not served); its static state decides every load.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;

public class AppLovinSdk {

    /** -1: every load fills. Otherwise every load fails with this code (204 = no fill). */
    public static int loadErrorCode = -1;
    /** -1: every show appears. Otherwise every full-screen show fails with this code. */
    public static int showErrorCode = -1;
    public static AppLovinSdk instance;

    public final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    public String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /** Results arrive later on the main thread, as from a real request. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error a load ends with now, or null when it fills. */
    public static MaxError loadError() {
        return loadErrorCode < 0 ? null : new MaxError(loadErrorCode, loadErrorCode == 204 ? "No fill" : "Request failed");
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
