// Stand-in for Facebook Audience Network's InterstitialAd (not served).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void presented(InterstitialAdListener listener) {
        // Dismissed at once, with no user closing it.
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
