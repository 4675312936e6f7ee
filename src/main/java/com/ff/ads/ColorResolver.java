/*
 * Static helpers that pass straight to ContextCompat: a color or a drawable by resource id, and
 * whether the app holds a permission (PERMISSION_GRANTED or PERMISSION_DENIED).
 */
package com.ff.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource and permission look-ups (also called ResourceUtils), handed on to ContextCompat.
 */
public class ColorResolver {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
