/*
 * A bottom-anchored popup of actions for one song or one song list: it shows the cover and names,
 * then offers add-to-list, delete, rename and download rows chosen by actionType. bindMusic or
 * bindSongList stores the item and type, sets the rows and shows the popup; clickView then
 * dispatches the tapped row to the presenter, the music service or another screen. A delete sets
 * deleteChosen so that onDismissed tells the caller through Callback. Downloads use up a counter
 * kept in preferences under "DOWNLOAD_COUNT", starting at 20; when it runs out, a reward ad can
 * top it up, and the rewarded-ad listener then retries the stored pendingMusic.
 */
package com.ff.liu.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ff.ads.Analytics;
import com.ff.ads.AppLogger;
import com.ff.ads.AudioCover;
import com.ff.ads.BaseMusicApplication;
import com.bumptech.glide.Glide;
import com.ff.ads.MusicProvider;
import com.ff.ads.PopupContract;
import com.ff.ads.PrefsUtil;
import com.ff.ads.RewardAdHelper;
import com.ff.ads.AdLoadListener;
import com.ff.liu.newp.BasePopup;
import com.ff.liu.ui.SonglistActivity;
import com.ff.ads.BaseMvpActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

/**
 * The presenter is a MusicProvider injected by inject().
 */
public class EditPopup extends BasePopup<MusicProvider> implements PopupContract {

    @BindView(R.id.kw)
    public ImageView mIvIcon;
    @BindView(R.id.uy)
    public TextView mSingerName;
    @BindView(R.id.us)
    public TextView mName;
    @BindView(R.id.m0)
    public LinearLayout mDeleteGroup;
    @BindView(R.id.um)
    public TextView mTVDelete;
    @BindView(R.id.m8)
    public LinearLayout mRenameGroup;
    @BindView(R.id.lz)
    public LinearLayout mAddGroup;
    @BindView(R.id.m1)
    public LinearLayout mDownloadGroup;

    /**
     * Picks the visible rows and the effect of delete; set by bindMusic, or forced to 5 by
     * bindSongList.
     */
    public int actionType;
    /**
     * Set only when the delete row is tapped, and read and cleared by onDismissed.
     */
    public boolean deleteChosen;
    public MusicEntity music;
    public Callback callback;
    public SongListEntity songList;
    /**
     * Registered in registerRewardListener and removed again in onDestroy.
     */
    public AdLoadListener rewardListener;

    public EditPopup(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Slides the content down by its own height over 100 ms, so with bottom gravity it leaves past
     * the screen edge.
     */
    @Override
    public Animator createExitAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0f, getContentView().getHeight());
        animator.setDuration(100);
        return animator;
    }

    @Override
    public Animator createEnterAnimator() {
        // The mirror of the exit: the content starts one height below and slides up into place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0f);
        animator.setDuration(100);
        return animator;
    }

    /**
     * The song waiting for a download; it stays set while the reward popup is up so a granted
     * reward can retry it, and download clears it after an enqueue attempt.
     */
    public MusicEntity pendingMusic;

    @Override
    public int getLayoutId() {
        return R.layout.e6;
    }

    @Override
    public void onContentViewCreated(View view) {

    }

    @Override
    public void inject() {
        presenterComponent.inject(this);
    }

    /**
     * 处理添加、删除、重命名和下载的点击
     */
    @OnClick({R.id.lz, R.id.m0, R.id.m8,R.id.m1})
    public void clickView(View view) {
        // What delete does depends on actionType. 4 removes the song from recent, 6 removes it
        // from the provider, 1 deletes the local file, 2 removes it and notifies the presenter, 3
        // removes it from the song list, 5 deletes the song list.
        switch (view.getId()) {
            case R.id.lz:
                // Opens the song list screen with mode 1 in INTENT_KEY and the song in
                // INTENT_KEY2, then falls through to dismiss().
                safeStartActivity(activity, new Intent(activity, SonglistActivity.class)
                        .putExtra("INTENT_KEY", 1)
                        .putExtra("INTENT_KEY2", music));
                break;
            case R.id.m0:
                // Only a chosen delete lets onDismissed tell the caller to remove the row.
                deleteChosen = true;
                if (actionType == 4) {
                    presenter.removeRecent(music);
                } else if (actionType == 6) {
                    try {
                        ((BaseMvpActivity) activity).musicService.removeMusic(music);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    onDismissed();
                } else if (actionType == 1) {
                    presenter.deleteLocalMusic((BaseMvpActivity) activity, music);
                } else if (actionType == 2) {
                    try {
                        ((BaseMvpActivity) activity).musicService.removeMusic(music);
                        presenter.onMusicRemoved(music);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else if (actionType == 3) {
                    presenter.removeFromSongList(music, songList);
                } else if (actionType == 5) {
                    presenter.deleteSongList(songList);
                }
                break;
            case R.id.m8:
                // Rename hands the bound song list to NewSonglistPopup for editing.
                new NewSonglistPopup(activity).setEditingSongList(songList);
                break;
            case R.id.m1:
                // Returns instead of breaking, so dismiss() below is skipped; download dismisses
                // on its own only when it tries to enqueue, and keeps the popup open while the
                // reward popup shows.
                download(music);
                return;
        }
        dismiss();
    }

    @Override
    public void registerRewardListener() {
        rewardListener = new AdLoadListener() {
            @Override
            public void onNativeLoadStarted(String id) {
            }

            @Override
            public void onInterstitialShown(String id, boolean shown) {
            }

            @Override
            public void onRewardedClosed(String id, boolean rewarded) {
                AppLogger.log(getActivity().getLocalClassName() + "==rewardEarned=" + rewarded);
                // Nothing happens unless the ad granted its reward and a song is still pending.
                if (rewarded && getPendingMusic(EditPopup.this) != null) {
                    showToast(getActivity().getString(R.string.ad_rarned,
                            BaseMusicApplication.getInstance().getRemoteConfig().getRewardDownloadCount()));
                    // Example: a stored count of 0 plus a reward of 5 stores 5, and the retried
                    // download below then lowers it to 4; an unset count reads as 20.
                    int downloadCount = PrefsUtil.getInt(BaseMusicApplication.getInstance(), "DOWNLOAD_COUNT", 20) +
                            BaseMusicApplication.getInstance().getRemoteConfig().getRewardDownloadCount();
                    AppLogger.log(getActivity().getLocalClassName() + "==rewardEarned=" + rewarded);
                    PrefsUtil.putValue(BaseMusicApplication.getInstance(), "DOWNLOAD_COUNT", downloadCount);
                    downloadFor(EditPopup.this, getPendingMusic(EditPopup.this));
                }
            }

            @Override
            public void onRewardedLoaded(String id) {

            }

            @Override
            public void onExtraAdScreens(String id, int count) {

            }

            @Override
            public void onAppOpenClosed(String id) {
            }

            @Override
            public void onInterstitialLoaded(String id) {

            }

            @Override
            public void onNativeLoaded(String id, boolean success) {
            }

            @Override
            public void onAppOpenLoaded(String id, boolean success) {
            }
        };
        Analytics.addListener(rewardListener);

    }

    /**
     * Static helpers let the anonymous listener reach this popup's pending song and start its
     * download.
     */
    public static void downloadFor(EditPopup editPopup, MusicEntity pendingMusic) {
        editPopup.download(pendingMusic);
    }

    public static MusicEntity getPendingMusic(EditPopup editPopup) {
        return editPopup.pendingMusic;
    }

    public final void download(MusicEntity music) {
        if (music == null) return;

        pendingMusic = music;
        int downloadCount =  PrefsUtil.getInt(activity, "DOWNLOAD_COUNT", 20);
        // The reward popup shows only when the count is 0 or less and both remote flags are
        // nonzero; otherwise the song is queued, so with a count of 0 and getAdReward 0 it is
        // enqueued and the count becomes -1.
        if (!(downloadCount > 0) && BaseMusicApplication.getInstance().getRemoteConfig().getAdReward() != 0 &&
                BaseMusicApplication.getInstance().getRemoteConfig().getAdReview() != 0) {
            new RewardPopup(activity, RewardAdHelper::showRewardAd).show();
        } else {
            try {
                ((BaseMvpActivity) activity).downloadManager.enqueue(music);
                // Only a queued download uses up one of the count.
                downloadCount--;
                PrefsUtil.putValue(activity, "DOWNLOAD_COUNT", downloadCount);
                showToast(activity.getString(R.string.download_toast));
            } catch (RemoteException e) {
                e.printStackTrace();
                showToast(activity.getString(R.string.download_fail));
            }
            // Cleared after the attempt so a later reward does not download this song again.
            pendingMusic = null;
            dismiss();
            // The RotatePopup follows every download attempt until the RATINGGO preference becomes
            // true.
            if (!PrefsUtil.getBoolean(activity, "RATINGGO", false)) new RotatePopup(activity).show();
        }
    }

    /**
     * Fields are set before updateGroupVisibility because it reads actionType. The download row
     * shows only when the remote media type is 3 or more, the type is not 5, and the song is
     * neither downloaded nor local. With no picture URL, the cover is an AudioCover built from the
     * song URL and cached on the entity.
     */
    public void bindMusic(MusicEntity music, int actionType, SongListEntity songList) {
        this.music = music;
        this.actionType = actionType;
        this.songList = songList;
        updateGroupVisibility();
        mSingerName.setText(music.getAuthor());
        mName.setText(music.getTitle());
        mSingerName.setVisibility(View.VISIBLE);
        if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() < 3){
            mDownloadGroup.setVisibility(View.GONE);
        } else if (actionType != 5 && !music.getIsDownload() && !music.getIsLocalMusic()) {
            mDownloadGroup.setVisibility(View.VISIBLE);
        } else {
            mDownloadGroup.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(music.getPic())) {
            Glide.with(getActivity()).load(music.getPic()).placeholder(R.drawable.eb).error(R.drawable.eb).into(mIvIcon);
        } else {
            if (null == music.getAudioCover())
                music.setAudioCover(new AudioCover(BaseMusicApplication.getInstance(), music.getUrl()));
            Glide.with(getActivity()).load(music.getAudioCover()).placeholder(R.drawable.eb).error(R.drawable.eb).into(mIvIcon);
        }
        show();
    }

    /**
     * The music is cleared so delete and rename act on the song list alone. A cached AudioCover is
     * rebuilt whenever its URL no longer matches pic_uri, so a changed picture is not hidden by a
     * stale cover.
     */
    public void bindSongList(SongListEntity songList) {
        music = null;
        actionType = 5;
        this.songList = songList;
        updateGroupVisibility();
        mDownloadGroup.setVisibility(View.GONE);
        mName.setText(songList.getName());
        mSingerName.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(songList.getPic())) {
            Glide.with(getActivity()).load(songList.getPic()).placeholder(R.drawable.eb).error(R.drawable.eb).into(mIvIcon);
        } else {
            if (null == songList.getAudioCover()) {
                songList.setAudioCover(new AudioCover(BaseMusicApplication.getInstance(), songList.getPic_uri()));
            } else if (!TextUtils.equals(songList.getAudioCover().getUrl(), songList.getPic_uri())) {
                songList.setAudioCover(new AudioCover(BaseMusicApplication.getInstance(), songList.getPic_uri()));
            }
            Glide.with(getActivity()).load(songList.getAudioCover()).placeholder(R.drawable.eb).error(R.drawable.eb).into(mIvIcon);
        }
        show();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code REQUEST_DELETE (the system's delete confirmation) with RESULT_OK retries
        // the delete of the bound local music.
        if (requestCode == MusicProvider.REQUEST_DELETE) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.deleteLocalMusic((BaseMvpActivity) activity, music);
            }
        }

    }


    /**
     * Type 0 offers only add, type 5 swaps add for rename, and types 1–4 and 6 offer add and
     * delete; any other value leaves the rows as they were.
     */
    public final void updateGroupVisibility() {
        switch (actionType) {
            case 0:
                mRenameGroup.setVisibility(View.GONE);
                mAddGroup.setVisibility(View.VISIBLE);
                mDeleteGroup.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
            case 6:
                mRenameGroup.setVisibility(View.GONE);
                mAddGroup.setVisibility(View.VISIBLE);
                mDeleteGroup.setVisibility(View.VISIBLE);
                mTVDelete.setText(R.string.delete);
                break;
            case 4:
                mRenameGroup.setVisibility(View.GONE);
                mAddGroup.setVisibility(View.VISIBLE);
                mDeleteGroup.setVisibility(View.VISIBLE);
                mTVDelete.setText(R.string.delete_from_recent);
                break;
            case 5:
                mRenameGroup.setVisibility(View.VISIBLE);
                mAddGroup.setVisibility(View.GONE);
                mDeleteGroup.setVisibility(View.VISIBLE);
                mTVDelete.setText(R.string.delete);
                break;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismissed() {
        // Closing without choosing delete removes nothing. The flag is cleared at once, so the
        // direct call for type 6 and the dismissal after it fire the callback only once.
        if (!deleteChosen) return;
        deleteChosen = false;
        // For type 1 the music is also removed from the player's queue.
        if (actionType == 1) {
            try {
                ((BaseMvpActivity) activity).musicService.removeMusic(music);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Runs at most once per chosen delete; with no callback set, nothing more happens.
        if (callback != null) callback.onConfirm();
    }

    public interface Callback {
        void onConfirm();
    }

    @Override
    public void onDestroy() {
        // The counterpart of registerRewardListener, so the analytics hub stops calling into a
        // destroyed popup.
        Analytics.removeListener(rewardListener);
        super.onDestroy();
    }

    /**
     * A null intent is ignored; otherwise the call is logged and the intent goes to detectAdClick
     * before the activity starts.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        context.startActivity(intent);
    }
}
