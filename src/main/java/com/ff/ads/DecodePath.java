package com.ff.ads;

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
}
