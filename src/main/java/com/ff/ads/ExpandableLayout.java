/*
 * Exposes a layout container and a chainable call that sets its expansion.
 */
package com.ff.ads;

import android.view.ViewGroup;

public interface ExpandableLayout {
    ViewGroup getLayout();

    ExpandableLayout setExpanded(boolean expanded);
}
