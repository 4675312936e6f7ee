/*
 * Snaps a RecyclerView's items into place after flings and scrolls, and subclasses choose the snap
 * view, target position, distance and scroller. Attaching registers the scroll listener and this
 * object as the view's fling listener, then snaps once. A fling faster than the view's minimum
 * velocity starts a smooth scroll to the subclass's target position. A scroll that ends idle after
 * moving calls snapToNearest, which smooth-scrolls by the computed distance.
 */
package com.ff.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SnapFlingHelper extends RecyclerView.OnFlingListener {

    public RecyclerView recyclerView;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Set by any nonzero scroll delta and cleared at idle, so only real movement leads to a
        // snap.
        public boolean scrolled = false;
        @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                // The snap scroll sets the flag again, so the next idle calls this once more; it
                // ends when the computed distance is zero.
                snapToNearest();
            }
        }
        @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) scrolled = true;
        }
    };

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return false;
        else if (recyclerView.getAdapter() == null) return false;
        else {
            int minFlingVelocity = recyclerView.getMinFlingVelocity();
            // Returning false hands the fling back to RecyclerView. For example, with a minimum of
            // 50, a velocity of (0, -120) passes, since 120 > 50.
            return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity)
                   && smoothScrollToSnap(layoutManager, velocityX, velocityY);
        }
    }

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Attaching the same view does nothing; a different view first has this helper's listeners
        // removed from the old one.
        if (this.recyclerView == recyclerView) return;
        else if (this.recyclerView != null) clearRecyclerView();
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            setupRecyclerView();
            snapToNearest();
        }
    }

    public final boolean smoothScrollToSnap(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        // Only layout managers that supply scroll vectors are handled; otherwise the fling falls
        // back to RecyclerView.
        if (!(lm instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) return false;
        RecyclerView.SmoothScroller smoothScroller = createSmoothScroller(lm);
        if (smoothScroller == null) return false;
        int targetPosition = findTargetSnapPosition(lm, velocityX, velocityY);
        // A value of -1 means the subclass found no target.
        if (targetPosition == -1) return false;
        smoothScroller.setTargetPosition(targetPosition);
        lm.startSmoothScroll(smoothScroller);
        return true; // true - Scroll to the target snap view.
    }

    public final void clearRecyclerView() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(null);
    }

    public final void setupRecyclerView() throws IllegalStateException {
        // This check runs before any listener is added, so a conflicting fling listener leaves the
        // view's listeners untouched.
        if (recyclerView.getOnFlingListener() != null) throw new IllegalStateException("An instance of OnFlingListener already set.");
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(this);
    }

    public void snapToNearest() {
        if (recyclerView == null) return; // Return if recyclerView is null.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        View snapView = findSnapView(layoutManager);
        if (snapView == null) return;
        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // Snap to target snap view using the smooth scroll action immediately.
        if (snapDistance[0] != 0 || snapDistance[1] != 0)
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
    }

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);
    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velX, int velY);
    public abstract RecyclerView.SmoothScroller createSmoothScroller(RecyclerView.LayoutManager lm);
}
