/*
 * Builds a centred spinner-and-text row in code and switches it between a loading look and a
 * no-more-data look whenever the refresh layout calls setNoMoreData. Sizes are given in dp and
 * converted with the display density.
 */
package com.ff.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lightmp3music.free.music.download.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The lists' load-more footer: a spinner while the next page loads, a text once there is no more.
 */
public class MusicRefreshFooter extends SimpleComponent implements RefreshFooter {
    public final ProgressBar progressBar;
    public final TextView textView;
    public boolean noMoreData;

    public MusicRefreshFooter(Context context) {
        super(context, null, 0);
        // Translate makes the footer move along with the list content while it is pulled.
        mSpinnerStyle = SpinnerStyle.Translate;
        // 12 dp of vertical padding: 24 px at density 2.0, or 18 px at 1.5, because the cast drops
        // fractions. The text's left gap is half of this.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        content.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        textView.setText(R.string.load_more_loading);
        content.addView(textView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // GONE rather than INVISIBLE, so the text alone stays centred when there is no more data.
        progressBar.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        textView.setText(noMoreData ? R.string.load_more_none : R.string.load_more_loading);
        // Returning true tells the layout that this footer handles the no-more-data state.
        return true;
    }

}
