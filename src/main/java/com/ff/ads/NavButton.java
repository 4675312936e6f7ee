package com.ff.ads;

/**
 * A coloured navigation button of a browse shelf (a mood or genre page).
 */
public class NavButton {
    private String browseId;
    private String params;
    private String text;
    private String leftStripeColor;

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLeftStripeColor(String leftStripeColor) {
        this.leftStripeColor = leftStripeColor;
    }
}
