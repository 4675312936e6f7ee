package com.ff.ads;

/**
 * The float player's own controls over the YouTube player.
 */
public interface UiControllerView {

    void showControls(boolean show);
}
