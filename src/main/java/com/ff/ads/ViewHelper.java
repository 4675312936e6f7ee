package com.ff.ads;

import android.app.Activity;
import android.view.View;

/**
 * Sets the status bar's icon style of a screen: dark icons for a light bar, light icons for a dark
 * bar.
 */
public class ViewHelper {

    public void setLightStyle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setDarkStyle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
