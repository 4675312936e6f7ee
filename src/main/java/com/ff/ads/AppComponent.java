/*
 * Builds the application's object graph from an AppModule and hands the resulting services to
 * MyApp. The builder demands a module, the constructor wires one Provider per service in
 * dependency order, and injectApp then pulls instances from those providers into the app. Every
 * provider except the Context one is wrapped in DoubleCheck, so its first get() creates the object
 * and later calls return that same instance. That is how the repository, API service and session
 * are shared as single copies.
 */
package com.ff.ads;

import android.content.Context;

import com.ff.liu.newp.MyApp;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.library.musicplay.greendao.DaoSession;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponent implements AppDependencies {
    public Provider<Repository.Config> networkConfigProvider;

    public Provider<Context> contextProvider;

    public Provider<Cache> cacheProvider;

    public Provider<SessionManager> sessionProvider;

    public Provider<MusicApi> musicApiProvider;

    public Provider<MusicRepository> musicRepositoryProvider;

    public Provider<Cache.Settings> settingsProvider;

    public Provider<DaoSession> daoSessionProvider;

    public Provider<Repository> repositoryProvider;

    public Provider<ApiService> apiServiceProvider;

    public Provider<DownloadManager> downloadProvider;

    public Provider<ThemeManager> themeProvider;

    public AppComponent(AppModule module) {
        initialize(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here because each factory receives provider fields assigned on earlier lines.
     * Settings must come before cache, network config and cache before repository, and repository
     * before the API service and session. Moving a line up would hand a factory a field that is
     * still null.
     */
    public final void initialize(AppModule module) {
        this.daoSessionProvider = DoubleCheck.provider(DaoSessionFactory.create(module));
        // Left unwrapped, so every get() goes back to the module factory instead of reusing a
        // stored result.
        this.contextProvider = ContextFactory.create(module);
        this.networkConfigProvider = DoubleCheck.provider(NetworkConfigFactory.create(module));
        this.settingsProvider = DoubleCheck.provider(SettingsFactory.create(module));
        this.cacheProvider = DoubleCheck.provider(CacheFactory.create(module, this.settingsProvider));
        this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(module, this.networkConfigProvider, this.cacheProvider));
        this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(module, this.repositoryProvider));
        this.downloadProvider = DoubleCheck.provider(DownloadFactory.create(module));
        this.musicRepositoryProvider = DoubleCheck.provider(MusicRepositoryFactory.create(module, this.contextProvider, this.apiServiceProvider, this.downloadProvider));
        this.themeProvider = DoubleCheck.provider(ThemeFactory.create(module));
        this.sessionProvider = DoubleCheck.provider(SessionFactory.create(module, this.repositoryProvider));
        this.musicApiProvider = DoubleCheck.provider(MusicApiFactory.create(module, this.contextProvider, this.sessionProvider));
    }

    @CanIgnoreReturnValue
    public final MyApp injectApp(MyApp app) {
        // Each get() returns the memoized instance, so the app receives the same objects that the
        // getters below return.
        AppInjector.injectDaoSession(app, this.daoSessionProvider.get());
        AppInjector.injectMusicRepository(app, this.musicRepositoryProvider.get());
        AppInjector.injectThemeManager(app, this.themeProvider.get());
        AppInjector.injectMusicApi(app, this.musicApiProvider.get());
        AppInjector.injectPresenterHolder(app, createPresenterHolder());
        return app;
    }

    /**
     * Combines the shared music repository and music API through PresenterFactory; injectApp calls
     * this for the app's presenter holder.
     */
    public final PresenterHolder<MusicRepository> createPresenterHolder() {
        return PresenterFactory.create(this.musicRepositoryProvider.get(), this.musicApiProvider.get());
    }

    @Override
    public void inject(MyApp app) {
        injectApp(app);
    }

    @Override
    public MusicApi getMusicApi() {
        return this.musicApiProvider.get();
    }

    @Override
    public DaoSession getDaoSession() {
        return this.daoSessionProvider.get();
    }

    @Override
    public MusicRepository getMusicRepository() {
        return this.musicRepositoryProvider.get();
    }

    public static final class Builder {
        public AppModule appModule;

        public Builder() {
        }

        public Builder setAppModule(AppModule app) {
            Preconditions.checkNotNull(app);
            this.appModule = app;
            return this;
        }

        public AppDependencies build() {
            // Throws if setAppModule was never called, so a component is never built without a
            // module.
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            return new AppComponent(this.appModule);
        }
    }
}
