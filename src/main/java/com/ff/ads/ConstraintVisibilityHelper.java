/*
 * Makes a ConstraintLayout helper pass its own visibility and elevation on to the views it
 * references. During inflation, init records which of the two attributes the helper's XML sets. On
 * attach, the helper copies its visibility to each referenced child and adds its elevation to
 * their translationZ. Later setVisibility or setElevation calls, and every pre-layout pass, hand
 * the work to ConstraintHelper's applyLayoutFeatures.
 */
package com.ff.ads;

import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

public abstract class ConstraintVisibilityHelper extends ConstraintHelper {

    protected ConstraintVisibilityHelper() {
        super(null);
    }

    /**
     * Set only in init, when the helper's XML carries android:elevation; it gates the translationZ
     * step on attach.
     */
    public boolean elevationEnabled;
    /**
     * Set only in init, when the helper's XML carries android:visibility; without it, attaching
     * leaves the children's visibility untouched.
     */
    public boolean visibilityEnabled;

    @Override
    public void updatePreLayout(ConstraintLayout container) {
        // Runs before each layout pass, so referenced views pick up the helper's current
        // visibility and elevation.
        applyLayoutFeatures(container);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        if (attrs != null) {
            // getIndex returns positions within ATTRIBUTES, not attribute ids, which is why they
            // are compared with the Styleable index constants.
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.ATTRIBUTES);
            final int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == Styleable.VISIBILITY_ATTR) {
                    visibilityEnabled = true;
                } else if (attr == Styleable.ELEVATION_ATTR) {
                    elevationEnabled = true;
                }
            }
            // Returns the TypedArray to the framework; it must not be read after this call.
            a.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        int sdkVersion = Build.VERSION.SDK_INT;
        super.onAttachedToWindow();

        if (visibilityEnabled || elevationEnabled) {
            ViewParent viewParent = getParent();
            if (viewParent instanceof ConstraintLayout) {
                ConstraintLayout parent = (ConstraintLayout) viewParent;
                int visibility = getVisibility();
                float elevation = 0;
                // getElevation exists only from API 21, so on older devices elevation stays 0 and
                // the translationZ step never runs.
                if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = getElevation();
                }
                // mIds and mCount come from ConstraintHelper and hold the referenced view ids; an
                // id with no matching view in this parent is skipped.
                for (int i = 0; i < mCount; i++) {
                    View child = parent.getViewById(mIds[i]);
                    if (child == null) continue;
                    if (visibilityEnabled) {
                        child.setVisibility(visibility);
                    }
                    if (elevationEnabled) {
                        if (elevation > 0 && sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                            // Adds to the child's current translationZ instead of replacing it, so
                            // with elevation 4 a child at translationZ 2 ends at 6.
                            child.setTranslationZ(child.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // Pushes the new value to the referenced views right away instead of waiting for the next
        // layout.
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyLayoutFeatures();
    }

    /**
     * Adds no constraints of its own.
     */
    public void applyConstraints(ConstraintWidget container, int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // always measured as a regular view
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The layout attributes this helper reads: presence of visibility or elevation.
     */
    public static final class Styleable {
        public static final int[] ATTRIBUTES = R.styleable.ConstraintLayout_Layout;
        public static final int VISIBILITY_ATTR = R.styleable.ConstraintLayout_Layout_android_visibility;
        public static final int ELEVATION_ATTR = R.styleable.ConstraintLayout_Layout_android_elevation;
    }
}
