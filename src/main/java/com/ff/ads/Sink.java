package com.ff.ads;

/**
 * A consumer that holds resources until released and counts what it took.
 */
public interface Sink {
    void release();

    int getCount();
}
