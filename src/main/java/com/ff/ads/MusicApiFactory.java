/*
 * Dagger factory for MusicApi: each get asks the module for an instance built from the current
 * context and session manager providers and rejects a null result.
 */
package com.ff.ads;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MusicApiFactory implements Factory<MusicApi> {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<SessionManager> sessionManagerProvider;

    public MusicApiFactory(AppModule module, Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public MusicApi get() {
        // checkNotNull throws NullPointerException with this message if provideMusicApi returns
        // null, because the provides method is not marked nullable.
        return Preconditions.checkNotNull(module.provideMusicApi(contextProvider.get(), sessionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MusicApiFactory create(AppModule module, Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider) {
        return new MusicApiFactory(module, contextProvider, sessionManagerProvider);
    }
}
