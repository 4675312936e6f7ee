package com.ff.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A named ad group and its items, tried in order. */
public class AdGroupConfig {
    @SerializedName("name")
    private String groupName;
    @SerializedName("items")
    private List<AdItem> adItems;

    public String getGroupName() {
        return groupName;
    }

    public List<AdItem> getAdItems() {
        return adItems;
    }
}
