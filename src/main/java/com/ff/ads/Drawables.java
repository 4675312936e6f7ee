package com.ff.ads;

import com.lightmp3music.free.music.download.R;

/**
 * Drawable resources of the custom views.
 */
public class Drawables {
    public static final int DEFAULT_THUMB = R.drawable.seekbar_thumb;
}
