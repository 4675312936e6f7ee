/*
 * A horizontal seek bar view that draws a track between two time labels, a coloured progress
 * segment and a bitmap thumb, and turns thumb drags into progress values. The constructor reads
 * the styled attributes and initPaints builds the paint and decodes the thumb. onMeasure then
 * derives the track ends from label widths, and onDraw paints from those cached coordinates. Touch
 * moves and the external setters setProgressAndMax and setConfig all update progress and thumbX
 * and report to the listener. The setters are ignored during a drag unless the new progress
 * reaches max. textBounds is scratch space that each measurement overwrites.
 */
package com.library.musicplay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ff.ads.ColorResolver;
import com.ff.ads.Dimens;
import com.ff.ads.DurationUtils;
import com.ff.ads.Drawables;
import com.ff.ads.Styleables;
import com.ff.ads.ThemeColors;

/**
 * Configurable seekbar with timestamp display.
 */
public class BaseSeekBar1 extends View {
    /**
     * Progress values share the units of max; a max or progress above 3,600,000 makes the label be
     * measured with the eight-character pattern instead of the five-character one.
     */
    public int progress;
    public int secondaryProgress;
    public int min;
    public int max;
    public int progressColor;
    public int secondaryColor;

    /**
     * Pixel x of the thumb centre; touch handling clamps it to the range from trackStartX to
     * trackEndX.
     */
    public float thumbX;
    /**
     * Gap between thumb centre and finger at ACTION_DOWN, added back on each move so the thumb
     * does not jump under the finger.
     */
    public float touchOffset;

    public Paint paint;
    public int minHeight;
    public OnProgressChangeListener progressListener;
    /**
     * True only while a drag that began on the thumb is in progress.
     */
    public boolean touching;
    /**
     * Set when an external update brings progress to or past max; it stops move and up handling
     * until the next ACTION_DOWN clears it.
     */
    public boolean reachedLimit;
    public Vibrator vibrator;
    /**
     * Cached by getConfig, so every caller of getConfig receives this same object.
     */
    public SeekBarConfig config;

    public int trackColor;
    public int trackWidth;
    public int thumbColor;
    public int textColor;
    public int textSize;
    public int thumbResId;
    public int progressStrokeWidth;
    /**
     * Zero paints the progress segment in progressColor; any other value paints it with the
     * gradient shader.
     */
    public int styleMode;
    public LinearGradient gradient;
    public Bitmap thumbBitmap;
    public float trackStartX;
    public float trackEndX;
    public Rect textBounds;
    public int height;
    public int thumbRadius;
    public int textPadding;
    public PaintFlagsDrawFilter drawFilter;

    public BaseSeekBar1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSeekBar1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults chain in order: min 0, max 1, progress falls back to min, and secondaryProgress
        // falls back to the progress just read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.ATTRS, defStyleAttr, 0);
        min = typedArray.getInt(Styleables.MIN, 0);
        max = typedArray.getInt(Styleables.MAX, 1);
        progress = typedArray.getInt(Styleables.PROGRESS, min);
        secondaryProgress = typedArray.getInt(Styleables.SECONDARY_PROGRESS, progress);

        textSize = typedArray.getDimensionPixelSize(Styleables.TEXT_SIZE, 12);
        trackColor = typedArray.getColor(Styleables.TRACK_COLOR, ColorResolver.getColor(context, ThemeColors.COLOR_MUTED));
        progressColor = typedArray.getColor(Styleables.PROGRESS_COLOR, ColorResolver.getColor(context, ThemeColors.COLOR_ACCENT));
        trackWidth = typedArray.getDimensionPixelSize(Styleables.TRACK_WIDTH, 3);
        secondaryColor = typedArray.getColor(Styleables.SECONDARY_COLOR, ColorResolver.getColor(context, ThemeColors.COLOR_ACCENT));
        progressStrokeWidth = typedArray.getDimensionPixelSize(Styleables.PROGRESS_STROKE, 3);
        thumbColor = typedArray.getColor(Styleables.THUMB_COLOR, ColorResolver.getColor(context, ThemeColors.COLOR_ACCENT));
        textColor = typedArray.getColor(Styleables.TEXT_COLOR, ColorResolver.getColor(context, ThemeColors.COLOR_MUTED));
        thumbResId = typedArray.getResourceId(Styleables.THUMB_RES, Drawables.DEFAULT_THUMB);
        styleMode = typedArray.getInteger(Styleables.STYLE_MODE, 0);
        // Must come after the last read, since the typed array cannot be used once recycled.
        typedArray.recycle();

        // Used for a 100 ms pulse when a drag lands on min or max.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initPaints();
    }

    public final void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(textSize);
        // Set on the canvas in onDraw so anti-aliasing and bitmap filtering also apply to the
        // thumb bitmap.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        textBounds = new Rect();
        // Track coordinates and height are still zero here. onMeasure, setProgressSecondColor and
        // setConfig rebuild the gradient with the current values.
        gradient = new LinearGradient(trackStartX, height / 2, trackEndX,
                height / 2, new int[] { progressColor, secondaryColor }, null,
                Shader.TileMode.CLAMP);

        textPadding = getResources().getDimensionPixelOffset(Dimens.DIMEN_PADDING);
        minHeight = getResources().getDimensionPixelOffset(Dimens.DIMEN_PADDING);

        // thumbRadius is half the bitmap width; it centres the bitmap on thumbX and sizes the
        // default height in onMeasure.
        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
        thumbRadius = thumbBitmap.getWidth() / 2;
    }

    @Override
    public void onMeasure(int specWidth, int specHeight) {
        super.onMeasure(specWidth, specHeight);
        // Without an exact height the view takes minHeight plus the thumb diameter, e.g. 16 px
        // padding and a 40 px wide thumb give 56 px.
        if (MeasureSpec.getMode(specHeight) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(MeasureSpec.getSize(specWidth), minHeight + thumbRadius * 2);
        } else {
            setMeasuredDimension(MeasureSpec.getSize(specWidth), MeasureSpec.getSize(specHeight));
        }

        height = getMeasuredHeight();
        // The right label's width is measured from a pattern chosen by max. For example, a 1000 px
        // width, no right padding, a 60 px label and 16 px textPadding give trackEndX 924.
        if (max > (60 * 60 * 1000)) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        trackEndX = getMeasuredWidth() - getPaddingRight() - textBounds.width() - textPadding;

        // The left label pattern depends on the current progress, so trackStartX shifts inward
        // once progress passes the threshold.
        if (progress > (60 * 60 * 1000)) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        trackStartX = getPaddingLeft() + textBounds.width() + textPadding;
        // Rebuilds the gradient over the measured track, with the current colours.
        setProgressSecondColor(secondaryColor);

        // Linear mapping of progress onto the track, e.g. track 76 to 924, min 0, max 1000 and
        // progress 250 give 76 + 848 / 1000 * 250 = 288.
        thumbX = trackStartX + (trackEndX - trackStartX) / (max - min) * (progress - min);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        paint.setColor(trackColor);
        paint.setStrokeWidth(trackWidth);
        // The full background track is drawn first so the progress segment and thumb paint over
        // it.
        canvas.drawLine(trackStartX, height / 2, trackEndX, height / 2, paint);

        if (styleMode == 0) {
            paint.setColor(progressColor);
            paint.setStrokeWidth(progressStrokeWidth);

            // The segment runs from the x of secondaryProgress to the thumb; with
            // secondaryProgress equal to min it starts at trackStartX.
            if (max > 0) {
                float progressX = trackStartX + (float) (secondaryProgress - min)
                        / (max - min) * (trackEndX - trackStartX);
                canvas.drawLine(progressX, height / 2, thumbX, height / 2, paint);
            } else {
                canvas.drawLine(trackStartX, height / 2, thumbX, height / 2, paint);
            }
        } else {
            paint.setColor(progressColor);
            // The shader overrides the colour for this line and is cleared right after, so the
            // thumb and labels are not painted with the gradient.
            paint.setShader(gradient);
            paint.setStrokeWidth(progressStrokeWidth);

            if (max > 0) {
                float progressX = trackStartX + (float) (secondaryProgress - min)
                        / (max - min) * (trackEndX - trackStartX);
                canvas.drawLine(progressX, height / 2, thumbX, height / 2, paint);
            } else {
                canvas.drawLine(trackStartX, height / 2, thumbX, height / 2, paint);
            }

            paint.setShader(null);
        }

        paint.setColor(thumbColor);

        // onDetachedFromWindow recycles the bitmap, so it is decoded again here when the view is
        // drawn after reattaching; the thumb is drawn only when max is positive.
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            if (max > 0) {
                canvas.drawBitmap(thumbBitmap, thumbX - thumbRadius,
                        height / 2 - thumbRadius, paint);
            }
        } else {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
            if (max > 0) {
                canvas.drawBitmap(thumbBitmap, thumbX - thumbRadius,
                        height / 2 - thumbRadius, paint);
            }
        }

        // Centres the text vertically: half the leftover height above the text, minus ascent,
        // which is negative, to reach the baseline.
        float baseline = (height - (paint.descent() - paint.ascent())) / 2 - paint.ascent();
        String maxText = DurationUtils.format(max);
        // textBounds is remeasured with the actual max label so that label ends exactly at the
        // right padding.
        paint.getTextBounds(maxText, 0, maxText.length(), textBounds);

        paint.setColor(textColor);
        canvas.drawText(DurationUtils.format(progress), getPaddingLeft(), baseline, paint);
        canvas.drawText(DurationUtils.format(max),
                getMeasuredWidth() - getPaddingRight() - textBounds.width(), baseline, paint);

        paint.setColor(thumbColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no positive max, drags are ignored and the event goes to the default handling.
        if (max <= 0) {
            return touching || super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reachedLimit = false;
                performClick();
                // Keeps scrolling parents from intercepting the gesture; released again on up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = isThumbHit(event);
                touchOffset = thumbX - event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!reachedLimit && touching) {
                    thumbX = event.getX() + touchOffset;
                    if (thumbX < trackStartX) {
                        thumbX = trackStartX;
                    }
                    if (thumbX > trackEndX) {
                        thumbX = trackEndX;
                    }

                    float oldProgress = progress;
                    // Inverse of the thumb mapping, truncated to int, e.g. thumbX 288 on the track
                    // 76 to 924 with max 1000 gives 212 * 1000 / 848 = 250.
                    progress = (int) ((thumbX - trackStartX) * (max - min)
                            / (trackEndX - trackStartX) + min);
                    invalidate();

                    if (oldProgress != progress) {
                        // The pulse fires only when progress has just changed onto an end value,
                        // not on every move at the end.
                        if (progress == min || progress == max) {
                            vibrator.vibrate(100);
                        }
                        if (progressListener != null) {
                            // The listener gets progress as int and float, with fromUser true and
                            // dragging true; the up handler reports dragging false.
                            progressListener.onProgressChanged(this, Math.round(progress),
                                    progress, true, true);
                        }
                        return true;
                    }
                    return true;
                }
                return touching || super.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // A drag ended by the external limit finishes without moving the thumb or
                // notifying the listener.
                if (reachedLimit) {
                    touching = false;
                    return touching || super.onTouchEvent(event);
                }
                if (touching) {
                    thumbX = event.getX() + touchOffset;
                    if (thumbX < trackStartX) {
                        thumbX = trackStartX;
                    }
                    if (thumbX > trackEndX) {
                        thumbX = trackEndX;
                    }

                    progress = (int) ((thumbX - trackStartX) * (max - min)
                            / (trackEndX - trackStartX) + min);
                    invalidate();
                    if (progressListener != null) {
                        progressListener.onProgressChanged(this, Math.round(progress),
                                progress, true, false);
                    }
                }
                touching = false;
                break;

            default:
                break;
        }

        // Returning true while touching keeps the gesture coming to this view; a down that misses
        // the thumb falls through to the default handling.
        return touching || super.onTouchEvent(event);
    }

    /**
     * Touch position check.
     *
     * @param event Touch event
     * @return true if touch belongs to thumb
     */
    public final boolean isThumbHit(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Hit area is a circle around the thumb centre with radius half the view height, e.g.
        // height 56 gives radius 28, so a touch 20 px to the side at mid-height hits because 400
        // <= 784.
        float radius = height / 2.0f;
        return ((event.getX() - thumbX) * (event.getX() - thumbX)
                + (event.getY() - radius) * (event.getY() - radius)) <= (radius * radius);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Updates current progress and maximum.
     *
     * @param progress Current progress
     * @param max Maximum progress
     */
    public void setProgressAndMax(int progress, int max) {
        // During a drag, external updates are dropped unless progress has reached max, which
        // cancels the drag and marks reachedLimit.
        if (progress >= max) {
            reachedLimit = true;
            touching = false;
        } else if (touching) {
            return;
        }

        this.progress = progress;
        this.max = max;

        // A non-positive max parks the thumb at the track start and skips the listener.
        if (max <= 0) {
            thumbX = trackStartX;
            invalidate();
            return;
        }

        if (max > (60 * 60 * 1000)) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        trackEndX = getMeasuredWidth() - getPaddingRight() - textBounds.width() - textPadding;

        if (progress > (60 * 60 * 1000)) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        trackStartX = getPaddingLeft() + textBounds.width() + textPadding;

        // Recomputes the track ends and thumb the same way onMeasure does, but leaves the gradient
        // as it was.
        thumbX = trackStartX + (trackEndX - trackStartX) / (max - min) * (progress - min);

        if (progressListener != null) {
            // External updates are reported with fromUser and dragging both false.
            progressListener.onProgressChanged(this, Math.round(progress), progress, false, false);
        }

        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops any running pulse and frees the thumb bitmap; onDraw decodes it again if needed.
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Updates secondary progress color.
     *
     * @param color Secondary progress color
     */
    public void setProgressSecondColor(int color) {
        secondaryColor = color;
        // The gradient spans the current track from progressColor to secondaryColor; CLAMP repeats
        // the end colours beyond the ends.
        gradient = new LinearGradient(trackStartX, height / 2, trackEndX,
                height / 2, new int[] { progressColor, secondaryColor }, null,
                Shader.TileMode.CLAMP);
        invalidate();
    }

    /**
     * Applies external configuration to the view.
     *
     * @param view Target view
     * @param config Source configuration
     */
    public static void applyConfig(BaseSeekBar1 view, SeekBarConfig config) {
        view.setConfig(config);
    }

    /**
     * Returns reusable config object representing current view state.
     *
     * @return current configuration
     */
    public SeekBarConfig getConfig() {
        // The object is created once and refreshed on each call; edits to it reach the view only
        // through apply or setConfig.
        if (config == null) {
            config = new SeekBarConfig(this);
        }
        config.min = min;
        config.max = max;
        config.progress = progress;
        config.secondaryProgress = secondaryProgress;
        config.progressColor = progressColor;
        config.secondaryColor = secondaryColor;
        return config;
    }

    /**
     * Returns maximum progress value.
     */
    public float getMax() {
        return max;
    }

    /**
     * Returns minimum progress value.
     */
    public float getMin() {
        return min;
    }

    /**
     * Returns current progress value.
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Copies max, progress, secondaryProgress and both colours, then requestLayout makes onMeasure
     * recompute thumbX and the gradient.
     */
    public final void setConfig(SeekBarConfig config) {
        // The guard reads the incoming config values, as setProgressAndMax reads its arguments.
        if (config.progress >= config.max) {
            reachedLimit = true;
            touching = false;
        } else if (touching) {
            return;
        }

        max = config.max;
        progress = config.progress;

        if (max > (60 * 60 * 1000)) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        trackEndX = getMeasuredWidth() - getPaddingRight() - textBounds.width() - textPadding;

        if (progress > (60 * 60 * 1000)) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        trackStartX = getPaddingLeft() + textBounds.width() + textPadding;

        secondaryProgress = config.secondaryProgress;
        progressColor = config.progressColor;
        secondaryColor = config.secondaryColor;
        gradient = new LinearGradient(trackStartX, height / 2, trackEndX,
                height / 2, new int[] { progressColor, secondaryColor }, null,
                Shader.TileMode.CLAMP);

        if (progressListener != null) {
            progressListener.onProgressChanged(this, Math.round(progress), progress, false, false);
        }

        requestLayout();
    }

    /**
     * Sets progress change listener for view.
     *
     * @param listener Callback listener
     */
    public void setProgressListener(OnProgressChangeListener listener) {
        progressListener = listener;
    }

    /**
     * Callback that reports progress and user-interaction state.
     */
    public interface OnProgressChangeListener {
        /**
         * progressFloat carries the same value as progress; fromUser is true only for touch
         * updates and dragging only during moves.
         */
        void onProgressChanged(BaseSeekBar1 seekBar, int progress, float progressFloat,
                               boolean fromUser, boolean dragging);
    }

    /**
     * Holds reusable configuration values for {@link BaseSeekBar1}.
     */
    public class SeekBarConfig {
        public int progress;
        public int secondaryProgress;
        public int min;
        public int max;
        public int progressColor;
        public int secondaryColor;
        /**
         * The view that apply writes this configuration to.
         */
        public BaseSeekBar1 seekBar;

        public SeekBarConfig(BaseSeekBar1 seekBar) {
            this.seekBar = seekBar;
        }

        /**
         * Applies this configuration to bound view.
         */
        public void apply() {
            // Goes through applyConfig to setConfig, so the same drag guard applies.
            applyConfig(seekBar, this);
        }

        /**
         * Sets maximum progress value.
         */
        public SeekBarConfig setMax(int max) {
            // Setters return this so calls chain, e.g.
            // getConfig().setMax(1000).setProgress(250).apply().
            this.max = max;
            return this;
        }

        /**
         * Sets current progress value.
         */
        public SeekBarConfig setProgress(int progress) {
            this.progress = progress;
            return this;
        }
    }
}
