/*
 * show(force) stores the flag and takes the message from the remote config, getMandatoryContent
 * when forced and getUpgradeMessage otherwise. It then sets the cancel button's visibility and the
 * cancelability from the flag before showing. The update handler reads the same flag after opening
 * the store for getPackageName().
 */
package com.ff.liu.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ff.ads.BaseMusicApplication;
import com.ff.ads.MarketUtils;
import com.ff.ads.RemoteConfig;
import com.ff.liu.newp.BasePopup;
import com.lightmp3music.free.music.download.R;

/**
 * Offers the new version from the config. A forced update has no "later" button and stays open;
 * "update" opens the app's store page.
 */
public class UpdatePopup extends BasePopup {
    public TextView messageView;
    public View cancelView;
    /**
     * Set by show(boolean) and read by the update button's handler.
     */
    public boolean force;

    public UpdatePopup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void registerRewardListener() {

    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_update;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        messageView = contentView.findViewById(R.id.update_message);
        cancelView = contentView.findViewById(R.id.update_cancel);
        cancelView.setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.update_ok).setOnClickListener(v -> {
            MarketUtils.openMarket(getContext().getApplicationContext(), getContext().getPackageName());
            // When forced, returning from the store meets the same popup again.
            if (!force) {
                dismiss();
            }
        });
    }

    public void show(boolean force) {
        this.force = force;
        // messageView and cancelView are set in onContentViewCreated, which must have run before
        // this call.
        RemoteConfig config = BaseMusicApplication.getInstance().getRemoteConfig();
        messageView.setText(force ? config.getMandatoryContent() : config.getUpgradeMessage());
        cancelView.setVisibility(force ? View.GONE : View.VISIBLE);
        setCancelable(!force);
        show();
    }
}
