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

    public static void injectPlayerService(MyApp instance, MusicRepository playerService) {
        instance.repository = playerService;
    }

    public static void injectThemeManager(MyApp instance, ThemeManager themeManager) {
        instance.themeManager = themeManager;
    }

    public static void injectPlaybackRepository(MyApp instance, MusicApi playbackRepository) {
        instance.playbackRepository = playbackRepository;
    }

    public static void injectPresenterHolder(MyApp instance, PresenterHolder<MusicRepository> presenterHolder) {
        instance.presenterHolder = presenterHolder;
    }
}
