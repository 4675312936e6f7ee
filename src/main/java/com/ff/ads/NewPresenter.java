package com.ff.ads;

/**
 * The keep-alive service's presenter: the repository and the network API it works with.
 */
public class NewPresenter<R extends Model> {
    public final R repository;
    public final MusicApi musicApi;

    public NewPresenter(R repository, MusicApi musicApi) {
        this.repository = repository;
        this.musicApi = musicApi;
    }
}
