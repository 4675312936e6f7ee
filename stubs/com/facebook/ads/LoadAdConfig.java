// Stand-in for Facebook Audience Network's load-config builders (not served): carries the listener to loadAd.
package com.facebook.ads;

public class LoadAdConfig<L extends AdListener> {

    public L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }
}
