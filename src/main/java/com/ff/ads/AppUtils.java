/*
 * Static helpers that read this app's package info, query and launch other installed apps, size
 * views for the system bars and read the device's ANDROID_ID. Each method works on the context
 * passed in, except getClientId, which uses the application instance.
 */
package com.ff.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * App and device facts: this app's version, other installed apps, the system bars, the client id.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // getLongVersionCode is cast to int, keeping its low 32 bits. A missing package info gives
        // 0.
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives "" only when package info is missing; versionName itself may still be null.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Own package not found is reported as null, and both callers turn that into a
            // default.
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        // Null or empty names return false without asking the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        // Packages without a launcher activity yield null, and then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is needed because context may be a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Whether the device shows a software navigation bar (the screens then hide it).
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up a framework boolean by name. An id of 0 means the resource does not exist,
        // which is treated as no navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Gives the placeholder view the height of the status bar.
     */
    public static void fitStatusBar(Activity activity, View statusBarView) {
        if (statusBarView == null) {
            return;
        }
        int height = 0;
        // A missing framework dimension leaves the height at 0, which collapses the placeholder
        // view.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // A view that has no layout params yet is left unchanged.
        if (params != null) {
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }

    public static String getClientId() {
        // Reads through the application instance, so this throws if getInstance is null.
        return Settings.Secure.getString(BaseMusicApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
