/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package com.ff.ads;

public final class AppIds {
    public static final int resourceId = 2132082693;
}
