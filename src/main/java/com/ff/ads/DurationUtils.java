package com.ff.ads;

import java.util.Locale;

/**
 * Formats a playback position or duration (ms) as "mm:ss".
 */
public class DurationUtils {

    public static String format(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
