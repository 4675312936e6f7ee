package com.ff.ads;

import com.ff.liu.newp.MyApp;
import com.library.musicplay.greendao.DaoSession;

/**
 * What the app's component hands out: the network API, the repository and the DAO session.
 */
public interface AppDependencies {

    void inject(MyApp app);

    MusicApi getMusicApi();

    MusicRepository getMusicRepository();

    DaoSession getDaoSession();

    default MusicApi musicApi() {
        return getMusicApi();
    }

    default MusicRepository musicRepository() {
        return getMusicRepository();
    }

    default DaoSession daoSession() {
        return getDaoSession();
    }
}
