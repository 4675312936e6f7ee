/*
 * Assigns the search result fragment's presenter and DAO session straight into its fields; each
 * static setter writes one field and keeps no state of its own.
 */
package com.ff.ads;

import com.ff.liu.ui.YtSearchResultFragment;
import com.library.musicplay.greendao.DaoSession;

/**
 * Sets the search result fragment's injected fields.
 */
public final class FragmentInjector {

    public static void injectMusicListProvider(YtSearchResultFragment instance, MusicListProvider presenter) {
        instance.presenter = presenter;
    }

    public static void injectDaoSession(YtSearchResultFragment instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }
}
