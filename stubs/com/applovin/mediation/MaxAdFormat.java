// Stand-in for AppLovin MAX's MaxAdFormat (not served).
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {

    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat(300, 250);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat(0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat(0, 0);
    public static final MaxAdFormat NATIVE = new MaxAdFormat(0, 0);

    public final int width;
    public final int height;

    MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Ignores the activity and returns the fixed size; MAX adapts it to the screen.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        return new AppLovinSdkUtils.Size(width, height);
    }
}
