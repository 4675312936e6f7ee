/*
 * Dagger factory for Repository: each get() pulls a Config and a Cache from their providers and
 * passes them to AppModule.provideRepository.
 */
package com.ff.ads;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<Repository> {
    public final AppModule module;
    public final Provider<Repository.Config> configProvider;
    public final Provider<Cache> cacheProvider;

    public RepositoryFactory(AppModule module, Provider<Repository.Config> configProvider, Provider<Cache> cacheProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Repository get() {
        // Both providers are asked on every call, config first; a null Repository from the module
        // throws NullPointerException with the given message.
        return Preconditions.checkNotNull(module.provideRepository(configProvider.get(), cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RepositoryFactory create(AppModule module, Provider<Repository.Config> configProvider, Provider<Cache> cacheProvider) {
        return new RepositoryFactory(module, configProvider, cacheProvider);
    }
}
