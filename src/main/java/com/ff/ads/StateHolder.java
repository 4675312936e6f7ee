package com.ff.ads;

/**
 * Base of the H5 (web) play helper: it holds the repository songs are read from and the source
 * provider, both injected when the helper is created, and says whether songs play through their
 * H5 url.
 */
public abstract class StateHolder<T extends Model> {
    public T value;
    public Callback<T> callback;

    public StateHolder() {
        injectDependencies();
    }

    public abstract void injectDependencies();

    public abstract boolean usesH5Url();

    public abstract void onRelease();

    public void release() {
        value = null;
        callback = null;
        onRelease();
    }
}
