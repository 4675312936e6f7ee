package com.ff.ads;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads MusicActivity's lists from the DB and, for the downloads in progress, from the
 * DownloadManager.
 */
public class MusicPresenter extends WeakValueHolder<MusicListView, MusicRepository> {

    public MusicPresenter(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    public void loadDownloaded() {
        showList(() -> model.getDownloadedMusics());
    }

    public void loadRecent() {
        showList(() -> model.getRecentMusics());
    }

    /**
     * The songs stored by the home screen's scan of the device.
     */
    public void loadLocal() {
        showList(() -> model.getLocalMusics());
    }

    /**
     * withDownloaded (the downloaded list) only updates the title bar's icon to the downloads in
     * progress; otherwise they are the list.
     */
    public void loadDownloading(boolean withDownloaded) {
        Observable
                .fromCallable(() -> model.downloadManager.getTasks())
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<List<MusicEntity>>(value) {
                    @Override
                    public void onNext(List<MusicEntity> musics) {
                        super.onNext(musics);
                        if (value == null) return;
                        if (withDownloaded) {
                            value.updateRightImageVisible(musics.size());
                        } else {
                            value.showMusicList(musics);
                        }
                    }
                });
    }

    public void showList(Callable<List<MusicEntity>> source) {
        Observable
                .fromCallable(source)
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<List<MusicEntity>>(value) {
                    @Override
                    public void onNext(List<MusicEntity> musics) {
                        super.onNext(musics);
                        if (value != null) {
                            value.showMusicList(musics);
                        }
                    }
                });
    }
}
