/*
 * Dagger factory that hands out Cache.Settings from AppModule.provideSettings on each get(). It
 * throws NullPointerException with the message when the module returns null.
 */
package com.ff.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<Cache.Settings> {
    public final AppModule module;

    public SettingsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Cache.Settings get() {
        return Preconditions.checkNotNull(module.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingsFactory create(AppModule module) {
        return new SettingsFactory(module);
    }
}
