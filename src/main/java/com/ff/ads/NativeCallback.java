package com.ff.ads;

/** AdSdk's native load chain reports through this. */
public interface FullCallback {
    void onFullFailed(String name);

    void onFullLoaded(String name);

    void onFullCancelled(String name);
}
