package com.ff.ads;

/**
 * Runs posted work on the executor's thread.
 */
public interface Executor2 {
    void post(Runnable runnable);
}
