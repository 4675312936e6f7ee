package com.ff.ads;

import com.lightmp3music.free.music.download.R;

/**
 * Layouts of the float player, the ads and the menu rows.
 */
public final class LayoutIds {
    public static final int floatWindow = R.layout.float_window;
    public static final int floatHint = R.layout.float_hint;
    // AppLovin native ad layout (AdManager), by ads
    public static final int layout_native_ad = R.layout.layout_native_ad;
    /**
     * Hard-coded layout ID. The literal does not follow regenerated R values.
     */
    public static final int menuItem = 2130969519;
    /**
     * Fixed resource id; it stays valid only while the generated resource table keeps it.
     */
    public static final int pageLayoutId = 2131362198;
}
