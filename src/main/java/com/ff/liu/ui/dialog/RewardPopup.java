/*
 * Non-cancelable centered dialog that offers a reward download. Each onShow refills the message
 * from the download_ad_msg string with the remote config's reward download count, and refreshView
 * reuses that path. The confirm view ut calls the listener passed to the constructor, and any
 * click then dismisses. As a SongListCallback it also dismisses when a list is created or updated.
 */
package com.ff.liu.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ff.liu.newp.BasePopup;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.PlaylistProvider;
import com.ff.ads.SongListCallback;
import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;

public class RewardPopup extends BasePopup<PlaylistProvider> implements SongListCallback {
    public interface OnRewardListener {
        void onRewardConfirmed();
    }

    public OnRewardListener mListener;
    @BindView(R.id.uq)
    public TextView mTvName;

    @Override
    public void onSongListCreated(SongListEntity songList) {
        dismiss();
    }

    @Override
    public void onShow() {
        // The text is rebuilt before super.onShow, so the current remote count appears each time
        // the popup shows.
        mTvName.setText(mContext.getString(R.string.download_ad_msg, BaseMusicApplication.getInstance().getRemoteConfig().getRewardDownloadCount()));
        super.onShow();
    }

    @Override
    public void registerRewardListener() {

    }

    public RewardPopup(Context context, OnRewardListener listener) {
        super(context);
        mListener = listener;
        setGravity(Gravity.CENTER);
        setCancelable(false);
    }

    @Override
    public void inject() {

    }

    @OnClick
    public void clickView(View view) {
        switch (view.getId()) {
            // Only ut triggers the reward; the uj view bound in RewardPopup_ViewBinding also lands
            // here and just dismisses.
            case R.id.ut:
                if (mListener != null) {
                    mListener.onRewardConfirmed();
                }
                break;
        }
        dismiss();
    }

    @Override
    public void onSongListUpdated(SongListEntity songList) {
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.eb;
    }

    @Override
    public void onContentViewCreated(View contentView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshView() {
        // Calls onShow again, which refreshes the count text and shows the popup again.
        onShow();
    }
}
