package com.ff.ads;

import com.lightmp3music.free.music.download.R;

/**
 * Dimension resources of the custom views.
 */
public class Dimens {
    public static final int DIMEN_PADDING = R.dimen.seekbar_padding;
}
