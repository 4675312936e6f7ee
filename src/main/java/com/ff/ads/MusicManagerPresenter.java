/*
 * Loads the songs of one song list from the repository on the io scheduler and delivers them on
 * the view's UI scheduler. The model and the view come from WeakValueHolder. A BaseObserver built
 * on that view receives the result and passes the list to the view's showMusicList.
 */
package com.ff.ads;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the songs to choose from.
 */
public class MusicManagerPresenter extends WeakValueHolder<MusicManagerView, MusicRepository> {

    public MusicManagerPresenter(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    public void loadSongList(SongListEntity songList) {
        Observable
                .create((ObservableEmitter<List<MusicEntity>> emitter) -> {
                    // The repository skips rows whose song is no longer stored, so the result can
                    // be shorter than the list's rows.
                    emitter.onNext(model.getPlaylistMusics(songList));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<List<MusicEntity>>(value) {
                    @Override
                    public void onNext(List<MusicEntity> musics) {
                        super.onNext(musics);
                        value.showMusicList(musics);
                    }
                });
    }
}
