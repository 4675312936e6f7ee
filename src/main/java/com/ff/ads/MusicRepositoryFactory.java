/*
 * Builds a MusicRepository by handing the module the current context, API service and download
 * manager, each taken from its provider. Every get call resolves all three providers again and
 * calls the module anew, so this class keeps no instance of its own. A null repository from the
 * module is not returned; Preconditions throws with the message shown.
 */
package com.ff.ads;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MusicRepositoryFactory implements Factory<MusicRepository> {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<ApiService> apiServiceProvider;
    public final Provider<DownloadManager> downloadManagerProvider;

    public MusicRepositoryFactory(AppModule module, Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<DownloadManager> downloadManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.downloadManagerProvider = downloadManagerProvider;
    }

    @Override
    public MusicRepository get() {
        // The three providers are resolved in argument order (context, API service, download
        // manager) before the module method runs.
        return Preconditions.checkNotNull(module.provideMusicRepository(contextProvider.get(), apiServiceProvider.get(), downloadManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MusicRepositoryFactory create(AppModule module, Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<DownloadManager> downloadManagerProvider) {
        return new MusicRepositoryFactory(module, contextProvider, apiServiceProvider, downloadManagerProvider);
    }
}
