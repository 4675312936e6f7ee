package com.ff.liu.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ff.liu.newp.BasePopup;
import com.lightmp3music.free.music.download.R;

/**
 * Shown while the songs of the sibling app are synced; MainActivity dismisses it in
 * onSyncComplete.
 */
public class TongbuPopup extends BasePopup {

    public TongbuPopup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setCancelable(false);
    }

    @Override
    public void registerRewardListener() {

    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_tongbu;
    }

    @Override
    public void onContentViewCreated(View contentView) {

    }
}
