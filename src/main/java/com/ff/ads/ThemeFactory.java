/*
 * Dagger factory for ThemeManager: each get() asks the held AppModule through provideThemeManager
 * and throws if that returns null; create is a static shorthand for the constructor.
 */
package com.ff.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeFactory implements Factory<ThemeManager> {
    public final AppModule module;

    public ThemeFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ThemeManager get() {
        return Preconditions.checkNotNull(module.provideThemeManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ThemeFactory create(AppModule module) {
        return new ThemeFactory(module);
    }
}
