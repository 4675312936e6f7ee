/*
 * A shared ExoPlayer ExtractorsFactory that hands out the library's default set of extractors.
 */
package com.ff.ads;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class DefaultExtractorFactory implements ExtractorsFactory {
    public static final DefaultExtractorFactory INSTANCE = new DefaultExtractorFactory();

    @Override
    public final Extractor[] createExtractors() {
        // A new DefaultExtractorsFactory per call gives each caller fresh extractor instances.
        return new DefaultExtractorsFactory().createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The interface default ignores the URI and headers and calls createExtractors().
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
