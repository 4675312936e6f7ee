/*
 * Builds five ImageView stars in code, each padded 4 dp and labelled with the star_rating string
 * plus its number; each click handler captures its own star's number. isAnimator is set when a tap
 * starts the 200 ms shrink from 1.3x back to 1x and is cleared by that animation's end action.
 */
package com.ff.liu.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lightmp3music.free.music.download.R;

/**
 * Five rating stars: a tap on a star sets the rating to its number and lights the stars up to it.
 * The tapped star pops while isAnimator is true.
 */
public class StarView extends LinearLayout {
    public static final int STAR_COUNT = 5;

    /**
     * Starts at 0, so every star shows star_off until the first tap.
     */
    public int rating;
    public boolean isAnimator;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 4 dp in pixels, truncated: at density 2.75 this is 11.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int value = i + 1;
            ImageView star = new ImageView(context);
            star.setPadding(padding, padding, padding, padding);
            star.setContentDescription(getResources().getString(R.string.star_rating) + " " + value);
            star.setOnClickListener(v -> onStarClick(v, value));
            addView(star);
        }
        updateStars();
    }

    private void onStarClick(View star, int value) {
        // Taps during the pop are ignored, so the rating cannot change mid-animation.
        if (isAnimator) {
            return;
        }
        rating = value;
        updateStars();
        isAnimator = true;
        star.setScaleX(1.3f);
        star.setScaleY(1.3f);
        star.animate().scaleX(1f).scaleY(1f).setDuration(200).withEndAction(() -> isAnimator = false).start();
    }

    public final void updateStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? R.drawable.star_on : R.drawable.star_off);
        }
    }

    public int getRating() {
        return rating;
    }

    public boolean getIsAnimator() {
        return isAnimator;
    }
}
