package com.ff.ads;

import java.util.List;

/**
 * One page of music search rows and the token of the next page (empty: no next page).
 */
public class MusicResult {
    private List<MusicEntity2> items;
    private String nextPageToken;

    public MusicResult(List<MusicEntity2> items, String nextPageToken) {
        this.items = items;
        this.nextPageToken = nextPageToken;
    }

    public List<MusicEntity2> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
