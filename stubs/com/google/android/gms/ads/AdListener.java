// Stand-in for Google Mobile Ads' AdListener (not served).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
