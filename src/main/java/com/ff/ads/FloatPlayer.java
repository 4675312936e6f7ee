package com.ff.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.ff.liu.newp.MyApp;
import com.ff.liu.ui.PlayActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;

import java.util.List;

/**
 * The float player of the app (BaseMusicApplication's floatPlayer): the overlay window that the
 * music service hands every entry to outside MUMA mode. It fills in FloatStateManager's views and
 * sizes and answers the activities' hide/isShowing/refresh calls.
 */
public class FloatPlayer extends FloatStateManager {

    public SeekBar seekBar;
    public MusicListAdapter playlistAdapter;
    public boolean seeking;

    public FloatPlayer(Context context) {
        super(context);
    }

    /** The window is expanded (normal or fullscreen). */
    @Override
    public boolean isShowing() {
        return screenLockView.getParent() != null && (viewState == 2 || viewState == 3);
    }

    /** Folds an expanded window back into the play page or the small window. */
    @Override
    public void hide() {
        if (viewState == 3) {
            enterNormal();
        }
        updateWindowMode();
    }

    /** Re-places a folded window after the screen under it changed. */
    @Override
    public void refresh() {
        if (currentEntity != null && viewState != 2 && viewState != 3) {
            updateWindowMode();
        }
    }

    /** The window is up with an entry. */
    @Override
    public boolean isActive() {
        return screenLockView.getParent() != null;
    }

    @Override
    public void initSizes() {
        // Runs inside the super constructor, before the screen size fields are read.
        DisplayMetrics metrics = BaseMusicApplication.getInstance().getResources().getDisplayMetrics();
        fullWidth = metrics.widthPixels;
        smallWidth = metrics.widthPixels / 2;
        normalHeight = smallWidth * 9 / 16;
        dragHeight = (int) (80 * metrics.density);
        marginTop = (int) (60 * metrics.density);
        topOffset = 0;
    }

    @Override
    public void onViewsCreated() {
        seekBar = screenLockView.findViewById(R.id.float_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                if (callback != null) {
                    callback.onSeek(bar.getProgress());
                }
            }
        });
        playlistAdapter = new MusicListAdapter(R.layout.bm, null, 6);
        playlistView.setLayoutManager(new LinearLayoutManager(appContext));
        playlistView.setAdapter(playlistAdapter);
        playlistAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (callback != null) {
                callback.onMusicChanged(playlistAdapter.getItem(position));
            }
        });
    }

    @Override
    public void onUiControllerCreated(UiControllerView view) {
        view.showControls(isNormalMode());
    }

    @Override
    public void setFavorite(Boolean favorite) {
        favoriteButton.setSelected(favorite);
        favoriteIcon.setSelected(favorite);
    }

    @Override
    public void setDownloaded(Boolean isDownload) {
        downloadIcon.setVisibility(isDownload ? View.VISIBLE : View.GONE);
    }

    @Override
    public void highlightMusic(String musicId, boolean scroll) {
        playlistAdapter.setPlayingState(musicId, scroll);
    }

    @Override
    public void updateProgress(float duration, float position) {
        if (seeking) return;
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
    }

    @Override
    public void showAudioCover(MusicEntity musicEntity) {
        coverImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadCover(MusicEntity musicEntity) {
        // Video entries show the video itself.
        if (!BaseMusicApplication.getInstance().isPlayable(musicEntity)) {
            coverImage.setVisibility(View.GONE);
            return;
        }
        if (musicEntity.getPic() == null || musicEntity.getPic().isEmpty()) {
            coverImage.setImageResource(R.drawable.eb);
        } else {
            Glide.with(appContext).load(musicEntity.getPic()).error(R.drawable.eb).into(coverImage);
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        playIcon.setImageResource(playing ? R.drawable.j0 : R.drawable.j2);
    }

    @Override
    public void showPlaylist() {
        playlistView.setVisibility(playlistView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPlaylistChanged(List<MusicEntity> list) {
        playlistAdapter.setList(list);
    }

    @Override
    public void openApp() {
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            safedk_Application_startActivity_1baa8fbf075affc453c08de2ba4a507f(BaseMusicApplication.getInstance(), intent);
        }
    }

    /**
     * The same quota as the other download paths: over the player screen its own download runs
     * (with the reward popup once the count is spent); elsewhere a spent count with both ad
     * switches on downloads nothing.
     */
    @Override
    public void download(MusicEntity musicEntity) {
        Activity activity = BaseMusicApplication.getInstance().getCurrentActivity();
        if (activity instanceof PlayActivity) {
            ((PlayActivity) activity).downloadMusic(musicEntity);
            return;
        }
        RemoteConfig config = BaseMusicApplication.getInstance().getRemoteConfig();
        int downloadCount = PrefsUtil.getInt(appContext, "DOWNLOAD_COUNT", 20);
        if (downloadCount <= 0 && config.getAdReward() != 0 && config.getAdReview() != 0) return;
        PrefsUtil.putValue(appContext, "DOWNLOAD_COUNT", downloadCount - 1);
        try {
            ((AppComponent) ((MyApp) BaseMusicApplication.getInstance()).getAppComponent()).downloadProvider.get().enqueue(musicEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
