package com.ff.ads;

import android.util.Log;

/**
 * The app's debug log. A line is written only while the LOG_DEBUG preference is on; MyApp turns it
 * off on every start.
 */
public class AppLogger {

    public static final String TAG = "AppLogger";

    public static void log(String message) {
        BaseMusicApplication app = BaseMusicApplication.getInstance();
        if (app != null && PrefsUtil.getBoolean(app, "LOG_DEBUG", false)) {
            Log.d(TAG, message);
        }
    }
}
