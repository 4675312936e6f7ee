package com.ff.ads;

/** Told by a provider when a native load starts and whether it ended with an ad in the cache. */
public interface NativeLoadCallback {
    void onLoadResult(boolean success);

    void onLoadStarted();
}
