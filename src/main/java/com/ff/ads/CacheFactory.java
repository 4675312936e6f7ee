/*
 * Dagger factory: each get() builds a Settings from settingsProvider, hands it to
 * AppModule.provideCache, and throws NullPointerException when that returns null.
 */
package com.ff.ads;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheFactory implements Factory<Cache> {
    public final AppModule module;
    public final Provider<Cache.Settings> settingsProvider;

    public CacheFactory(AppModule module, Provider<Cache.Settings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Cache get() {
        return Preconditions.checkNotNull(module.provideCache(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CacheFactory create(AppModule module, Provider<Cache.Settings> settingsProvider) {
        return new CacheFactory(module, settingsProvider);
    }
}
