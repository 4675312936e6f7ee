/*
 * A ConstraintLayout that, while canScroll is on, intercepts every touch meant for its children.
 * It reports a gesture to the listener once, as soon as the finger moves vertically past the
 * system touch slop. With canScroll off it passes touches through as a plain ConstraintLayout.
 */
package com.library.musicplay.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root of the float player window. While scrolling is enabled (lock mode) it takes every touch
 * and reports one scroll per gesture to its listener, which unlocks the window.
 */
public class ScreenLockView extends ConstraintLayout {

    public interface ScrollListener {
        void onScroll();
    }

    /**
     * Checked on every touch event, so changing it mid-gesture takes effect from the next event.
     */
    public boolean canScroll;
    public ScrollListener scrollListener;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; later moves are measured from it.
     */
    public float downY;
    /**
     * Set once the slop is crossed, so further moves in the same gesture do not call the listener
     * again. The next ACTION_DOWN clears it.
     */
    public boolean scrolled;
    public int touchSlop;

    public ScreenLockView(Context context) {
        this(context, null);
    }

    public ScreenLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A slop in pixels scaled for this display, so the distance needed follows screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Locked: the controls below stay out of reach.
        return canScroll || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlocked: hand the event to the normal ConstraintLayout handling.
        if (!canScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                scrolled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance counts. With a slop of 24 px and a down at y 100, a move
                // to y 125 fires once and a move to y 120 does not. Sideways motion never fires.
                if (!scrolled && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolled = true;
                    if (scrollListener != null) {
                        scrollListener.onScroll();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, is what keeps the later MOVE
        // events coming to this view.
        return true;
    }
}
