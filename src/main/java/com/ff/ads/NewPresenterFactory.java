/*
 * Builds a new NewPresenter over the given repository and API on each call.
 */
package com.ff.ads;

public final class NewPresenterFactory {

    public static NewPresenter<MusicRepository> create(MusicRepository repository, MusicApi musicApi) {
        return new NewPresenter<>(repository, musicApi);
    }
}
