/*
 * Holds one album or playlist card's data. Converters fill it through setters, and list code reads
 * the same fields back through differently named getters. The artist line is built on each read
 * rather than stored, so the order in which names and subtitle pieces are added decides the shown
 * text. Unset strings stay null and the track count stays 0.
 */
package com.ff.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist or album card. The converters write it with setTitle/setTrackCount/setThumbnailUrl/
 * setArtistName/setArtistPageType and the lists read it with getName/getLen/getPic/getArtist/
 * getArtistType: each pair is one field. browseId and id are one field too.
 */
public class Album {
    private String id;
    private String pageType;
    private String title;
    /**
     * Starts empty and is never null; setArtistName replaces every entry with one name, while
     * addArtistName appends.
     */
    private List<String> artistNames = new ArrayList<>();
    private String artistId;
    private String artistPageType;
    private String thumbnailUrl;
    private int trackCount;
    private String subtitle;
    /**
     * Kept apart from subtitle; once any piece is added, getArtist ignores subtitle.
     */
    private List<String> subtitleTexts = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBrowseId(String browseId) {
        // Writes the same field as setId, so whichever runs last wins.
        this.id = browseId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtistName(String artistName) {
        // Clearing first means a second setArtistName keeps only its own name, while a later
        // addArtistName gives, for example, "A, B".
        artistNames.clear();
        artistNames.add(artistName);
    }

    public void addArtistName(String artistName) {
        artistNames.add(artistName);
    }

    /**
     * The artist names joined with ", "; browse cards without one fall back to their subtitle.
     */
    public String getArtist() {
        if (artistNames.isEmpty()) {
            // With no names and no pieces this returns subtitle as set, possibly null; pieces
            // "Playlist" and "20 songs" give "Playlist, 20 songs".
            return subtitleTexts.isEmpty() ? subtitle : TextUtils.join(", ", subtitleTexts);
        }
        return TextUtils.join(", ", artistNames);
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistType() {
        return artistPageType;
    }

    public void setArtistPageType(String artistPageType) {
        this.artistPageType = artistPageType;
    }

    public String getPic() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getLen() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void addSubtitleText(String text) {
        subtitleTexts.add(text);
    }
}
