package com.ff.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds a name, fetchers, transcoder and cache key to one decoder list for a source-to-result type
 * pair.
 */
public class DecodePath<SRC, DST> {
    public final DecoderList<DST> decoders;
    public final String cacheKey;
    public final String name;
    public final DataTag dataFetcher;
    public final Transcoder<DST, ?> transcoder;
    public final DataTag decodeFetcher;

    public DecodePath(String name, DataTag dataFetcher, Transcoder<DST, ?> transcoder, DataTag decodeFetcher, String cacheKey) {
        this.name = name;
        this.dataFetcher = dataFetcher;
        this.transcoder = transcoder;
        this.decodeFetcher = decodeFetcher;
        this.cacheKey = cacheKey;
        // The decoder list is built from the same transcoder and cache key given here, so both
        // stay tied to this path.
        this.decoders = new DecoderList<DST>(transcoder, cacheKey);
    }

    /**
     * Returns this path so registrations can be chained.
     */
    public DecodePath<SRC, DST> addDecoders(DecoderCallback mainDecoder,
                                            DecoderCallback... otherDecoders) {
        decoders.addDecoders(mainDecoder, otherDecoders);
        return this;
    }

    /**
     * Names a fetcher of the path's data.
     */
    public interface DataTag {
    }

    /**
     * Turns a decoded resource of type A into type B.
     */
    public interface Transcoder<A, B> {
    }

    /**
     * One decoder registered on a path.
     */
    public interface DecoderCallback {
    }

    /**
     * The decoders of one path in registration order, with the path's transcoder and cache key.
     */
    public static class DecoderList<T> {
        public final Transcoder<T, ?> transcoder;
        public final String cacheKey;
        public final List<DecoderCallback> decoders = new ArrayList<>();

        public DecoderList(Transcoder<T, ?> transcoder, String cacheKey) {
            this.transcoder = transcoder;
            this.cacheKey = cacheKey;
        }

        public void addDecoders(DecoderCallback mainDecoder, DecoderCallback... otherDecoders) {
            decoders.add(mainDecoder);
            Collections.addAll(decoders, otherDecoders);
        }
    }
}
