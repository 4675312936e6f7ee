package com.ff.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.core.gamecore.AdSdk;
import com.lightmp3music.free.music.download.R;

/**
 * A place for one ad of the "native" ad group. Without an ad (no fill, a failed load) it shows
 * the cross-promotion instead.
 */
public class BaseNativeView extends FrameLayout {

    /** Set while this view waits for a native load to end. */
    public boolean adPending;
    public View clickView;
    public CachedAd currentAd;

    public final AdLoadListener nativeListener = new AdLoadListener() {
        @Override
        public void onNativeLoaded(String placementId, boolean isSuccess) {
            if (!adPending || !AdManager.GROUP_NATIVE.equals(placementId) || interceptAd()) {
                return;
            }
            if (isSuccess) {
                showAd();
            } else {
                adPending = false;
                removeAllViews();
                showPromotion();
            }
        }
    };

    public BaseNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Analytics.addListener(nativeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        Analytics.removeListener(nativeListener);
        releaseAd();
        super.onDetachedFromWindow();
    }

    /** Shows a cached ad at once, or asks for ads and shows one when they arrive. */
    public void loadAd() {
        AdSdk sdk = AdSdk.instance;
        if (sdk == null) {
            return;
        }
        if (sdk.hasNativeAd(AdManager.GROUP_NATIVE)) {
            showAd();
            return;
        }
        adPending = true;
        sdk.loadNativeAd(AdManager.GROUP_NATIVE, AdManager.NATIVE_BATCH, false);
    }

    /** Takes one ad out of the providers' caches, or null when there is none. */
    public CachedAd takeNativeAd() {
        return AdSdk.instance == null ? null : AdSdk.instance.getCachedAd(AdManager.GROUP_NATIVE);
    }

    /** True keeps an arriving ad from being shown here. */
    public boolean interceptAd() {
        return false;
    }

    public void showAd() {
        CachedAd ad = takeNativeAd();
        adPending = false;
        removeAllViews();
        releaseAd();
        if (ad == null) {
            showPromotion();
            return;
        }
        currentAd = ad;
        ad.addShowCount();
        addView(viewOf(ad));
        setVisibility(VISIBLE);
    }

    public View viewOf(CachedAd ad) {
        View view;
        if (ad.getType() == 1) {
            view = ad.getNativeAdView();
        } else if (ad.getType() == 2) {
            view = ad.getAdView();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_native_ad, this, false);
            ((TextView) view.findViewById(R.id.tv_native_ad_title)).setText(ad.getNativeAd().getHeadline());
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** The cross-promotion in place of an ad; NativeView fills it. */
    public void showPromotion() {
        adPending = false;
        setVisibility(VISIBLE);
    }

    /** Hides the view and gives its ad back to the cache. */
    public void hideAd() {
        adPending = false;
        setVisibility(GONE);
        removeAllViews();
        releaseAd();
    }

    public void show() {
        setVisibility(VISIBLE);
        if (currentAd == null) {
            loadAd();
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Lets a shown MREC refresh again. */
    public void resume() {
        if (currentAd != null && currentAd.getType() == 2) {
            currentAd.getAdView().startAutoRefresh();
        }
    }

    public void releaseAd() {
        if (currentAd != null && AdSdk.instance != null) {
            AdSdk.instance.recycleAd(AdManager.GROUP_NATIVE, currentAd, 2);
        }
        currentAd = null;
    }
}
