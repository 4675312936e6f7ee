/*
 * Lists the error kinds a player can report; allValues returns a fresh array of them in
 * declaration order.
 */
package com.ff.ads;

public enum PlayerErrorType {
    UNKNOWN,
    INVALID_PARAMETER_IN_REQUEST,
    HTML_5_PLAYER,
    VIDEO_NOT_FOUND,
    VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER;

    public static final PlayerErrorType[] allValues() {
        return new PlayerErrorType[]{UNKNOWN, INVALID_PARAMETER_IN_REQUEST, HTML_5_PLAYER, VIDEO_NOT_FOUND, VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER};
    }
}
