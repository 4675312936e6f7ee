package com.ff.ads;

import com.library.musicplay.greendao.MusicEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * The player screen's presenter: reads whether the playing entry is already downloaded.
 */
public class PlayPresenter extends WeakValueHolder<VisibilityListener, MusicRepository> {

    public PlayPresenter(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    /**
     * Copies the stored download flag onto the entry and tells the view whether the download
     * button must go (true: downloaded or downloading).
     */
    public void refreshDownloadState(MusicEntity entity) {
        Observable
                .create((ObservableEmitter<Boolean> emitter) -> {
                    MusicEntity stored = model.getMusic(entity.getId());
                    emitter.onNext(stored != null && stored.getIsDownload());
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<Boolean>(value) {
                    @Override
                    public void onNext(Boolean downloaded) {
                        super.onNext(downloaded);
                        entity.setIsDownload(downloaded);
                        if (value != null) {
                            value.onEnabledChanged(downloaded);
                        }
                    }
                });
    }
}
