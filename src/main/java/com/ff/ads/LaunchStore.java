package com.ff.ads;

import android.content.Context;

/**
 * The launch time the splash counts days from: the app's first launch (INSTALL_TIME, stored when
 * the fixed song lists are created). Before that it is now.
 */
public final class LaunchStore {

    public static long getFirstLaunchTime(Context context) {
        return PrefsUtil.getLong(context, "INSTALL_TIME", System.currentTimeMillis());
    }
}
