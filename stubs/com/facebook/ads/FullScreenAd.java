// Stand-in helper for Facebook Audience Network's full-screen ads (not served): load as the state says; a show reports shown, completion, then closed.
package com.facebook.ads;

public abstract class FullScreenAd<L extends AdListener> implements Ad {

    public final String placementId;
    public L listener;
    public boolean loaded;
    public boolean invalidated;

    protected FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadAdConfig<L> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        AudienceNetworkAds.post(() -> {
            AdError error = AudienceNetworkAds.loadError();
            loaded = error == null;
            if (listener != null) {
                if (error == null) {
                    listener.onAdLoaded(this);
                } else {
                    listener.onError(this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    /**
     * No full-screen ad appears, unlike the Audience Network ads: the impression and closing
     * callbacks are posted to the main thread at once.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        invalidated = true;
        AudienceNetworkAds.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
                presented(listener);
            }
        });
        return true;
    }

    protected abstract void presented(L listener);

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
