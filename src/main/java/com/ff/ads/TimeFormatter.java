package com.ff.ads;

import java.util.Locale;

/**
 * Formats the sleep timer's remaining time (ms) as "mm:ss", or "h:mm:ss" from an hour on.
 */
public class TimeFormatter {

    public static String format(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
