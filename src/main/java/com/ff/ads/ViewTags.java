/*
 * Attaches a ViewTag to a view under a fixed key, separate from its plain tag.
 */
package com.ff.ads;

import android.view.View;

public class ViewTags {

    public static void setViewTag(View view, ViewTag viewTag) {

        view.setTag(ViewIds.viewTagKey, viewTag);
    }
}
