package com.ff.ads;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class DefaultExtractorFactory implements com.applovin.exoplayer2.e.l {
    /**
     * Holds no state, so this single instance can be shared by every caller.
     */
    public static final DefaultExtractorFactory INSTANCE = new DefaultExtractorFactory();

    @Override
    public final h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.a.a.oOoO0oo();
    }

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorFactoryDefaults.$default$a(this, uri, map);
    }
}
