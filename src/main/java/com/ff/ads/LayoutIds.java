package com.ff.ads;

import com.lightmp3music.free.music.download.R;

/**
 * Layouts of the float player.
 */
public final class LayoutIds {
    public static final int floatWindow = R.layout.float_window;
    public static final int floatHint = R.layout.float_hint;
    // AppLovin native ad layout (AdManager), by ads
    public static final int layout_native_ad = R.layout.layout_native_ad;
}
