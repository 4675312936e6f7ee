package com.ff.ads;

import android.view.View;

/**
 * A screen's or row's views, bound from its layout.
 */
public interface ViewBinding {

    View getRoot();
}
