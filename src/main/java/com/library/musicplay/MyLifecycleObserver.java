package com.library.musicplay;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app as a whole comes to the foreground or goes to the background
 * (the process lifecycle: started/resumed with its first screen, paused/stopped shortly after its
 * last one).
 */
public class MyLifecycleObserver implements DefaultLifecycleObserver {
    private static MyLifecycleObserver instance;
    public final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Created on first use, on the main thread, and attached to the process lifecycle then.
     */
    public static synchronized MyLifecycleObserver getInstance() {
        if (instance == null) {
            instance = new MyLifecycleObserver();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(instance);
        }
        return instance;
    }

    public void addChangeListener(LifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        for (LifecycleListener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        for (LifecycleListener listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        for (LifecycleListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        for (LifecycleListener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        for (LifecycleListener listener : listeners) {
            listener.onDestroy();
        }
    }

    public interface LifecycleListener {
        default void onStart() {
        }

        default void onResume() {
        }

        default void onPause() {
        }

        default void onStop() {
        }

        default void onDestroy() {
        }
    }
}
