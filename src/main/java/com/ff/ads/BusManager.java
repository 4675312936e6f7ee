package com.ff.ads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * The app's event bus on EventBus's default instance. A screen may be registered by its base class
 * and again by itself, and not every screen has handlers, so a subscriber is registered only once
 * and only when it has @Subscribe methods; unregistering one that is not registered does nothing.
 */
public final class BusManager {
    private static final BusManager INSTANCE = new BusManager();

    public static BusManager getInstance() {
        return INSTANCE;
    }

    public EventBus getBus() {
        return EventBus.getDefault();
    }

    public synchronized void register(Object subscriber) {
        if (!getBus().isRegistered(subscriber) && hasSubscriberMethods(subscriber.getClass())) {
            getBus().register(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        if (getBus().isRegistered(subscriber)) {
            getBus().unregister(subscriber);
        }
    }

    public void post(Object event) {
        getBus().post(event);
    }

    private static boolean hasSubscriberMethods(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
