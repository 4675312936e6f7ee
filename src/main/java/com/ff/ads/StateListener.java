/*
 * Callback that receives the play-when-ready flag and the playback state on each change.
 */
package com.ff.ads;

public interface StateListener {
    void onStateChanged(boolean playWhenReady, int playbackState);
}
