/*
 * Runs playlist operations against the MusicRepository held in model on the RxJava io scheduler
 * and delivers results on the view's UI scheduler. Each public method wraps one repository call in
 * Observable.create, which emits a single result and completes, then passes that result to a
 * BaseObserver bound to the view held in value. Loading hands the lists to showSonglists. Adding
 * songs and saving order post a MusicRefreshEvent on the bus, and the add methods also call
 * onAddSuccess. Each call reads value.getUiScheduler() while building its chain, so a view must be
 * held at call time.
 */
package com.ff.ads;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * 歌单Presenter
 *
 */
public class SongListPresenter extends WeakValueHolder<SongListView, MusicRepository> {


    /**
     * Both go to the WeakValueHolder base, which supplies the model and value fields used below.
     */
    public SongListPresenter(MusicRepository model, MusicApi musicApi) {
        super(model,musicApi);
    }


    private void loadPlaylists(ObservableEmitter<List<SongListEntity>> emitter) throws Exception {
        // Runs on an io thread because of subscribeOn; an exception thrown here reaches the
        // observer's error path instead of onNext.
        emitter.onNext(model.getAllPlaylists());
        emitter.onComplete();
    }

    private void removeMusicList(List<SongListEntity> playlists,
                                 ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(model.deletePlaylists(playlists, true));
        emitter.onComplete();
    }

    public void loadPlaylistsAsync() {
        // observeOn switches the result to the view's scheduler before showSonglists is called.
        Observable
                .create(this::loadPlaylists)
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<List<SongListEntity>>(SongListPresenter.this.value) {
                    @Override
                    public void onNext(List<SongListEntity> t) {
                        super.onNext(t);
                        // value is read when the result arrives, not when the request was made.
                        SongListPresenter.this.value.showSonglists(t);
                    }
                });
    }


    public void removePlaylists(List<SongListEntity> playlists) {
        Observable
                .<Boolean>create(emitter -> removeMusicList(playlists, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<Boolean>(value){
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only the base handler runs; no refresh event or view call follows a
                        // removal.
                        super.onNext(aBoolean);
                    }
                });
    }

    private void addMusicToPlaylistOnWorker(SongListEntity playlist,
                                            MusicEntity music,
                                            ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(model.addMusicToPlaylist(playlist, music));
        emitter.onComplete();
    }

    private void addMusicsToPlaylistOnWorker(SongListEntity playlist,
                                             List<MusicEntity> musics,
                                             ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(model.addMusicsToPlaylist(playlist, musics));
        emitter.onComplete();
    }

    /**
     * 添加{@link MusicEntity}到{@link SongListEntity}
     *
     * @param music    歌曲
     * @param playlist 歌单
     */
    public void addMusicToPlaylist(MusicEntity music, SongListEntity playlist) {
        Observable
                .<Boolean>create(emitter -> addMusicToPlaylistOnWorker(playlist, music, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<Boolean>(value) {
                    @Override
                    public void onNext(Boolean t) {
                        super.onNext(t);
                        // The refresh event is posted before onAddSuccess is called.
                        BusManager.getInstance().post(new MusicRefreshEvent(true));
                        SongListPresenter.this.value.onAddSuccess();
                    }
                });
    }

    /**
     * 添加{@link MusicEntity}列表到{@link SongListEntity}
     *
     * @param musics   歌曲列表
     * @param playlist 歌单
     */
    public void addMusicsToPlaylist(List<MusicEntity> musics, SongListEntity playlist) {
        // Same flow as the single-song add, but the whole list goes to one repository call.
        Observable
                .<Boolean>create(emitter -> addMusicsToPlaylistOnWorker(playlist, musics, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())

                .subscribe(new BaseObserver<Boolean>(value){
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        BusManager.getInstance().post(new MusicRefreshEvent(true));
                        SongListPresenter.this.value.onAddSuccess();
                    }
                });
    }

    /**
     * Stores the order of the lists as the view shows them after a drag.
     */
    public void saveSonglistOrder(List<SongListEntity> playlists) {
        Observable
                .create((ObservableEmitter<Boolean> emitter) -> {
                    emitter.onNext(model.saveSonglistOrder(playlists));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<Boolean>(value) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // Unlike the add methods, no view callback follows; only the refresh event
                        // is posted.
                        BusManager.getInstance().post(new MusicRefreshEvent(true));
                    }
                });
    }

}
