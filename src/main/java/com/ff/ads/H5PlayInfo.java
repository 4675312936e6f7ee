package com.ff.ads;

/**
 * The player endpoint's answer (Gson); url is the page path fetchYoutubePage loads.
 */
public class H5PlayInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
