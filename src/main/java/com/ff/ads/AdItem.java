package com.ff.ads;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of an ad group: which provider serves it (0 AdMob, 1 Facebook, 2 and 3 the AdMob
 * formats of RewardedInterstitialManager and AdMobBasicManager, 4 AppLovin) under which placement id.
 */
public class AdItem {
    @SerializedName("id")
    private String placementId;
    @SerializedName("type")
    private int providerType;
    @SerializedName("admob_native")
    private int adMobNative;

    public String getPlacementId() {
        return placementId;
    }

    public int getProviderType() {
        return providerType;
    }

    public int getAdMobNative() {
        return adMobNative;
    }
}
