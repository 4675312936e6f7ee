/*
 * Dagger factory: each get() returns AppModule.provideDaoSession(), and a null result throws
 * NullPointerException instead of being handed out.
 */
package com.ff.ads;

import com.library.musicplay.greendao.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoSessionFactory implements Factory<DaoSession> {
    public final AppModule module;

    public DaoSessionFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DaoSession get() {
        return Preconditions.checkNotNull(module.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DaoSessionFactory create(AppModule module) {
        return new DaoSessionFactory(module);
    }
}
