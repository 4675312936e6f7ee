package com.ff.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** A banner listener that also tells the given LoadCallback, when there is one, how a load ended. */
public class AdListenerBase extends AdListener {

    public final LoadCallback callback;

    public AdListenerBase(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onAdLoaded() {
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
