// Stand-in for Facebook Audience Network's AudienceNetworkAds (not served); its static state decides every load.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    /** -1: every load fills. Otherwise every load fails with this code (1001 = no fill). */
    public static int loadErrorCode = -1;
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    /** Results arrive later on the main thread, as from a real request. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error a load ends with now, or null when it fills. */
    public static AdError loadError() {
        return loadErrorCode < 0 ? null : new AdError(loadErrorCode, loadErrorCode == 1001 ? "No fill" : "Request failed");
    }

    public static class InitSettingsBuilder {
        public InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            if (listener != null) {
                post(() -> listener.onInitialized(new InitResult(true, "initialized")));
            }
        }
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        public final boolean success;
        public final String message;

        public InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }
}
