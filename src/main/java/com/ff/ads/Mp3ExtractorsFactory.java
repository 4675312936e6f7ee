/*
 * Supplies ExoPlayer with only the MP3 extractor through a shared INSTANCE. The Uri-and-headers
 * overload defers to the interface default, which returns the no-argument createExtractors result.
 */
package com.ff.ads;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.Map;

public final class Mp3ExtractorsFactory implements ExtractorsFactory {
    public static final Mp3ExtractorsFactory INSTANCE = new Mp3ExtractorsFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return Mp3Extractor.FACTORY.createExtractors();
    }
}
