/*
 * Dagger factory that asks AppModule for a SessionManager on each get() and pulls the Repository
 * from its provider at that moment. A null from the module becomes a NullPointerException carrying
 * the message below.
 */
package com.ff.ads;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionFactory implements Factory<SessionManager> {
    public final AppModule module;
    public final Provider<Repository> repositoryProvider;

    public SessionFactory(AppModule module, Provider<Repository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SessionManager get() {
        // The repository provider is resolved on every call, so whether instances are shared
        // depends on that provider and the module, not on this factory.
        return Preconditions.checkNotNull(module.provideSessionManager(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SessionFactory create(AppModule module, Provider<Repository> repositoryProvider) {
        return new SessionFactory(module, repositoryProvider);
    }
}
