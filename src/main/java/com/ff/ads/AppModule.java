/*
 * Builds the app-wide objects from one Application. A network config and a cache form a
 * Repository, which creates ApiService. That service, the context and a DownloadManager form
 * MusicRepository, and SessionManager's API client backs MusicApi. Every method returns a new
 * object per call, so any sharing of instances is up to the caller.
 */
package com.ff.ads;

import android.app.Application;
import android.content.Context;

import com.library.musicplay.greendao.DaoMaster;
import com.library.musicplay.greendao.DaoSession;

/**
 * Builds the app-wide objects of the component.
 */
public class AppModule {
    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Context provideContext() {
        return application;
    }

    public DaoSession provideDaoSession() {
        // Opens the "music.db" database with greenDAO's dev session, whose open helper drops and
        // recreates all tables when the schema version changes.
        return DaoMaster.newDevSession(application, "music.db");
    }

    public Repository.Config provideNetworkConfig() {
        return new Repository.Config();
    }

    public Cache.Settings provideSettings() {
        return new Cache.Settings(application);
    }

    public Cache provideCache(Cache.Settings settings) {
        return new Cache(settings);
    }

    /**
     * The Repository built from this config and cache is the one provideApiService and
     * provideSessionManager take.
     */
    public Repository provideRepository(Repository.Config config, Cache cache) {
        return new Repository(config, cache);
    }

    public ApiService provideApiService(Repository repository) {
        return repository.create(ApiService.class);
    }

    public DownloadManager provideDownloadManager() {
        return new DownloadManager(application);
    }

    public MusicRepository provideMusicRepository(Context context, ApiService apiService, DownloadManager downloadManager) {
        return new MusicRepository(context, apiService, downloadManager);
    }

    public ThemeManager provideThemeManager() {
        return new ThemeManager(application);
    }

    public SessionManager provideSessionManager(Repository repository) {
        return new SessionManager(repository);
    }

    public MusicApi provideMusicApi(Context context, SessionManager sessionManager) {
        // MusicApi is built only on the ApiClient handed out by SessionManager.
        return new MusicApi(sessionManager.getApiClient());
    }
}
