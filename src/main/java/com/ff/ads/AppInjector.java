/*
 * Assigns injected dependencies straight into the public fields of MyApp. Each method is a single
 * assignment, so calling one again replaces the earlier value.
 */
package com.ff.ads;

import com.ff.liu.newp.MyApp;
import com.library.musicplay.greendao.DaoSession;

/**
 * Sets the application's injected fields.
 */
public final class AppInjector {

    public static void injectDaoSession(MyApp instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }

    public static void injectMusicRepository(MyApp instance, MusicRepository musicRepository) {
        // The MusicRepository lands in the repository field, which getRepository and getDbManager
        // later read.
        instance.repository = musicRepository;
    }

    public static void injectThemeManager(MyApp instance, ThemeManager themeManager) {
        instance.themeManager = themeManager;
    }

    public static void injectMusicApi(MyApp instance, MusicApi musicApi) {
        instance.musicApi = musicApi;
    }

    public static void injectPresenterHolder(MyApp instance, PresenterHolder<MusicRepository> presenterHolder) {
        instance.presenterHolder = presenterHolder;
    }
}
