package com.ff.ads;

import android.graphics.Color;

public final class StatusBarColors {
    // The status bar colour of the app's screens.
    public static final int DEFAULT_COLOR = Color.WHITE;
}
