/*
 * Dagger factory: each get() returns AppModule.provideDownloadManager(), and a null result throws
 * NullPointerException instead of being handed out.
 */
package com.ff.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadFactory implements Factory<DownloadManager> {
    public final AppModule module;

    public DownloadFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DownloadManager get() {
        return Preconditions.checkNotNull(module.provideDownloadManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DownloadFactory create(AppModule module) {
        return new DownloadFactory(module);
    }
}
