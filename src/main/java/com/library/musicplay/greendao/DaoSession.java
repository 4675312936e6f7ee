/*
 * Gives one unit of work its own set of the four DAOs. For each DAO, the constructor clones that
 * DAO's config from the map DaoMaster built and sets up an identity scope of the requested type on
 * the clone. It then creates the DAO on that clone and registers it under its entity class, so the
 * session's generic entity calls reach the right DAO. Because each session sets up scopes on its
 * own clones, clear empties only this session's caches.
 */
package com.library.musicplay.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyEntityDaoConfig;
    private final DaoConfig musicEntityDaoConfig;
    private final DaoConfig songListEntityDaoConfig;
    private final DaoConfig songListMusicEntityDaoConfig;

    private final HistoryEntityDao historyEntityDao;
    private final MusicEntityDao musicEntityDao;
    private final SongListEntityDao songListEntityDao;
    private final SongListMusicEntityDao songListMusicEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the four DAO classes, or get returns null and the
        // clone call throws.
        historyEntityDaoConfig = daoConfigMap.get(HistoryEntityDao.class).clone();
        historyEntityDaoConfig.initIdentityScope(type);

        musicEntityDaoConfig = daoConfigMap.get(MusicEntityDao.class).clone();
        musicEntityDaoConfig.initIdentityScope(type);

        songListEntityDaoConfig = daoConfigMap.get(SongListEntityDao.class).clone();
        songListEntityDaoConfig.initIdentityScope(type);

        songListMusicEntityDaoConfig = daoConfigMap.get(SongListMusicEntityDao.class).clone();
        songListMusicEntityDaoConfig.initIdentityScope(type);

        historyEntityDao = new HistoryEntityDao(historyEntityDaoConfig, this);
        musicEntityDao = new MusicEntityDao(musicEntityDaoConfig, this);
        songListEntityDao = new SongListEntityDao(songListEntityDaoConfig, this);
        songListMusicEntityDao = new SongListMusicEntityDao(songListMusicEntityDaoConfig, this);

        // Keyed by entity class, so a session-level call given a HistoryEntity object is handed to
        // historyEntityDao.
        registerDao(HistoryEntity.class, historyEntityDao);
        registerDao(MusicEntity.class, musicEntityDao);
        registerDao(SongListEntity.class, songListEntityDao);
        registerDao(SongListMusicEntity.class, songListMusicEntityDao);
    }

    public void clear() {
        // Afterwards, loads read rows from the database again instead of returning objects cached
        // earlier in this session.
        historyEntityDaoConfig.clearIdentityScope();
        musicEntityDaoConfig.clearIdentityScope();
        songListEntityDaoConfig.clearIdentityScope();
        songListMusicEntityDaoConfig.clearIdentityScope();
    }

    public HistoryEntityDao getHistoryEntityDao() {
        return historyEntityDao;
    }

    public MusicEntityDao getMusicEntityDao() {
        return musicEntityDao;
    }

    public SongListEntityDao getSongListEntityDao() {
        return songListEntityDao;
    }

    public SongListMusicEntityDao getSongListMusicEntityDao() {
        return songListMusicEntityDao;
    }

}
