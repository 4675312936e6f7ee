// Stand-in for Facebook Audience Network's AdSize (not served).
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
