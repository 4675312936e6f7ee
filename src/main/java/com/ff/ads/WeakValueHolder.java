package com.ff.ads;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

/**
 * Holds a value of type V through a weak reference, together with a model of type M.
 */
public class WeakValueHolder<V extends BaseView, M extends Model> implements Holder<V> {

    public WeakReference<V> weakValue;
    public V value;
    public M model;
    public Disposable disposable;
    public MusicApi musicApi;

    public WeakValueHolder(M model, MusicApi musicApi) {
        this.model = model;
        this.musicApi = musicApi;
    }

    @Override
    public void setValue(V value) {
        weakValue = new WeakReference<>(value);
        // The field also keeps a strong reference, so the value stays reachable until clear()
        // drops it.
        this.value = weakValue.get();
    }

    @Override
    public void clear() {
        // This drops the strong reference, clears the weak one and disposes any subscription. It
        // is safe to call repeatedly.
        value = null;
        if (weakValue != null) weakValue.clear();
        if (disposable != null) disposable.dispose();
    }
}
