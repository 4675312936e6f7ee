/*
 * Supplies ApiService to the dependency graph. Each get pulls a Repository from the provider and
 * has AppModule build a new service from it.
 */
package com.ff.ads;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<ApiService> {
    public final AppModule module;
    public final Provider<Repository> repositoryProvider;

    public ApiServiceFactory(AppModule module, Provider<Repository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ApiService get() {
        // A null from provideApiService throws a NullPointerException with this message instead of
        // being injected.
        return Preconditions.checkNotNull(module.provideApiService(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiServiceFactory create(AppModule module, Provider<Repository> repositoryProvider) {
        return new ApiServiceFactory(module, repositoryProvider);
    }
}
