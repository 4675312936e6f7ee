package com.ff.ads;

public final class SourceProviderModule {

    /**
     * The source the H5 helper reads its songs from: the repository.
     */
    public static Callback<MusicRepository> provideSourceProvider(MusicRepository repository, MusicApi musicApi) {
        return () -> repository;
    }
}
