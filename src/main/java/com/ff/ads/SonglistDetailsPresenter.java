/*
 * Presenter for one song list. loadSongs reads the list's songs from the repository on an IO
 * thread and hands them to the view on its UI scheduler. saveSongOrder writes a reordered list
 * back the same way and then posts a refresh event. Both pipelines emit one value and complete,
 * and each reports through a BaseObserver bound to the view.
 */
package com.ff.ads;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * The songs of one song list and their order.
 */
public class SonglistDetailsPresenter extends WeakValueHolder<SonglistDetailsView, MusicRepository> {

    public SonglistDetailsPresenter(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    public void loadSongs(SongListEntity songList) {
        Observable
                .create((ObservableEmitter<List<MusicEntity>> emitter) -> {
                    // Runs on the IO scheduler because of subscribeOn. showSongs is then called on
                    // the view's UI scheduler.
                    emitter.onNext(model.getPlaylistMusics(songList));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<List<MusicEntity>>(value) {
                    @Override
                    public void onNext(List<MusicEntity> musics) {
                        // The base observer's handling runs before the view gets the songs.
                        super.onNext(musics);
                        value.showSongs(musics);
                    }
                });
    }

    /**
     * Stores the songs' order as the list shows it after a drag.
     */
    public void saveSongOrder(List<MusicEntity> musics, SongListEntity songList) {
        Observable
                .create((ObservableEmitter<Boolean> emitter) -> {
                    // The boolean that saveSongOrder returns goes to the base observer but is not
                    // checked here. The refresh event below is therefore posted whether it is true
                    // or false.
                    emitter.onNext(model.saveSongOrder(musics, songList));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<Boolean>(value) {
                    @Override
                    public void onNext(Boolean saved) {
                        super.onNext(saved);
                        // The first song gives the list its cover, so the screens showing it reload.
                        BusManager.getInstance().post(new MusicRefreshEvent(true));
                    }
                });
    }
}
