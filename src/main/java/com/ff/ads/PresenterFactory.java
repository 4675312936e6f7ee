/*
 * Builds a new PresenterHolder over the given repository and API on each call.
 */
package com.ff.ads;

public final class PresenterFactory {

    public static PresenterHolder<MusicRepository> create(MusicRepository repository, MusicApi musicApi) {
        return new PresenterHolder<>(repository, musicApi);
    }
}
