package com.ff.ads;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home browse page. The converter fills songs, albums and navigation buttons per shelf header;
 * the readers see them as songs, playlists (the album and playlist cards), banners (the buttons),
 * videos (every song of every shelf) and sections (the shelf headers, in the order they came).
 */
public class BrowsePage {
    private Map<SectionHeader, List<Song>> songs = new LinkedHashMap<>();
    private Map<SectionHeader, List<Album>> albums = new LinkedHashMap<>();
    private Map<SectionHeader, List<NavButton>> navButtons = new LinkedHashMap<>();
    private String visitorData;
    private String continuation;

    public Map<SectionHeader, List<Song>> getSongs() {
        return songs;
    }

    public void setSongs(Map<SectionHeader, List<Song>> songs) {
        this.songs = songs;
    }

    public Map<SectionHeader, List<Album>> getPlaylists() {
        return albums;
    }

    public void setAlbums(Map<SectionHeader, List<Album>> albums) {
        this.albums = albums;
    }

    public Map<SectionHeader, List<NavButton>> getBanners() {
        return navButtons;
    }

    public void setNavButtons(Map<SectionHeader, List<NavButton>> navButtons) {
        this.navButtons = navButtons;
    }

    public List<Song> getVideos() {
        List<Song> videos = new ArrayList<>();
        for (List<Song> shelf : songs.values()) {
            videos.addAll(shelf);
        }
        return videos;
    }

    public List<SectionHeader> getSections() {
        Set<SectionHeader> headers = new LinkedHashSet<>(songs.keySet());
        headers.addAll(albums.keySet());
        headers.addAll(navButtons.keySet());
        return new ArrayList<>(headers);
    }

    public void setVisitorData(String visitorData) {
        this.visitorData = visitorData;
    }

    public void setContinuation(String continuation) {
        this.continuation = continuation;
    }
}
