/*
 * Drives a LifecycleRegistry for the given owner by posting each event to the front of the handler
 * queue. Before posting, dispatchEvent runs the previous still-pending event itself. Each
 * runnable's dispatched flag then keeps that event from being delivered again when the handler
 * reaches it.
 */
package com.ff.ads;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleDispatcher {

    public final LifecycleRegistry registry;
    public final Handler handler;
    public DispatchRunnable pendingDispatch;

    public LifecycleDispatcher(LifecycleOwner provider) {
        registry = new LifecycleRegistry(provider);
        // Binds to the calling thread's Looper, so the constructor needs a thread that has one.
        handler = new Handler();
    }

    public void destroy() {
        dispatchEvent(Lifecycle.Event.ON_STOP);
        // This is posted after ON_STOP, whose pending runnable runs first, so observers see stop
        // before destroy.
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
    }

    public Lifecycle getLifecycle() { return registry; }

    public void start() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    public void create() {
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }

    public final void dispatchEvent(Lifecycle.Event event) {
        // Deliver a still-queued event first so events keep their order.
        if (pendingDispatch != null) pendingDispatch.run();
        pendingDispatch = new DispatchRunnable(registry, event);
        handler.postAtFrontOfQueue(pendingDispatch);
    }

    public void restart() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }


    public static class DispatchRunnable implements Runnable {

        public final LifecycleRegistry registry;
        public final Lifecycle.Event event;
        public boolean dispatched = false;

        public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            // Guards against a second run by the handler after dispatchEvent has already run it.
            if (!dispatched) {
                registry.handleLifecycleEvent(event);
                dispatched = true;
            }
        }
    }

}
