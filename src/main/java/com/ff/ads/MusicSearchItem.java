/*
 * Takes a Song's fields once, at construction, into a flat row, with the mv flag supplied by the
 * caller. Later setter calls on that Song do not change this row.
 */
package com.ff.ads;

/**
 * A music search row before it becomes a MusicEntity (same field meanings; isMv is 1 for a video).
 */
public class MusicSearchItem {
    private String id;
    private String title;
    private String author;
    private String authorId;
    private String authorType;
    private int mv;
    private String time;
    private String pic;

    public MusicSearchItem(Song song, int mv) {
        this.id = song.getVideoId();
        this.title = song.getTitle();
        this.author = song.getArtistName();
        this.authorId = song.getArtistId();
        this.authorType = song.getArtistPageType();
        this.mv = mv;
        // The row's time is the song's subtitle text.
        this.time = song.getSubtitle();
        this.pic = song.getThumbnailUrl();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorType() {
        return authorType;
    }

    /**
     * Returns the constructor's mv value as given; no range check is made.
     */
    public int isMv() {
        return mv;
    }

    public String getTime() {
        return time;
    }

    public String getPic() {
        return pic;
    }
}
