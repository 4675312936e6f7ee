package com.ff.ads;

/**
 * The lifecycle events a screen emits, in the order they occur.
 */
public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
