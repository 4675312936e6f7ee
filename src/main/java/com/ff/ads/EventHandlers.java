/*
 * Static hooks for the six lifecycle events from create to destroy, each given an observer and its
 * owner; every body is empty, so a call changes nothing.
 */
package com.ff.ads;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class EventHandlers {

    /**
     * All six hooks share this observer-then-owner parameter order.
     */
    public static void onCreate(LifecycleObserver lifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void onStart(LifecycleObserver lifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void onResume(LifecycleObserver lifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void onPause(LifecycleObserver lifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void onStop(LifecycleObserver lifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void onDestroy(LifecycleObserver lifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

}
