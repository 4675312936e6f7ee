package com.ff.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One song or video row parsed from a music search, a browse shelf or a ListConfig. Kind and type
 * are one value under two names (the search and browse converters each use one).
 */
public class Song {
    private String videoId;
    private String title;
    private List<String> artistNames = new ArrayList<>();
    private String artistId;
    private String artistPageType;
    private String albumName;
    private String subtitle;
    private String thumbnailUrl;
    private int type;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addArtistName(String name) {
        if (artistNames == null) {
            artistNames = new ArrayList<>();
        }
        artistNames.add(name);
    }

    /**
     * The artist names joined with ", ", or null when there is none.
     */
    public String getArtistName() {
        if (artistNames == null || artistNames.isEmpty()) {
            return null;
        }
        return TextUtils.join(", ", artistNames);
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistPageType() {
        return artistPageType;
    }

    public void setArtistPageType(String artistPageType) {
        this.artistPageType = artistPageType;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKind(int kind) {
        this.type = kind;
    }
}
