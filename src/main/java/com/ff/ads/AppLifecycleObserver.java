package com.ff.ads;

import androidx.lifecycle.DefaultLifecycleObserver;

/** Observes the whole app's lifecycle (AppProcess); every callback is optional. */
public interface AppLifecycleObserver extends DefaultLifecycleObserver {
}
