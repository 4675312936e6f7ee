// Stand-in for AppLovin MAX's MaxAd (not served).
package com.applovin.mediation;

public class MaxAd {

    public final String adUnitId;
    public final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }
}
