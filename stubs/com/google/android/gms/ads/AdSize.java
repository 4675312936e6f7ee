// Stand-in for Google Mobile Ads' AdSize (not served).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Adaptive height fixed at 50, not device-computed.
 */
public class AdSize {

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
