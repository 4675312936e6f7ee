/*
 * Aliases for the BaseSeekBar1 styleable. ATTRS is the attribute array to pass when obtaining
 * styled attributes, and each other constant is an index into the resulting TypedArray.
 */
package com.ff.ads;

import com.lightmp3music.free.music.download.R;

/**
 * BaseSeekBar1's XML attributes (res/values/attrs.xml).
 */
public class Styleables {
    /**
     * The index constants are valid only against a TypedArray obtained with this same array. For
     * example, reading the MAX index from that TypedArray gives the sb_max value from the layout
     * XML.
     */
    public static final int[] ATTRS = R.styleable.BaseSeekBar1;
    public static final int MIN = R.styleable.BaseSeekBar1_sb_min;
    public static final int MAX = R.styleable.BaseSeekBar1_sb_max;
    public static final int PROGRESS = R.styleable.BaseSeekBar1_sb_progress;
    public static final int SECONDARY_PROGRESS = R.styleable.BaseSeekBar1_sb_secondaryProgress;
    public static final int TEXT_SIZE = R.styleable.BaseSeekBar1_sb_textSize;
    public static final int TRACK_COLOR = R.styleable.BaseSeekBar1_sb_trackColor;
    public static final int PROGRESS_COLOR = R.styleable.BaseSeekBar1_sb_progressColor;
    public static final int TRACK_WIDTH = R.styleable.BaseSeekBar1_sb_trackWidth;
    public static final int SECONDARY_COLOR = R.styleable.BaseSeekBar1_sb_secondaryColor;
    public static final int PROGRESS_STROKE = R.styleable.BaseSeekBar1_sb_progressStroke;
    public static final int THUMB_COLOR = R.styleable.BaseSeekBar1_sb_thumbColor;
    public static final int TEXT_COLOR = R.styleable.BaseSeekBar1_sb_textColor;
    public static final int THUMB_RES = R.styleable.BaseSeekBar1_sb_thumb;
    public static final int STYLE_MODE = R.styleable.BaseSeekBar1_sb_styleMode;
}
