/*
 * Each public method runs its work in an RxJava Observable on the io scheduler, switches to the
 * view's UI scheduler and reports through a BaseObserver bound to the view. refreshData starts two
 * independent queries whose callbacks may arrive in either order. scanLocalMusic saves and then
 * broadcasts MusicRefreshEvent. sync delegates to the static syncFromApp and calls onSyncComplete
 * both on a result and on an error. The static helpers need only a Context and a repository, so
 * they can run without a view.
 */
package com.ff.ads;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * Home presenter: loads the user's song lists and the local songs, scans the device's audio into
 * the local list, and syncs the songs a sibling app shares.
 */
public class MainPresenter extends WeakValueHolder<MainView, MusicRepository> {

    public MainPresenter(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    /**
     * All user lists and all local songs; the view keeps at most 6 lists and 10 songs.
     */
    public void refreshData() {
        // Lists and local songs load as two separate streams, so an error in one does not cancel
        // the other.
        Observable
                .create((ObservableEmitter<List<SongListEntity>> emitter) -> {
                    emitter.onNext(model.getAllPlaylists());
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<List<SongListEntity>>(value) {
                    @Override
                    public void onNext(List<SongListEntity> t) {
                        super.onNext(t);
                        value.onSonglistsLoaded(t);
                    }
                });
        Observable
                .create((ObservableEmitter<List<MusicEntity>> emitter) -> {
                    emitter.onNext(model.getLocalMusics());
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<List<MusicEntity>>(value) {
                    @Override
                    public void onNext(List<MusicEntity> t) {
                        super.onNext(t);
                        value.onMusicLoaded(t);
                    }
                });
    }

    /**
     * Reads the device's music through the content resolver, stores it as the local list and
     * posts MusicRefreshEvent so the lists reload.
     */
    public void scanLocalMusic(Context context) {
        // The application context is captured so the background work holds no reference to an
        // activity passed in.
        Context appContext = context.getApplicationContext();
        Observable
                .create((ObservableEmitter<Integer> emitter) -> {
                    List<MusicEntity> musics = queryLocalMusic(appContext);
                    // The songs are stored before the count is emitted, so screens reloading on
                    // MusicRefreshEvent read the new list.
                    model.saveLocalMusics(musics);
                    emitter.onNext(musics.size());
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<Integer>(value) {
                    @Override
                    public void onNext(Integer count) {
                        super.onNext(count);
                        // The scanned count is not used; the event is posted even when zero songs
                        // were found.
                        BusManager.getInstance().post(new MusicRefreshEvent(true));
                    }
                });
    }

    public static List<MusicEntity> queryLocalMusic(Context context) {
        List<MusicEntity> musics = new ArrayList<>();
        // Selects rows that MediaStore flags as music (IS_MUSIC non-zero), sorted by title; the
        // projection order fixes the column indexes 0 to 4 read below.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // With a null cursor from the resolver, an empty list is returned.
        if (cursor == null) {
            return musics;
        }
        try {
            while (cursor.moveToNext()) {
                MusicEntity music = new MusicEntity();
                // The MediaStore row id becomes the string id, e.g. row 42 gives "42"; column 4,
                // DATA, the file path, becomes the play url.
                music.setId(String.valueOf(cursor.getLong(0)));
                music.setTitle(cursor.getString(1));
                music.setAuthor(cursor.getString(2));
                // DURATION comes in milliseconds and is turned into the display time by
                // DurationUtils.
                music.setTime(DurationUtils.format(cursor.getLong(3)));
                music.setUrl(cursor.getString(4));
                musics.add(music);
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            cursor.close();
        }
        return musics;
    }

    /**
     * The sync popup is already showing; it is closed through onSyncComplete, also when the
     * sync fails.
     */
    public void sync(String pkgName, String title, String url) {
        // The context and the view's scheduler are read on the calling thread, before the work
        // moves to io.
        Context appContext = value.getAppContext();
        Observable
                .create((ObservableEmitter<Integer> emitter) -> {
                    emitter.onNext(syncFromApp(appContext, model, title, url));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<Integer>(value) {
                    @Override
                    public void onNext(Integer count) {
                        super.onNext(count);
                        value.onSyncComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        value.onSyncComplete();
                    }
                });
    }

    /**
     * Reads the songs the sibling app shares through its ContentProvider at url (rows in the
     * MusicEntity table's columns) into the user's list named title, made when missing. Returns
     * the number of songs read.
     */
    public static int syncFromApp(Context context, MusicRepository repository, String title, String url) {
        MusicEntityDao dao = repository.getDaoSession().getMusicEntityDao();
        List<MusicEntity> musics = new ArrayList<>();
        // Queries all rows of the sibling provider, unsorted, with this app's MusicEntity columns;
        // readEntity reads by position from offset 0, so both tables must match column for column.
        Cursor cursor = context.getContentResolver().query(Uri.parse(url), dao.getAllColumns(), null, null, null);
        // A null cursor leaves the list empty, so nothing is written and 0 is returned.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    MusicEntity music = dao.readEntity(cursor, 0);
                    // The sibling's downloaded files are not this app's.
                    music.setIsDownload(false);
                    music.setIsDownloadSuccess(false);
                    musics.add(music);
                }
            } finally {
                cursor.close();
            }
        }
        // Only a non-empty read touches the lists, so an empty or failed sync never creates an
        // empty list.
        if (!musics.isEmpty()) {
            SongListEntity songList = null;
            // The loop does not stop at a match, so with several lists of that name the last one
            // wins; TextUtils.equals also treats two nulls as equal.
            for (SongListEntity list : repository.getAllPlaylists()) {
                if (TextUtils.equals(list.getName(), title)) {
                    songList = list;
                }
            }
            if (songList == null) {
                songList = repository.createPlaylist(title);
            }
            repository.addMusicsToPlaylist(songList, musics);
        }
        // The count is of rows read from the sibling, not of songs newly added to the list.
        return musics.size();
    }
}
