package com.ff.ads;

public final class ViewIds3 {
    /**
     * Fixed resource id; it stays valid only while the generated resource table keeps it.
     */
    public static final int itemId = 2131362632;
}
