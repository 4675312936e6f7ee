/*
 * Bottom sheet that lists the current play queue and lets the user play, edit or remove songs.
 * showMusicList loads a list into the adapter, marks the playing id, scrolls to that row and then
 * shows the popup; scrollToMusicId later moves the mark and scroll within the same list. Tapping a
 * row hands the whole list and the tapped index to the hosting activity's playMusic. Tapping the
 * child view ks opens a shared EditPopup whose callback removes that row. The add-all view opens
 * MusicManagerActivity only when the list is not empty.
 */
package com.ff.liu.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ff.liu.newp.BasePopup;
import com.ff.liu.ui.MusicManagerActivity;
import com.ff.ads.BaseMvpActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ff.ads.MusicListAdapter;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

public class MusicListPopup extends BasePopup {
    @BindView(R.id.ql)
    public RecyclerView mRvList;
    @BindView(R.id.uj)
    public TextView mTvCancel;
    @BindView(R.id.vh)
    public LinearLayout mAddAll;

    /**
     * Created on the first edit tap and reused after that; each tap replaces its callback, so a
     * removal targets the most recently tapped row.
     */
    public EditPopup mEditPopup;
    public MusicListAdapter mAdapter;

    /**
     * Same list reference passed to showMusicList; scrollToMusicId walks it to find positions, so
     * it stays null until showMusicList has run.
     */
    public List<MusicEntity> mMusicList;

    @Override
    public void registerRewardListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.e8;
    }

    public MusicListPopup(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setCancelable(true);
        // The dp_600 cap keeps long lists scrolling inside mRvList instead of growing the popup
        // past that height.
        setMaxHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp_600));
        setFocusable(false);
        setClippingEnabled(true);
    }

    private void onAddAllClick(View view) {
        // An empty list has nothing to manage, so the tap is ignored.
        if (mAdapter.getData().size()==0) {
            return;
        }
        // Goes through safedkStartActivity below, which returns without starting anything for a
        // null intent; the INTENT_KEY extra is 0.
        safedkStartActivity(mContext, new Intent(mContext, MusicManagerActivity.class).putExtra("INTENT_KEY", 0));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onItemEditClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only the child view with id ks opens the editor; other child clicks do nothing.
        if (view.getId() == R.id.ks) {
            if (mEditPopup == null) {
                mEditPopup = new EditPopup(mContext);
            }
            // The lambda captures this tap's position, and removeSong passes it to mAdapter.remove
            // when the editor calls back.
            mEditPopup.setCallback(() -> removeSong(position));
            mEditPopup.bindMusic(mAdapter.getItem(position), 6, null);
        }
    }


    private void removeSong(int position) {
        mAdapter.remove(position);
    }

    /**
     * Casts mContext, so the popup must be built with a BaseMvpActivity; passing the full list and
     * index lets playback continue through the queue.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        ((BaseMvpActivity) mContext).playMusic(mAdapter.getData(), position);
    }

    @Override
    public Animator createExitAnimator() {
        // Slides the content down by its own height in 100 ms; getHeight is read when the animator
        // is built, so a view not yet laid out gives a distance of 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0.0f, getContentView().getHeight());
        objectAnimator.setDuration(100);
        return objectAnimator;
    }

    @Override
    public Animator createEnterAnimator() {
        // Mirror of the exit animation: starts one content height below and slides up to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0.0f);
        objectAnimator.setDuration(100);
        return objectAnimator;
    }

    public void showMusicList(List<MusicEntity> data, String playingMusic) {
        mMusicList = data;
        mAdapter.setNewData(data);
        mAdapter.setPlayingState(playingMusic,true);
        // Linear search for the row whose id equals playingMusic; with ids a, b, c and
        // playingMusic b, it scrolls to 1. TextUtils.equals treats two nulls as equal, and with no
        // match nothing scrolls.
        int position=0;
        for (MusicEntity musicEntity : data) {
            if (TextUtils.equals(musicEntity.getId(),playingMusic)){
                mRvList.scrollToPosition(position);
                break;
            }
            position++;
        }
        // onShow comes last so the popup appears with its data and scroll position already set.
        onShow();
    }

    @Override
    public void onContentViewCreated(View contentView) {
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with null data; rows arrive later through showMusicList.
        mAdapter = new MusicListAdapter(R.layout.bm, null);
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        mAddAll.setOnClickListener(view -> onAddAllClick(view));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemEditClick(adapter, view, position));
        mTvCancel.setOnClickListener(view -> onCancelClick(view));
    }

    @Override
    public void inject() {

    }

    public void scrollToMusicId(String id, boolean play) {
        // The adapter check covers calls made before the content view exists, but the loop below
        // still needs mMusicList from showMusicList.
        if (mAdapter!=null) {
            mAdapter.setPlayingState(id,play);
        }
        int position=0;
        for (MusicEntity musicEntity : mMusicList) {
            if (TextUtils.equals(musicEntity.getId(),id)){
                mRvList.scrollToPosition(position);
                break;
            }
            position++;
        }
    }

    // Starts the activity through SafeDK's logging and ad-click detection.
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        context.startActivity(intent);
    }
}
