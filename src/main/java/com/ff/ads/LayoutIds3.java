package com.ff.ads;

/**
 * Fixed resource id; it stays valid only while the generated resource table keeps it.
 */
public final class LayoutIds3 {
    public static final int pageLayoutId = 2131362198;
}
