/*
 * Declares what a swipeable list item provides: its root and content views, its animation and drag
 * state, a drag target, progress callbacks, an animator listener for a direction, a listener, and
 * touch handling through handleTouch.
 */
package com.ff.ads;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public interface SwipeItemView  {
    /**
     * Get the view item.
     */
    View getView();

    /**
     * Get the content view item.
     */
    View getContentView();

    void setSwipeEnabled(boolean enable);

    boolean isAnimating();

    boolean isDragging();

    void setDragTarget(SwipeTarget target, View targetView, View dragView);

    void onSwipeProgress(int threshold, int progress, int maximumProgress);

    ValueAnimator.AnimatorUpdateListener createAnimatorListener(int direction);

    void setListener(SwipeListener listener);

    void handleTouch(MotionEvent event);
}
