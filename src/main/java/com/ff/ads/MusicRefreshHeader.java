/*
 * Builds a centred spinner-and-text row in code and keeps the text in step with the refresh
 * layout's state changes. A screen can restyle it with setColors or hide the text with
 * setTextVisible to show only the spinner. Sizes are given in dp and converted with the display
 * density.
 */
package com.ff.ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lightmp3music.free.music.download.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The lists' pull-to-refresh header: a spinner and a text that follows the refresh state.
 */
public class MusicRefreshHeader extends SimpleComponent implements RefreshHeader {
    public final ProgressBar progressBar;
    public final TextView textView;

    public MusicRefreshHeader(Context context) {
        super(context, null, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        // 16 dp of padding above and below: 32 px at density 2.0. The text gets half of it, 16 px
        // there, as its left gap.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        // The spinner is a 24 dp square, larger than the footer's 20 dp.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        content.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        textView.setText(R.string.refresh_pull);
        content.addView(textView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
    }

    public void setColors(int progressColor, int textColor) {
        // A single-colour ColorStateList tints the indeterminate spinner the same in every view
        // state.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        textView.setTextColor(textColor);
    }

    public void setTextVisible(boolean visible) {
        // GONE frees the text's space, so the centred row then holds only the spinner.
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The list has been pulled far enough that letting go starts the refresh.
        if (newState == RefreshState.ReleaseToRefresh) {
            textView.setText(R.string.refresh_release);
        } else if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
            textView.setText(R.string.refresh_loading);
        } else if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.None) {
            textView.setText(R.string.refresh_pull);
        }
    }
}
