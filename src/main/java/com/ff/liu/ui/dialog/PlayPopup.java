/*
 * Centered, dismissable prompt that asks whether to start playback and may show a native ad.
 * onShow loads the ad only when the remote config's search native value is 1, then shows the
 * popup. Either button reports its choice to the optional listener, and every click ends in
 * dismiss.
 */
package com.ff.liu.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ff.liu.guanggao.NativeView;
import com.ff.liu.newp.BasePopup;
import com.ff.ads.BaseMusicApplication;
import com.lightmp3music.free.music.download.R;

public class PlayPopup extends BasePopup {
    public interface OnPlayToggleListener {
        void onPlayToggled(boolean isPlaying);
    }

    /**
     * Optional; when it is null, button taps only dismiss.
     */
    public OnPlayToggleListener mListener;
    @BindView(R.id.op)
    public NativeView nativeView;

    @Override
    public void registerRewardListener() {

    }

    public PlayPopup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void inject() {

    }

    @Override
    public void onShow() {
        // ad type 1 shows the native ad
        if (BaseMusicApplication.getInstance().getRemoteConfig().getSearchNative()==1){
            nativeView.loadAd();
        }
        // super.onShow runs after the ad request, so loading starts before the popup is displayed.
        super.onShow();
    }

    @OnClick
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.uu://开始播放
                // uu reports true and uc reports false; any other id reports nothing.
                if (mListener != null) {
                    mListener.onPlayToggled(true);
                }
                break;
            case R.id.uc://关闭
                if (mListener != null) {
                    mListener.onPlayToggled(false);
                }
                break;

        }
        // Runs for every clicked id, so the popup always closes after a tap.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ea;
    }

    @Override
    public void onContentViewCreated(View contentView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setListener(OnPlayToggleListener listener) {
        mListener = listener;
    }
}
