// Stand-in for Google Mobile Ads' banner AdView (not served): a plain placeholder view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * loadAd shows a plain text label and pause and resume do nothing, while the public AdView renders
 * a served creative and pauses or resumes it.
 */
public class AdView extends FrameLayout {

    public AdSize adSize;
    public String adUnitId;
    public AdListener adListener;
    public boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.post(() -> {
            loading = false;
            LoadAdError error = MobileAds.loadError();
            if (error == null) {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("Ad");
                label.setGravity(Gravity.CENTER);
                label.setMinHeight(50);
                setBackgroundColor(0xFFDDE3EA);
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (adListener != null) {
                if (error == null) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
