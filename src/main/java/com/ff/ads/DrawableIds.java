package com.ff.ads;

import com.lightmp3music.free.music.download.R;

/**
 * Play mode icons of the float player, the same as the player screen's.
 */
public final class DrawableIds {
    public static final int playModeOrder = R.drawable.iy;
    public static final int playModeSingle = R.drawable.iw;
    public static final int playModeShuffle = R.drawable.ix;
}
