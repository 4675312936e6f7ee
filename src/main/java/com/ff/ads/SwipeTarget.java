package com.ff.ads;

/**
 * Where a SwipeItemView's dragged view goes.
 */
public interface SwipeTarget {
}
