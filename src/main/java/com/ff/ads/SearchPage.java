package com.ff.ads;

import java.util.List;

/**
 * Playlist search result: the playlists of one page and the continuation token of the next one
 * (written as continuation, read as nextPageToken; empty when there is no next page).
 */
public class SearchPage {
    private List<Album> albums;
    private String continuation;

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public String getNextPageToken() {
        return continuation;
    }

    public void setContinuation(String continuation) {
        this.continuation = continuation;
    }
}
