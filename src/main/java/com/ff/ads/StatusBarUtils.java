package com.ff.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar size for views outside an activity (the float player window).
 */
public final class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Gives the placeholder view the height of the status bar. */
    public static void fitStatusBar(Context context, View statusBarView) {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (params != null) {
            params.height = getStatusBarHeight(context);
            statusBarView.setLayoutParams(params);
        }
    }
}
