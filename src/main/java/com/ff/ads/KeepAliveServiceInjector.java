/*
 * Writes the keep-alive service's repository and presenter straight into its fields; each static
 * setter assigns one field, so those fields must stay non-final.
 */
package com.ff.ads;

import com.ff.liu.newp.KeepAliveService;

/**
 * Sets the keep-alive service's injected fields.
 */
public final class KeepAliveServiceInjector {

    public static void injectDataRepository(KeepAliveService instance, MusicRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }

    public static void injectPresenter(KeepAliveService instance, NewPresenter<MusicRepository> presenter) {
        instance.presenter = presenter;
    }
}
