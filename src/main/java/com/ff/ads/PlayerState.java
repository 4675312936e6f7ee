package com.ff.ads;

/**
 * States of the player.
 */
public enum PlayerState {

    /**
     * Indicates any player state not mapped to the other states.
     */
    UNKNOWN,

    /**
     * Indicates that the player has not started playing a video yet.
     */
    UNSTARTED,

    /**
     * Indicates that the video has ended.
     */
    ENDED,

    /**
     * Indicates that the video is currently playing.
     */
    PLAYING,

    /**
     * Indicates that the video has been paused.
     */
    PAUSED,

    /**
     * Indicates that the player is buffering.
     */
    BUFFERING,

    /**
     * Indicates that the video is cued and ready to play.
     */
    VIDEO_CUED;

    /**
     * @return all available {@link PlayerState}s.
     */
    public static final PlayerState[] allStates() {
        // Returns a new array on every call, in declaration order, so callers may modify it
        // freely.
        return new PlayerState[]{UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED};
    }
}
