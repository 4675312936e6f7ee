package com.ff.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.core.gamecore.AdSdk;

/** A place for a banner of the "banner" ad group. */
public class BaseBannerView extends FrameLayout {

    public BaseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        showBanner();
    }

    public void showBanner() {
        setVisibility(VISIBLE);
        loadBanner();
    }

    /** Puts a banner that is still fresh in this view, or loads one into it. */
    public void loadBanner() {
        Activity activity = findActivity(getContext());
        if (AdSdk.instance == null || activity == null) {
            return;
        }
        AdSdk.instance.showBanner(activity, AdManager.GROUP_BANNER, this);
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
