package com.ff.ads;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class TimeUtil {

    public static double elapsedMillis(long since) {
        // Returns the gap in milliseconds: a 2,000,000 ns gap gives 2.0. The since value must
        // come from currentTime().
        return (TimeUtil.currentTime() - since) * timeScale;
    }

    // Converts the clock's units (nanoseconds or milliseconds) to milliseconds.
    public final static double timeScale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? (1/Math.pow(10d, 6d)) : 1d;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long currentTime() {
        // uptimeMillis stops during deep sleep; elapsedRealtimeNanos keeps counting.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? SystemClock.elapsedRealtimeNanos()
                : SystemClock.uptimeMillis();
    }

}
