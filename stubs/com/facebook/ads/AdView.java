// Stand-in for Facebook Audience Network's banner AdView (not served): a plain placeholder view.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    public final String placementId;
    public final AdSize adSize;
    public AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    /**
     * Makes no network request, unlike the Audience Network AdView:
     * AudienceNetworkAds.loadErrorCode decides fill or error, and a fill shows only an "Ad" label.
     */
    public void loadAd(LoadAdConfig<AdListener> config) {
        listener = config.listener;
        AudienceNetworkAds.post(() -> {
            AdError error = AudienceNetworkAds.loadError();
            if (error == null) {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("Ad");
                label.setGravity(Gravity.CENTER);
                setBackgroundColor(0xFFE0E8E3);
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (listener != null) {
                if (error == null) {
                    listener.onAdLoaded(this);
                } else {
                    listener.onError(this, error);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
