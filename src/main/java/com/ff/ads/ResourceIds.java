/*
 * Holds one integer constant, assigned once in a static initializer.
 */
package com.ff.ads;

public final class ResourceIds {
    public static final int RES_ID;

    static {
        RES_ID = 2131952716;
    }
}
