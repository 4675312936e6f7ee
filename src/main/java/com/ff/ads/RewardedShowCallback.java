package com.ff.ads;

/** AdSdk's rewarded show chain reports through this. */
public interface NativeCallback {
    void onNativeResult(String name, boolean success);
}
