/*
 * Creates and renames song lists through MusicRepository on the io scheduler, delivering results
 * on the main thread. Both operations first pass the name through checkName. After success they
 * post a MusicRefreshEvent on the bus and then call the SongListCallback view.
 */
package com.ff.ads;

import android.text.TextUtils;

import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Creates and renames the user's song lists.
 */
public class PlaylistProvider extends WeakValueHolder<SongListCallback, MusicRepository> {

    public PlaylistProvider(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    /**
     * An empty name is refused with a message and nothing is stored.
     */
    public final boolean checkName(String name) {
        // A null, empty or whitespace-only name, such as "   ", trims to empty and is refused; the
        // message text comes from the view's app context.
        if (TextUtils.isEmpty(name == null ? null : name.trim())) {
            value.showMessage(value.getAppContext().getString(R.string.songlist_name_empty));
            return false;
        }
        return true;
    }

    public void createSongList(String name) {
        if (!checkName(name)) return;
        // The stored name is trimmed, so " Rock " is saved as "Rock".
        Observable.fromCallable(() -> model.createPlaylist(name.trim()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SongListEntity>(value) {
                    @Override
                    public void onNext(SongListEntity songList) {
                        super.onNext(songList);
                        // Other subscribers to MusicRefreshEvent learn of the new list first; the
                        // view is told after.
                        BusManager.getInstance().post(new MusicRefreshEvent(true));
                        value.onSongListCreated(songList);
                    }
                });
    }

    public void updateSongList(SongListEntity songList, String name) {
        if (!checkName(name)) return;
        Observable.fromCallable(() -> model.renamePlaylist(songList, name.trim()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>(value) {
                    @Override
                    public void onNext(Boolean renamed) {
                        super.onNext(renamed);
                        BusManager.getInstance().post(new MusicRefreshEvent(true));
                        // The view receives the same songList object passed in; the renamed flag
                        // is not consulted here.
                        value.onSongListUpdated(songList);
                    }
                });
    }
}
