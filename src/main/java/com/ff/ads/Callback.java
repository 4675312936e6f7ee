package com.ff.ads;

/**
 * Hands out a value when asked.
 */
public interface Callback<R> {
    R invoke();
}
