/*
 * Single-method callback that receives the view that was clicked.
 */
package com.ff.ads;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
