/*
 * Extends BaseListener with one callback that receives the new enabled flag.
 */
package com.ff.ads;

public interface VisibilityListener extends BaseListener {

    void onEnabledChanged(boolean enabled);
}
