package com.ff.ads;

/**
 * Runs posted work on the executor's thread.
 */
public interface Poster {
    void post(Runnable runnable);
}
