// Stand-in for Google Mobile Ads' NativeAdOptions (not served).
package com.google.android.gms.ads.nativead;

/**
 * Keeps only AdChoices placement; the public class holds more settings.
 */
public class NativeAdOptions {

    public static final int ADCHOICES_TOP_LEFT = 0;

    public final int adChoicesPlacement;

    NativeAdOptions(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static class Builder {
        public int adChoicesPlacement = 1;

        public Builder setAdChoicesPlacement(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(adChoicesPlacement);
        }
    }
}
