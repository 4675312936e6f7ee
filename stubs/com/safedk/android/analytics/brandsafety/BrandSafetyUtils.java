// Stand-in for SafeDK's brand-safety hook (not served): the app only passes its intents through it.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
