package com.ff.ads;

import java.util.List;

/**
 * One page of music search rows and the token of the next page (empty: no next page).
 */
public class MusicResult {
    private List<MusicSearchItem> items;
    private String nextPageToken;

    public MusicResult(List<MusicSearchItem> items, String nextPageToken) {
        this.items = items;
        this.nextPageToken = nextPageToken;
    }

    public List<MusicSearchItem> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
