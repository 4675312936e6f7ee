// Stand-in for AppLovin MAX's banner/MREC MaxAdView (not served): a plain placeholder view.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {

    public final String adUnitId;
    public final MaxAdFormat format;
    public final Map<String, String> extraParameters = new HashMap<>();
    public MaxAdViewAdListener listener;
    public boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /**
     * Only sets the flag; no reload is ever scheduled, unlike MAX's auto-refresh.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void loadAd() {
        // No request is made: on the next main-loop turn AppLovinSdk.loadErrorCode decides, and a
        // fill shows a plain "Ad" label instead of a served ad.
        AppLovinSdk.post(() -> {
            MaxError error = AppLovinSdk.loadError();
            if (error == null) {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("Ad");
                label.setGravity(Gravity.CENTER);
                setBackgroundColor(0xFFE3E0EA);
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            if (listener != null) {
                if (error == null) {
                    listener.onAdLoaded(new MaxAd(adUnitId, format));
                } else {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
