/*
 * Bottom sheet that asks for a timer length in minutes. Confirm converts the entered minutes to
 * seconds and passes them to the listener, and every click dismisses. onDismissed also calls the
 * listener, passing 0. Enter and exit slide by the content height over 100 ms.
 */
package com.ff.liu.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ff.liu.newp.BasePopup;
import com.lightmp3music.free.music.download.R;

public class TimedPopup extends BasePopup {
    public interface OnTimeSetListener {
        void onTimeSet(long time);
    }

    /**
     * Optional; when it is null, neither confirm nor dismissal reports anything.
     */
    public OnTimeSetListener mListener;
    @BindView(R.id.gm)
    public EditText mEtMinutes;

    @Override
    public void registerRewardListener() {

    }


    public TimedPopup(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setFocusOnShow(true);
    }

    @Override
    public Animator createExitAnimator() {
        // getHeight is read when the animator is created, so the slide distance equals the
        // laid-out content height at that moment.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y,  0.0f, getContentView().getHeight());
        objectAnimator.setDuration(100);
        return objectAnimator;
    }

    @Override
    public Animator createEnterAnimator() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0.0f);
        objectAnimator.setDuration(100);
        return objectAnimator;
    }

    @Override
    public void inject() {

    }



    @OnClick
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ut://确定
                // Empty input skips the callback but still reaches dismiss below.
                if (!TextUtils.isEmpty(mEtMinutes.getText().toString())) {
                    if (mListener != null) {
                        // Minutes times 60 gives seconds; for example, 15 becomes 900. The field
                        // text goes to Long.parseLong as entered.
                        mListener.onTimeSet(Long.parseLong(mEtMinutes.getText().toString()) * 60);
                    }
                }
                break;
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ec;
    }

    @Override
    public void onContentViewCreated(View contentView) {

    }

    /** Closing without a time reports 0; after a chosen time it changes nothing. */
    @Override
    public void onDismissed() {
        if (mListener != null) {
            mListener.onTimeSet(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setListener(OnTimeSetListener listener) {
        mListener = listener;
    }
}
