package com.ff.ads;

/** AdSdk's native load chain reports through this. */
public interface NativeCallback {
    void onNativeFailed(String name);

    void onNativeLoaded(String name);

    void onNativeLoadStarted(String name);
}
