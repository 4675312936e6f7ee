package com.ff.ads;

import android.os.Environment;

public final class AppConstants {
    // The five fixed song lists created on the first launch; every other _id is a user list.
    public static final long SONG_LIST_FAVORITE = 1L;
    public static final long SONG_LIST_RECENT = 2L;
    public static final long SONG_LIST_DOWNLOAD = 3L;
    public static final long SONG_LIST_LOCAL = 4L;
    public static final long SONG_LIST_RECENT_VIDEO = 5L;

    // Downloaded songs are saved as DOWNLOAD_DIR + id.
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LightMP3/download/";
}
