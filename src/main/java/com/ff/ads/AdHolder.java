package com.ff.ads;

import com.google.android.gms.ads.rewarded.RewardedAd;

/** Keeps the loaded rewarded ad until it is shown. */
public class AdHolder {
    public RewardedAd ad;

    public void setAd(RewardedAd ad) {
        this.ad = ad;
    }
}
