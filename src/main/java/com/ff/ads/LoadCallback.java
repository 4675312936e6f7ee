package com.ff.ads;

/** Told by a provider whether a load ended with an ad. */
public interface LoadCallback {
    void onResult(boolean loaded);
}
