package com.ff.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-releases list (Gson): its songs and playlists.
 */
public class ListConfig {
    private List<Song> songs = new ArrayList<>();
    private List<Album> playlists = new ArrayList<>();

    public List<Song> getSongs() {
        return songs;
    }

    public List<Album> getPlaylists() {
        return playlists;
    }
}
