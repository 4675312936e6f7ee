package com.ff.liu.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.ff.ads.BaseMvpActivity;
import com.ff.ads.EmailBinding;
import com.ff.ads.EmailPresenter;
import com.ff.ads.EmailView;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Feedback screen: the toolbar's right button sends the current title and content to the
 * presenter.
 */
public class EmailActivity extends BaseMvpActivity<EmailPresenter> implements EmailView {
    public EmailBinding binding;

    @Override
    public void onInitData() {

    }

    @Override
    public void attachView() {
        component.visitEmail(this);
    }

    @Override
    public View createContentView() {
        binding = EmailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.emailToolbar.setBarRightClickListener(() -> sendFeedback());
        // trim the title when it gets too long
        binding.titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 60) {
                    // setText fires this watcher again, but the shorter text is no longer over 60,
                    // so it stops after one pass. A 61-character title is cut to its first 60
                    // characters.
                    binding.titleEdit.setText(s.subSequence(0, 60));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // trim the content when it gets too long
        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 500) {
                    // Same re-entry as the title: 500 characters is not over 500, so there is no
                    // second cut. Pasting 520 characters leaves the first 500.
                    binding.contentEdit.setText(s.subSequence(0, 500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    private void sendFeedback() {
        // By now the title holds at most 60 characters and the content at most 500.
        presenter.submitFeedback(binding.titleEdit.getText().toString(), binding.contentEdit.getText().toString());
    }


    @Override
    public void onFeedbackSuccess() {
        showToast(getString(R.string.feedback_success));
        // Leaves the screen only after a successful submit.
        onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch goes to DetectTouchUtils before normal dispatch. The normal dispatch result
        // is returned unchanged.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
