/*
 * Callback for a click on a single view, given the view that was clicked.
 */
package com.ff.ads;

import android.view.View;

public interface ViewListener {
    void onViewClick(View view);
}
