package com.ff.ads;

import android.app.RecoverableSecurityException;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.io.File;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The delete actions of the song actions popup (EditPopup).
 */
public class MusicProvider extends WeakValueHolder<PopupContract, MusicRepository> {

    /**
     * EditPopup.handleActivityResult retries a local delete when the user allows it.
     */
    public static final int REQUEST_DELETE = 100;

    public MusicProvider(MusicRepository model, MusicApi musicApi) {
        super(model, musicApi);
    }

    /**
     * Runs a DB change on io; a change of a song list reloads the screens that show lists.
     */
    public final void runOnIo(Callable<Boolean> change, boolean listChanged) {
        Observable.fromCallable(change)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>(value) {
                    @Override
                    public void onNext(Boolean changed) {
                        super.onNext(changed);
                        if (listChanged) BusManager.getInstance().post(new MusicRefreshEvent(true));
                    }
                });
    }

    public void removeRecent(MusicEntity music) {
        runOnIo(() -> model.removeRecent(music), false);
    }

    /**
     * Deletes a downloaded song's file and its download state.
     */
    public void onMusicRemoved(MusicEntity music) {
        runOnIo(() -> model.deleteDownloaded(music), false);
    }

    public void removeFromSongList(MusicEntity music, SongListEntity songList) {
        runOnIo(() -> model.removeFromSongList(music, songList), true);
    }

    public void deleteSongList(SongListEntity songList) {
        runOnIo(() -> model.deletePlaylist(songList), true);
    }

    /**
     * Deletes a local song's file and its row. When the system asks the user first (another
     * app's media), the activity shows that request with REQUEST_DELETE and nothing is deleted yet.
     */
    public void deleteLocalMusic(BaseMvpActivity activity, MusicEntity music) {
        if (music == null || music.getUrl() == null) return;
        try {
            if (music.getUrl().startsWith("content://")) {
                activity.getContentResolver().delete(Uri.parse(music.getUrl()), null, null);
            } else {
                new File(music.getUrl()).delete();
            }
        } catch (SecurityException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException) {
                try {
                    activity.startIntentSenderForResult(((RecoverableSecurityException) e).getUserAction()
                            .getActionIntent().getIntentSender(), REQUEST_DELETE, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException ignored) {
                }
            }
            return;
        }
        runOnIo(() -> model.deleteLocalMusic(music), false);
    }
}
