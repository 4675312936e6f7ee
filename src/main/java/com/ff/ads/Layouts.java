package com.ff.ads;

import com.lightmp3music.free.music.download.R;

/**
 * Layout resources of the shared popups.
 */
public class Layouts {
    public static final int LOAD_POPUP = R.layout.popup_load;
}
