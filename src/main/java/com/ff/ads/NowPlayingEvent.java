package com.ff.ads;

/**
 * The entry the player now holds and whether it is playing; the lists mark that row. A null id
 * means nothing is loaded.
 */
public class NowPlayingEvent {
    public final String musicId;
    public final boolean playing;

    public NowPlayingEvent(String musicId, boolean playing) {
        this.musicId = musicId;
        this.playing = playing;
    }

    public String getMusicId() {
        return musicId;
    }

    public boolean isPlaying() {
        return playing;
    }
}
