package com.ff.ads;

import com.ff.liu.newp.MyApp;
import com.library.musicplay.greendao.DaoSession;

/**
 * What the app's component hands out: the network API, the repository and the DAO session.
 */
public interface AppDependencies {

    void inject(MyApp app);

    MusicApi getPlaybackRepository();

    MusicRepository getPlayerService();

    DaoSession getDaoSession();

    default MusicApi musicApi() {
        return getPlaybackRepository();
    }

    default MusicApi appEnvironment() {
        return getPlaybackRepository();
    }

    default MusicRepository musicRepository() {
        return getPlayerService();
    }

    default MusicRepository dataRepository() {
        return getPlayerService();
    }

    default DaoSession daoSession() {
        return getDaoSession();
    }
}
