package com.ff.ads;

import com.lightmp3music.free.music.download.R;

/**
 * The app's theme colours as colour resources.
 */
public class ThemeColors {
    public static final int COLOR_ACCENT = R.color.main_2;
    public static final int COLOR_MUTED = R.color.black_50;
    public static final int COLOR_BG = R.color.loading_bg;
}
