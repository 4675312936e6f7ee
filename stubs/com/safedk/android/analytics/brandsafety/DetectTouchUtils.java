// Stand-in for SafeDK's touch hook (not served): the app only passes its touch events through it.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
