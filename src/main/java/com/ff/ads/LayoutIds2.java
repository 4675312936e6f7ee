package com.ff.ads;

public final class LayoutIds2 {
    /**
     * Hard-coded layout ID. The literal does not follow regenerated R values.
     */
    public static final int layoutId = 2130969519;
}
