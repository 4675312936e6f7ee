/*
 * Nine MODE_ constants name positions 0 to 9 of the ten-entry attrs array, and position 7 has no
 * constant.
 */
package com.ff.ads;

// Indices into the styleable attribute array below.
public final class AttrIds {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MEDIUM = 4;
    public static final int MODE_DEFAULT = 2;
    public static final int MODE_SMALL = 3;
    public static final int MODE_LARGE = 8;
    public static final int MODE_NONE = 0;
    public static final int MODE_FULL = 9;
    public static final int MODE_TALL = 6;
    public static final int MODE_WIDE = 5;

    /**
     * Order matters here because each constant is a position in this array, so moving an entry
     * changes what that constant selects.
     */
    public static final int[] attrs = new int[] {
            2130969384, 2130969385, 2130969386, 2130969387, 2130969388,
            2130969674, 2130969676, 2130969677, 2130969678, 2130969679 };
}
