package com.ff.ads;

import android.app.Activity;
import android.view.View;

/**
 * Lays a screen's content under the status bar (immersive) or below it.
 */
public final class ImmersiveHelper {

    public static void setImmersive(Activity activity, boolean immersive) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (immersive) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
        }
    }
}
