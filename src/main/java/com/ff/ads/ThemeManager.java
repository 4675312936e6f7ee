package com.ff.ads;

import android.content.Context;

/**
 * The app's theme holder, one per component.
 */
public class ThemeManager {
    public final Context context;

    public ThemeManager(Context context) {
        this.context = context;
    }
}
