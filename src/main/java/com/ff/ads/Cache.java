package com.ff.ads;

import android.content.Context;

import java.io.File;

/**
 * The HTTP response cache of the app's client, in the app's cache directory.
 */
public class Cache {
    public final okhttp3.Cache httpCache;

    public Cache(Settings settings) {
        this.httpCache = new okhttp3.Cache(settings.directory, settings.maxSize);
    }

    public static class Settings {
        public final File directory;
        public final long maxSize = 10 * 1024 * 1024;

        public Settings(Context context) {
            this.directory = new File(context.getCacheDir(), "http");
        }
    }
}
