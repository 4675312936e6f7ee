package com.ff.ads;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours a screen's status bar: setColor keeps the colour, apply puts it on the window.
 */
public class StatusBarHelper {
    public final Activity activity;
    public int color = StatusBarColors.DEFAULT_COLOR;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper getInstance(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper setColor(int color) {
        this.color = color;
        return this;
    }

    public void apply() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
