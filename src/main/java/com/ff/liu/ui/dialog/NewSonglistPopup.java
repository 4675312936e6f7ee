/*
 * Centered dialog for naming a playlist, either creating a new one or renaming an existing one.
 * setEditingSongList chooses the mode: a null entity means create; otherwise the name is
 * prefilled, and save updates that entity. The save tap hands the text to the injected
 * PlaylistProvider presenter. The popup dismisses itself on save only when the presenter calls
 * back through SongListCallback with a created or updated list.
 */
package com.ff.liu.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ff.liu.newp.BasePopup;
import com.ff.ads.PlaylistProvider;
import com.ff.ads.SongListCallback;
import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;

public class NewSonglistPopup extends BasePopup<PlaylistProvider> implements SongListCallback {
    @BindView(R.id.gm)
    public EditText mEtName;

    /**
     * Null means create mode; only setEditingSongList sets it.
     */
    public SongListEntity mSongList;

    @Override
    public void onSongListUpdated(SongListEntity songList) {
        dismiss();
    }

    @Override
    public void registerRewardListener() {

    }

    @Override
    public void inject() {
        // Injection fills presenter, which clickView uses on save.
        presenterComponent.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.e_;
    }

    @Override
    public void onSongListCreated(SongListEntity songList) {
        dismiss();
    }

    public NewSonglistPopup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        showKeyboard(mEtName,true);
    }

    @OnClick
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ut://确定
                // Save does not dismiss here; dismissal waits for onSongListCreated or
                // onSongListUpdated.
                if (mSongList == null) {
                    presenter.createSongList(mEtName.getText().toString());
                } else {
                    presenter.updateSongList(mSongList, mEtName.getText().toString());
                }
                break;
            case R.id.uj://取消
                dismiss();
                break;
        }

    }

    @Override
    public void onContentViewCreated(View contentView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setEditingSongList(SongListEntity songList) {
        mSongList = songList;
        // Passing null also clears any text left over from an earlier edit.
        if (songList != null) {
            mEtName.setText(songList.getName());
        } else {
            mEtName.setText("");
        }
        onShow();
    }
}
