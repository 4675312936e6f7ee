package com.ff.ads;

import android.content.Context;
import android.text.TextUtils;

import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.HistoryEntityDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import com.library.musicplay.greendao.SongListMusicEntity;
import com.library.musicplay.greendao.SongListMusicEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * The app's data: songs, song lists and search history in the greenDAO database, and the
 * server's ad switch. The DB methods run on the caller's thread (presenters call them on io).
 */
public class MusicRepository implements Model {

    public static final List<Long> FIXED_LISTS = Arrays.asList(AppConstants.SONG_LIST_FAVORITE,
            AppConstants.SONG_LIST_RECENT, AppConstants.SONG_LIST_DOWNLOAD,
            AppConstants.SONG_LIST_LOCAL, AppConstants.SONG_LIST_RECENT_VIDEO);

    public Context context;
    public ApiService apiService;
    public DownloadManager downloadManager;

    public MusicRepository(Context context, ApiService apiService, DownloadManager downloadManager) {
        this.context = context;
        this.apiService = apiService;
        this.downloadManager = downloadManager;
    }

    public DaoSession getDaoSession() {
        return BaseMusicApplication.getInstance().getDaoSession();
    }

    /**
     * 1 when the server lets this ad type show.
     */
    @Override
    public Observable<Integer> checkAdEnabled(String type, String clientId, int count, int limit) {
        return apiService.checkAdEnabled(type, clientId, count, limit);
    }

    public Observable<RemoteConfig> fetchConfig(String pkg, int ver) {
        return apiService.getConfig(pkg, ver);
    }

    /**
     * 1 when the server stored the feedback.
     */
    public Observable<Integer> submitFeedback(String title, String content) {
        return apiService.submitFeedback(title, content, context.getPackageName());
    }

    // ---- songs ----

    public MusicEntity getMusic(String id) {
        return id == null ? null : getDaoSession().getMusicEntityDao().load(id);
    }

    /**
     * Stores the song, or updates its stored row.
     */
    public void saveMusic(MusicEntity music) {
        getDaoSession().getMusicEntityDao().insertOrReplace(music);
    }

    /**
     * Keeps a stored row (and its download/local flags) when the song is already known.
     */
    public void saveIfAbsent(MusicEntity music) {
        if (getMusic(music.getId()) == null) {
            getDaoSession().getMusicEntityDao().insert(music);
        }
    }

    // ---- song lists and their songs ----

    /**
     * The lists the user made, in their saved order.
     */
    public List<SongListEntity> getAllPlaylists() {
        return getDaoSession().getSongListEntityDao().queryBuilder()
                .where(SongListEntityDao.Properties._id.notIn(FIXED_LISTS))
                .orderAsc(SongListEntityDao.Properties.Sort, SongListEntityDao.Properties._id)
                .list();
    }

    public SongListEntity getPlaylist(long listId) {
        return getDaoSession().getSongListEntityDao().load(listId);
    }

    /**
     * Adds a list at the end of the user's lists.
     */
    public synchronized SongListEntity createPlaylist(String name) {
        SongListEntity songList = new SongListEntity();
        songList.setName(name);
        songList.setSort(getAllPlaylists().size());
        getDaoSession().getSongListEntityDao().insert(songList);
        return songList;
    }

    public boolean renamePlaylist(SongListEntity songList, String name) {
        songList.setName(name);
        getDaoSession().getSongListEntityDao().update(songList);
        return true;
    }

    public boolean deletePlaylist(SongListEntity songList) {
        return deletePlaylists(java.util.Collections.singletonList(songList), true);
    }

    /**
     * Deletes the lists; with withSongs their song rows go too.
     */
    public boolean deletePlaylists(List<SongListEntity> playlists, boolean withSongs) {
        for (SongListEntity songList : playlists) {
            if (withSongs) {
                getDaoSession().getSongListMusicEntityDao().deleteInTx(queryListRows(songList.get_id()));
            }
            getDaoSession().getSongListEntityDao().delete(songList);
        }
        return true;
    }

    /**
     * Stores the given order of the user's lists.
     */
    public boolean saveSonglistOrder(List<SongListEntity> playlists) {
        for (int i = 0; i < playlists.size(); i++) {
            playlists.get(i).setSort(i);
        }
        getDaoSession().getSongListEntityDao().updateInTx(playlists);
        return true;
    }

    public List<SongListMusicEntity> queryListRows(long listId) {
        return getDaoSession().getSongListMusicEntityDao().queryBuilder()
                .where(SongListMusicEntityDao.Properties.SongListId.eq(listId))
                .orderAsc(SongListMusicEntityDao.Properties._id)
                .list();
    }

    /**
     * The songs of a list in their stored order.
     */
    public List<MusicEntity> getListMusics(long listId) {
        List<MusicEntity> musics = new ArrayList<>();
        for (SongListMusicEntity row : queryListRows(listId)) {
            MusicEntity music = getMusic(row.getMusicId());
            if (music != null) musics.add(music);
        }
        return musics;
    }

    public List<MusicEntity> getPlaylistMusics(SongListEntity songList) {
        return getListMusics(songList.get_id());
    }

    /**
     * The rows that put the song in the list.
     */
    public QueryBuilder<SongListMusicEntity> listRows(long listId, MusicEntity music) {
        return getDaoSession().getSongListMusicEntityDao().queryBuilder()
                .where(SongListMusicEntityDao.Properties.SongListId.eq(listId),
                        SongListMusicEntityDao.Properties.MusicId.eq(music.getId()));
    }

    public boolean isInList(long listId, MusicEntity music) {
        return listRows(listId, music).count() > 0;
    }

    /**
     * Appends the song to the list; false when it is already there.
     */
    public boolean addMusicToList(long listId, MusicEntity music) {
        if (music == null || music.getId() == null || isInList(listId, music)) return false;
        saveIfAbsent(music);
        getDaoSession().getSongListMusicEntityDao().insert(new SongListMusicEntity(null, listId, music.getId()));
        return true;
    }

    public boolean removeMusicFromList(long listId, MusicEntity music) {
        List<SongListMusicEntity> rows = listRows(listId, music).list();
        getDaoSession().getSongListMusicEntityDao().deleteInTx(rows);
        return !rows.isEmpty();
    }

    /**
     * Adds the song to a user's list; false when it is already in it.
     */
    public boolean addMusicToPlaylist(SongListEntity songList, MusicEntity music) {
        boolean added = addMusicToList(songList.get_id(), music);
        if (added) updateListInfo(songList);
        return added;
    }

    /**
     * Adds the songs not yet in the list; false when none was added.
     */
    public boolean addMusicsToPlaylist(SongListEntity songList, List<MusicEntity> musics) {
        boolean added = false;
        for (MusicEntity music : musics) {
            added |= addMusicToList(songList.get_id(), music);
        }
        if (added) updateListInfo(songList);
        return added;
    }

    public boolean removeFromSongList(MusicEntity music, SongListEntity songList) {
        boolean removed = removeMusicFromList(songList.get_id(), music);
        if (removed) updateListInfo(songList);
        return removed;
    }

    /**
     * Stores the given order of a list's songs.
     */
    public boolean saveSongOrder(List<MusicEntity> musics, SongListEntity songList) {
        getDaoSession().runInTx(() -> {
            getDaoSession().getSongListMusicEntityDao().deleteInTx(queryListRows(songList.get_id()));
            for (MusicEntity music : musics) {
                getDaoSession().getSongListMusicEntityDao().insert(new SongListMusicEntity(null, songList.get_id(), music.getId()));
            }
        });
        updateListInfo(songList);
        return true;
    }

    /**
     * Count and cover (the first song's picture, or its file for a local cover) of a user's list.
     */
    public void updateListInfo(SongListEntity songList) {
        List<MusicEntity> musics = getListMusics(songList.get_id());
        songList.setLen(musics.size());
        MusicEntity first = musics.isEmpty() ? null : musics.get(0);
        songList.setPic(first == null ? null : first.getPic());
        songList.setPic_uri(first == null || !TextUtils.isEmpty(first.getPic()) ? null : first.getUrl());
        getDaoSession().getSongListEntityDao().update(songList);
    }

    // ---- fixed lists ----

    public boolean isFavorite(MusicEntity music) {
        return music != null && isInList(AppConstants.SONG_LIST_FAVORITE, music);
    }

    /**
     * Adds the song to, or removes it from, the favourites; returns whether it is a favourite now.
     */
    public boolean toggleFavorite(MusicEntity music) {
        if (music == null) return false;
        if (removeMusicFromList(AppConstants.SONG_LIST_FAVORITE, music)) return false;
        return addMusicToList(AppConstants.SONG_LIST_FAVORITE, music);
    }

    /**
     * Moves the song to the top of the recently played list.
     */
    public void addRecent(MusicEntity music) {
        if (music == null || music.getId() == null) return;
        removeMusicFromList(AppConstants.SONG_LIST_RECENT, music);
        addMusicToList(AppConstants.SONG_LIST_RECENT, music);
    }

    /**
     * Recently played, newest first.
     */
    public List<MusicEntity> getRecentMusics() {
        List<MusicEntity> musics = getListMusics(AppConstants.SONG_LIST_RECENT);
        java.util.Collections.reverse(musics);
        return musics;
    }

    public boolean removeRecent(MusicEntity music) {
        return removeMusicFromList(AppConstants.SONG_LIST_RECENT, music);
    }

    public boolean isDownloaded(MusicEntity music) {
        if (music == null) return false;
        MusicEntity stored = getMusic(music.getId());
        return stored != null && stored.getIsDownloadSuccess();
    }

    /**
     * Songs whose download finished, in the order they were queued.
     */
    public List<MusicEntity> getDownloadedMusics() {
        List<MusicEntity> musics = new ArrayList<>();
        for (MusicEntity music : getListMusics(AppConstants.SONG_LIST_DOWNLOAD)) {
            if (music.getIsDownloadSuccess()) musics.add(music);
        }
        return musics;
    }

    /**
     * Marks the song as downloading (isDownload) and puts it in the download list.
     */
    public void markDownloading(MusicEntity music) {
        MusicEntity stored = getMusic(music.getId());
        music.setIsDownload(true);
        if (stored != null) music.setIsDownloadSuccess(stored.getIsDownloadSuccess());
        saveMusic(music);
        addMusicToList(AppConstants.SONG_LIST_DOWNLOAD, music);
    }

    /**
     * Marks the song's file as fully downloaded.
     */
    public void markDownloaded(MusicEntity music) {
        music.setIsDownload(true);
        music.setIsDownloadSuccess(true);
        saveMusic(music);
        addMusicToList(AppConstants.SONG_LIST_DOWNLOAD, music);
    }

    /**
     * Deletes the downloaded file and clears the song's download flags.
     */
    public boolean deleteDownloaded(MusicEntity music) {
        new File(AppConstants.DOWNLOAD_DIR + music.getId()).delete();
        music.setIsDownload(false);
        music.setIsDownloadSuccess(false);
        if (getMusic(music.getId()) != null) saveMusic(music);
        return removeMusicFromList(AppConstants.SONG_LIST_DOWNLOAD, music);
    }

    /**
     * The songs found on the device by the last scan.
     */
    public List<MusicEntity> getLocalMusics() {
        return getListMusics(AppConstants.SONG_LIST_LOCAL);
    }

    /**
     * Replaces the local list with the songs of a scan.
     */
    public void saveLocalMusics(List<MusicEntity> musics) {
        getDaoSession().runInTx(() -> {
            getDaoSession().getSongListMusicEntityDao().deleteInTx(queryListRows(AppConstants.SONG_LIST_LOCAL));
            for (MusicEntity music : musics) {
                music.setIsLocalMusic(true);
                saveMusic(music);
                addMusicToList(AppConstants.SONG_LIST_LOCAL, music);
            }
        });
    }

    /**
     * Drops a local song from the database (its file is deleted by the caller).
     */
    public boolean deleteLocalMusic(MusicEntity music) {
        List<SongListMusicEntity> rows = getDaoSession().getSongListMusicEntityDao().queryBuilder()
                .where(SongListMusicEntityDao.Properties.MusicId.eq(music.getId())).list();
        getDaoSession().getSongListMusicEntityDao().deleteInTx(rows);
        getDaoSession().getMusicEntityDao().deleteByKey(music.getId());
        for (SongListMusicEntity row : rows) {
            if (!FIXED_LISTS.contains(row.getSongListId())) updateListInfo(getPlaylist(row.getSongListId()));
        }
        return true;
    }

    // ---- search history ----

    /**
     * Search keywords, newest first.
     */
    public List<HistoryEntity> getHistory() {
        return getDaoSession().getHistoryEntityDao().queryBuilder()
                .orderDesc(HistoryEntityDao.Properties.Id).list();
    }

    /**
     * Stores a keyword once, as the newest.
     */
    public void saveHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;
        HistoryEntityDao dao = getDaoSession().getHistoryEntityDao();
        dao.deleteInTx(dao.queryBuilder().where(HistoryEntityDao.Properties.Data.eq(keyword)).list());
        dao.insert(new HistoryEntity(null, keyword));
    }

    public void deleteHistory(HistoryEntity history) {
        getDaoSession().getHistoryEntityDao().delete(history);
    }
}
