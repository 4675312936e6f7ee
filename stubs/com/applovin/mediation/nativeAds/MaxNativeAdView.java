// Stand-in for AppLovin MAX's MaxNativeAdView (not served): the binder's layout, its title filled when an ad loads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {

    public final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    void render(String title) {
        View view = findViewById(binder.titleTextViewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }
}
