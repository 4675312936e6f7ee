// Stand-in for AppLovin MAX's AppLovinSdkUtils (not served).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
