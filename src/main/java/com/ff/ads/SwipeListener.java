package com.ff.ads;

/**
 * Listener of a SwipeItemView.
 */
public interface SwipeListener {
}
