package com.ff.ads;

import android.widget.Toast;

/**
 * Short toasts on the application context, so callers need no Context of their own.
 */
public class ToastUtils {

    public static void show(CharSequence message) {
        Toast.makeText(BaseMusicApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
