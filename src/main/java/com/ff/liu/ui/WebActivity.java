/*
 * Shows a web page: refreshList puts the INTENT_KEY extra in the top bar as the title and loads
 * the INTENT_KEY2 extra into the WebView through a bridge call. attachView, showAd and initView do
 * nothing here.
 */
package com.ff.liu.ui;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.ff.ads.BaseMvpActivity;
import com.ff.ads.WebPageBinding;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.partials.ButterKnifeNetworkBridge;

public class WebActivity extends BaseMvpActivity {

    public WebPageBinding binding;

    /**
     * Filled in by WebActivity_ViewBinding, not by WebPageBinding.
     */
    @BindView(R.id.vy)
    public WebView webview;

    @Override
    public void attachView() {

    }

    @Override
    public void refreshList() {
        // Both extras are read from the launching intent each time this runs, so a refresh reloads
        // the same title and URL.
        this.binding.topbar.setMidTitleText(getIntent().getStringExtra("INTENT_KEY"));
        ButterKnifeNetworkBridge.webviewLoadUrl(this.webview, getIntent().getStringExtra("INTENT_KEY2"));
    }

    @Override
    public View createContentView() {
        this.binding = WebPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showAd() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to the detection hook before normal dispatch.
        DetectTouchUtils.activityOnTouch("butterknife", event);
        return super.dispatchTouchEvent(event);
    }
}
