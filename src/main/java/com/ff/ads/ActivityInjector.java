/*
 * Assigns a screen's presenter and DaoSession by writing its fields directly, so the screen can
 * use them once both calls have run.
 */
package com.ff.ads;

import com.library.musicplay.greendao.DaoSession;

/**
 * Sets a screen's injected fields.
 */
public final class ActivityInjector {

    public static <P extends WeakValueHolder> void injectPresenter(BaseMvpActivity<P> instance, P presenter) {
        instance.presenter = presenter;
    }

    public static void injectDaoSession(BaseMvpActivity<?> instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }
}
