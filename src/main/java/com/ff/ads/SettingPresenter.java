/*
 * Presenter for the settings screen. loadData hands the view the app's version name. sync checks
 * that the configured sibling app is installed, shows a popup, copies that app's songs into the
 * repository on an IO thread and reports the count on the view's UI scheduler. The view and model
 * come from WeakValueHolder as value and model.
 */
package com.ff.ads;

import android.content.Context;
import android.text.TextUtils;

import com.lightmp3music.free.music.download.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * Settings presenter: reports the version name and runs the sync from the sibling app.
 */
public class SettingPresenter extends WeakValueHolder<SettingView, MusicRepository> {

    public SettingPresenter(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    public void loadData() {
        value.onVersionNameLoaded(AppUtils.getVersionName(value.getAppContext()));
    }

    /**
     * Reads the sibling app named by the config into its song list, then posts MusicRefreshEvent
     * so the lists reload.
     */
    public void sync() {
        Context context = value.getAppContext();
        RemoteConfig config = BaseMusicApplication.getInstance().getRemoteConfig();
        String pkgName = config.getPackageName();
        // An empty package name or an app that is not installed ends here with a message, so no
        // popup appears and no background work starts.
        if (TextUtils.isEmpty(pkgName) || !AppUtils.isInstalled(context, pkgName)) {
            value.showMessage(context.getString(R.string.sync_no_app));
            return;
        }
        value.showPopup();
        Observable
                .create((ObservableEmitter<Integer> emitter) -> {
                    // Runs on the IO scheduler because of subscribeOn. The integer it returns is
                    // the count shown in the done message.
                    emitter.onNext(MainPresenter.syncFromApp(context, model, config.getSyncTitle(), config.getSyncUrl()));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(value.getUiScheduler())
                .subscribe(new BaseObserver<Integer>(value) {
                    @Override
                    public void onNext(Integer count) {
                        // The base observer's own handling of the view runs before the refresh
                        // event is posted and the message is shown.
                        super.onNext(count);
                        BusManager.getInstance().post(new MusicRefreshEvent(true));
                        value.showMessage(context.getString(R.string.sync_done, count));
                    }
                });
    }
}
