/*
 * A shared Sink that holds nothing: release does no work and getCount always returns zero.
 */
package com.ff.ads;

public final class EmptySink implements Sink {
    public static final int ZERO = 0;
    public static final EmptySink INSTANCE = new EmptySink();

    @Override
    public void release() {

    }

    @Override
    public int getCount() {
        return ZERO;
    }
}
