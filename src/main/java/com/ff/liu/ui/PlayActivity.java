/*
 * Shows the now-playing screen: through its base class it follows the music service, copying the
 * current track, play state, repeat mode and progress into the view binding, and it sends button
 * and seek-bar input back to the service. Download requests go through downloadMusic. It spends a
 * stored DOWNLOAD_COUNT allowance or offers a rewarded ad. When an earned reward closes,
 * downloadListener adds the remote-config reward to that count and retries the entity held in
 * pendingEntity. Bus events for the now-playing item and for download state refresh the list popup
 * and the download button. initData and initView register the ad listener and the bus subscriber,
 * and onDestroy removes both.
 */
package com.ff.liu.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ff.liu.ui.dialog.MusicListPopup;
import com.ff.liu.ui.dialog.RewardPopup;
import com.ff.liu.ui.dialog.RotatePopup;
import com.ff.ads.Analytics;
import com.ff.ads.ActivityPlayBinding;
import com.ff.ads.PlayPresenter;
import com.ff.ads.NowPlayingEvent;
import com.ff.ads.PrefsUtil;
import com.ff.ads.AppLogger;
import com.bumptech.glide.Glide;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BaseMusicService;
import com.ff.ads.BusManager;
import com.ff.ads.AdLoadListener;
import com.ff.ads.RewardAdHelper;
import org.greenrobot.eventbus.Subscribe;
import com.ff.ads.AudioCover;
import com.ff.ads.DownloadStateEvent;
import com.ff.ads.VisibilityListener;
import com.ff.ads.BaseMvpActivity;
import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BaseMvpActivity<PlayPresenter> implements VisibilityListener, View.OnClickListener {

    /**
     * onPlayStateChanged pauses and resumes it only when it is non-null and only on KITKAT or
     * later, the first API level where Animator.pause and resume exist.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Created on the first playlist click and reused after that; refreshMusic(NowPlayingEvent)
     * scrolls it only once it exists.
     */
    public MusicListPopup musicListPopup;

    public ActivityPlayBinding binding;
    /**
     * Set by onMusicChanged, or by loadCurrentMusic when still null; the download click, the
     * song-list button and the DownloadStateEvent handler all read it.
     */
    public MusicEntity playingMusic;
    /** Music waiting to be downloaded once a rewarded ad has been watched. */
    public MusicEntity pendingEntity;

    /**
     * Only onRewardedClosed acts and every other callback is empty; it is registered in initData
     * and removed in onDestroy.
     */
    public AdLoadListener downloadListener = new AdLoadListener() {
        @Override
        public void onNativeLoadStarted(String group) {
        }

        @Override
        public void onExtraAdScreens(String group, int count) {
        }

        @Override
        public void onRewardedClosed(String group, boolean rewarded) {
            // Credit is granted only when the reward was earned and a download is still waiting;
            // any other close credits nothing.
            if (rewarded && pendingEntity != null) {
                showToast(getString(R.string.ad_rarned,
                        BaseMusicApplication.getInstance().getRemoteConfig().getRewardDownloadCount()));
                // The reward is added on top of what is left, with 20 used when nothing is stored
                // yet; for example 0 left plus a reward of 5 stores 5.
                int downloadCount = PrefsUtil.getInt(BaseMusicApplication.getInstance(), "DOWNLOAD_COUNT",
                        20) + BaseMusicApplication.getInstance().getRemoteConfig().getRewardDownloadCount();
                PrefsUtil.putValue(BaseMusicApplication.getInstance(), "DOWNLOAD_COUNT",
                        downloadCount);
                // Retries the waiting download; with the raised count downloadMusic can take the
                // direct path, which clears pendingEntity.
                downloadMusic(pendingEntity);
            }
        }

        @Override
        public void onRewardedLoaded(String group) {
        }

        @Override
        public void onInterstitialShown(String group, boolean shown) {
        }

        @Override
        public void onNativeLoaded(String group, boolean success) {
        }

        @Override
        public void onInterstitialLoaded(String group) {
        }

        @Override
        public void onAppOpenLoaded(String group, boolean success) {
        }

        @Override
        public void onAppOpenClosed(String group) {
        }
    };




    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported before normal dispatch, and the dispatch result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("butterknife", ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Starts the activity after letting SafeDK check the intent for ad clicks. */
    public static void startActivityTracked(Activity instance, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without starting anything or logging further.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        instance.startActivity(intent);
    }
@Override
    public void initData() {
        Analytics.addListener(downloadListener);
    }

    @Override
    public void injectComponent() {
        component.injectPlayActivity(this);
    }

    @Override
    public View createContentView() {
        // binding is assigned here and is read by initView, the state callbacks and the click
        // handlers.
        binding = ActivityPlayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // Subscribes both @Subscribe refreshMusic handlers; onDestroy unregisters before calling
        // super.onDestroy.
        BusManager.getInstance().register(this);
        bindListeners();
    }

    @Override
    public void onPlayModeChanged(int repeatMode) {
        super.onPlayModeChanged(repeatMode);
        // Three-way icon choice: MODE_ORDER, MODE_SINGLE, and any other value, unknown modes
        // included, which gets the third drawable.
        if (repeatMode == BaseMusicService.MODE_ORDER) {
            binding.playModeButton.setImageResource(R.drawable.iy);
        } else if (repeatMode == BaseMusicService.MODE_SINGLE) {
            binding.playModeButton.setImageResource(R.drawable.iw);
        } else {
            binding.playModeButton.setImageResource(R.drawable.ix);
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        super.onPlayStateChanged(isPlaying);
        if (isPlaying) {
            binding.playButton.setImageResource(R.drawable.j0);
            if (rotateAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotateAnimator.resume();
            }
        } else {
            binding.playButton.setImageResource(R.drawable.j2);
            if (rotateAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotateAnimator.pause();
            }
        }
    }

    @Override
    public void onMusicChanged(MusicEntity entity) {
        super.onMusicChanged(entity);
        // Cached so that clicks and bus events can act on the track without another remote call.
        playingMusic = entity;
        binding.titleText.setText(entity.getTitle());
        // Button rule, repeated in refreshMusic(DownloadStateEvent): local tracks never show it,
        // and other tracks show it only when the remote media type is 3 or more and the track is
        // not downloaded yet; media type 2 hides it even for an undownloaded stream.
        if (entity.getIsLocalMusic()) {
            binding.downloadButton.setVisibility(View.GONE);
        } else {
            presenter.refreshDownloadState(entity);
            if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() >= 3) {
                if (entity.getIsDownload()) {
                    binding.downloadButton.setVisibility(View.GONE);
                } else {
                    binding.downloadButton.setVisibility(View.VISIBLE);
                }
            } else {
                binding.downloadButton.setVisibility(View.GONE);
            }
        }


        // With no picture URL the cover is read from the audio at getUrl through AudioCover;
        // otherwise it is loaded from the URL. If the first request throws, each branch retries
        // without the current-drawable placeholder.
        if (TextUtils.isEmpty(entity.getPic())) {
            try {
                // Using the current drawable as placeholder keeps the previous cover visible until
                // the new one arrives.
                Glide.with(this).load(new AudioCover(BaseMusicApplication.getInstance(), entity.getUrl())).placeholder(binding.coverImage.getDrawable()).error(R.drawable.eb)
                        .dontAnimate()
                        .into(binding.coverImage);
            } catch (Exception e) {
                Glide.with(this).load(new AudioCover(BaseMusicApplication.getInstance(), entity.getUrl())).error(R.drawable.eb)
                        .dontAnimate()
                        .into(binding.coverImage);
            }
        } else {
            try {
                Glide.with(this).load(entity.getPic()).placeholder(binding.coverImage.getDrawable()).error(R.drawable.eb).into(binding.coverImage);
            } catch (Exception e) {
                Glide.with(this).load(entity.getPic()).dontAnimate().error(R.drawable.eb).into(binding.coverImage);
            }
        }

        // Pulls play state and repeat mode from the service so the icons match the new track; if a
        // RemoteException is thrown, the old icons stay.
        try {
            onPlayStateChanged(musicService.isPlaying());
            onPlayModeChanged(musicService.getPlayMode());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(long position, long bufferPosition, long duration) {
        super.onProgressUpdate(position, bufferPosition, duration);
        AppLogger.log(position + "=====du=" + duration);
        // The long values are cast to int. The bar is set directly and then again through its
        // config, which takes effect on apply().
        binding.seekBar.setProgressAndMax((int) position, (int) duration);
        BaseSeekBar1.SeekBarConfig config = binding.seekBar.getConfig();
        config.setMax((int) duration);
        config.setProgress((int) position);
        config.apply();
    }

    @Override
    public void onServiceBound() {
        super.onServiceBound();
        try {
            // With no track loaded in the service the screen closes, and the return stops the
            // seek-bar setup below.
            if (musicService.getCurrentEntity() == null) {
                finish();
                return;
            }
            onMusicChanged(musicService.getCurrentEntity());
            // Seeds the bar from the service straight away instead of waiting for the first
            // onProgressUpdate.
            BaseSeekBar1.SeekBarConfig config = binding.seekBar.getConfig();
            config.setMax((int) musicService.getDuration());
            config.setProgress((int) musicService.getCurrentPosition());
            config.apply();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void bindListeners() {
        // Seek changes go to onProgressChanged, which acts only on user-made changes.
        binding.seekBar.setProgressListener((seekBar, progress, progressFloat, fromUser, dragging) -> onProgressChanged(seekBar, progress, progressFloat, fromUser, dragging));
        binding.downloadButton.setOnClickListener(this);
        binding.previousButton.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.nextButton.setOnClickListener(this);
        binding.playModeButton.setOnClickListener(this);
        binding.playListButton.setOnClickListener(this);
        binding.titleBar.setBarRightClickListener(() -> openSonglist());
    }



    @Override
    public void onEnabledChanged(boolean enabled) {
            // true hides the button, and downloadMusic passes true after starting a download.
            // false applies only the media-type rule and does not check whether the track is local
            // or already downloaded.
            if (enabled) {
                binding.downloadButton.setVisibility(View.GONE);
            } else {
                if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() >= 3) {
                    binding.downloadButton.setVisibility(View.VISIBLE);
                } else {
                    binding.downloadButton.setVisibility(View.GONE);
                }
            }

    }

    @Override
    public void onClick(View v) {
        // Each service call below catches RemoteException and only prints it, so a failed call
        // leaves the UI as it was.
        switch (v.getId()) {
            case R.id.m1:
                // Fills playingMusic from the service if onMusicChanged has not run yet; a null
                // result ends the click.
                loadCurrentMusic();
                if (playingMusic == null) {
                    return;
                }
                // An already-downloaded track only gets a toast; any other track goes through the
                // allowance and reward check in downloadMusic.
                if (playingMusic.getIsDownload()) {
                    showToast(getString(R.string.download_ed));
                } else {
                    downloadMusic(playingMusic);
                }
                break;
            case R.id.l6:
                try {
                    musicService.playOrPause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lc:
                try {
                    musicService.switchPlayMode();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.l2:
                try {
                    musicService.playNext();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.kj:
                try {
                    musicService.playPrevious();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.l1:
                if (musicListPopup == null) {
                    musicListPopup = new MusicListPopup(this);
                }
                try {
                    // Passes the service's current list together with the playing track's id to
                    // the popup.
                    musicListPopup.showMusicList(musicService.getMusicList(), playingMusic.getId());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    private void onProgressChanged(BaseSeekBar1 seekBar, int value,
                                   float progressFloat, boolean fromUser, boolean dragging) {
        // Only changes flagged fromUser seek the service; any exception is printed and ignored.
        if (fromUser) {
            try {
                musicService.seekTo(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openSonglist() {

        if (playingMusic != null) {
            // Sends 1 in INTENT_KEY and the current track in INTENT_KEY2; before a track is known
            // the button does nothing.
            startActivityTracked(this, new Intent(PlayActivity.this, SonglistActivity.class).putExtra("INTENT_KEY", 1)
                    .putExtra("INTENT_KEY2",
                            playingMusic));
        }

    }

    public final void loadCurrentMusic() {
        if (playingMusic == null) {
            try {
                playingMusic = musicService.getCurrentEntity();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pendingEntity is set first so that a reward granted later can retry the same track. The
     * direct path lowers and stores the count, starts the download, clears pendingEntity, hides
     * the button and shows RotatePopup unless RATINGGO is set. The other path opens RewardPopup
     * wired to RewardAdHelper.showRewardAd and leaves pendingEntity set for downloadListener. For
     * example, with both ad flags nonzero a count of 1 downloads and stores 0, and the next call
     * shows the reward popup.
     */
    public final void downloadMusic(MusicEntity entity) {
        if (entity == null) return;
        pendingEntity = entity;
        int downloadCount = PrefsUtil.getInt(this, "DOWNLOAD_COUNT",
                20);
        // Without free downloads left and with rewarded ads enabled, the user has to watch an ad first.
        if (downloadCount > 0 || BaseMusicApplication.getInstance().getRemoteConfig().getAdReward() == 0
                || BaseMusicApplication.getInstance().getRemoteConfig().getAdReview() == 0) {
            downloadCount--;
            PrefsUtil.putValue(this, "DOWNLOAD_COUNT", downloadCount);
            try {
                downloadService.startDownload(entity);
                showToast(getString(R.string.download_toast));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            pendingEntity = null;

            onEnabledChanged(true);
            if (!PrefsUtil.getBoolean(this, "RATINGGO", false)) {
                new RotatePopup(this).show();
            }
        } else {
            new RewardPopup(this, RewardAdHelper::showRewardAd).show();
        }
    }

    @Override
    public void onDestroy() {
        // Both listeners are removed before super.onDestroy, so neither bus nor ad callbacks keep
        // reaching this instance.
        BusManager.getInstance().unregister(this);
        Analytics.removeListener(downloadListener);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // The popup exists only after the playlist has been opened once.
        if (musicListPopup != null) {
            musicListPopup.scrollToMusicId(event.getMusicId(),event.isPlaying());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(DownloadStateEvent event) {
        // Before onMusicChanged has set playingMusic there is no button state to refresh.
        if (playingMusic == null) {
            return;
        }
        if (playingMusic.getIsLocalMusic()) {
            binding.downloadButton.setVisibility(View.GONE);
        } else {
            presenter.refreshDownloadState(playingMusic);
            if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() >= 3) {
                if (playingMusic.getIsDownload()) {
                    binding.downloadButton.setVisibility(View.GONE);
                } else {
                    binding.downloadButton.setVisibility(View.VISIBLE);
                }
            } else {
                binding.downloadButton.setVisibility(View.GONE);
            }
        }


    }
}
