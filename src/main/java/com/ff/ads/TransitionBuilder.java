package com.ff.ads;

import android.animation.ValueAnimator;

/**
 * Every setter returns the builder so calls can be chained, and build yields the ExpandableLayout.
 */
public interface TransitionBuilder {
    TransitionBuilder addStep(TransitionStep range, boolean fromZeroWidth);

    TransitionBuilder addStepAt(TransitionStep range, int index);

    TransitionBuilder setDuration(int duration, boolean left);

    ExpandableLayout build();

    TransitionBuilder reset();

    TransitionBuilder setListener(TransitionListener listener);

    ValueAnimator createAnimator(int duration);

    /**
     * One step of the transition, added by addStep or addStepAt.
     */
    interface TransitionStep {
    }

    /**
     * Told about the transition built here; set by setListener.
     */
    interface TransitionListener {
    }
}
