/*
 * Builds providers from an AppDependencies source and sets them on fragments and popups. Each
 * create method pulls a MusicRepository and a MusicApi from appComponent, and
 * Preconditions.checkNotNull throws NullPointerException if either is null. Nothing is cached, so
 * every call and every injection gets new provider instances. The InjectorInterface inject methods
 * delegate to insert methods, which hand a provider to FragmentInjector or PopupInjector, and also
 * a DaoSession in the search fragment's case. Instances come from Builder, which requires
 * setAppComponent before build.
 */
package com.ff.ads;

import com.ff.liu.ui.YtSearchResultFragment;
import com.ff.liu.ui.dialog.EditPopup;
import com.ff.liu.ui.dialog.NewSonglistPopup;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;
import com.library.musicplay.greendao.DaoSession;

public final class InjectorComponent implements InjectorInterface {
    /**
     * The source of every dependency here; Builder never passes it null.
     */
    public final AppDependencies appComponent;

    public InjectorComponent(AppDependencies appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Repository and api retrieval is repeated in each create method; only the provider type built
     * from them differs.
     */
    public final PlaylistProvider createPlaylistProvider() {
        MusicRepository repository = this.appComponent.musicRepository();
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
        MusicApi api = this.appComponent.musicApi();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
        return new PlaylistProvider(repository, api);
    }

    public final MusicProvider createMusicProvider() {
        MusicRepository repository = this.appComponent.musicRepository();
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
        MusicApi api = this.appComponent.musicApi();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
        return new MusicProvider(repository, api);
    }

    public final MusicListProvider createMusicListProvider() {
        MusicRepository repository = this.appComponent.musicRepository();
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
        MusicApi api = this.appComponent.musicApi();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
        return new MusicListProvider(repository, api);
    }

    @CanIgnoreReturnValue
    public final YtSearchResultFragment insertYtSearchResultFragment(YtSearchResultFragment ytSearchResultFragment) {
        // The list provider is injected before the DaoSession is fetched, so a null session throws
        // after the fragment already holds its provider.
        FragmentInjector.injectMusicListProvider(ytSearchResultFragment, createMusicListProvider());
        DaoSession daoSession = appComponent.daoSession();
        Preconditions.checkNotNull(daoSession, "Cannot return null from a non-@Nullable component method");
        FragmentInjector.injectDaoSession(ytSearchResultFragment, daoSession);
        return ytSearchResultFragment;
    }

    @CanIgnoreReturnValue
    public final EditPopup insertEditPopup(EditPopup editPopup) {
        // Both popups go through PopupInjector.injectPopup and differ only in the provider:
        // MusicProvider here, PlaylistProvider for NewSonglistPopup.
        PopupInjector.injectPopup(editPopup, createMusicProvider());
        return editPopup;
    }

    @CanIgnoreReturnValue
    public final NewSonglistPopup insertNewSonglistPopup(NewSonglistPopup newSonglistPopup) {
        PopupInjector.injectPopup(newSonglistPopup, createPlaylistProvider());
        return newSonglistPopup;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void injectYtSearchResultFragment(YtSearchResultFragment fragment) {
        insertYtSearchResultFragment(fragment);
    }

    @Override
    public void injectEditPopup(EditPopup popup) {
        insertEditPopup(popup);
    }

    @Override
    public void injectNewSonglistPopup(NewSonglistPopup popup) {
        insertNewSonglistPopup(popup);
    }

    public static final class Builder {
        public AppDependencies appComponent;

        public Builder() {
        }

        public Builder setAppComponent(AppDependencies appComponent) {
            // A null argument fails here at once, not later at build.
            Preconditions.checkNotNull(appComponent);
            this.appComponent = appComponent;
            return this;
        }

        public InjectorInterface build() {
            // Throws IllegalStateException if setAppComponent was never called.
            Preconditions.checkBuilderRequirement(appComponent, AppDependencies.class);
            return new InjectorComponent(appComponent);
        }
    }
}
