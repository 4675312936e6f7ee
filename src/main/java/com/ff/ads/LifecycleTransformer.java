/*
 * Ties an RxJava stream's lifetime to another observable: the upstream completes as soon as that
 * observable emits.
 */
package com.ff.ads;

import javax.annotation.ParametersAreNonnullByDefault;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.internal.functions.ObjectHelper;

@ParametersAreNonnullByDefault
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    public final Observable<?> observable;

    public LifecycleTransformer(Observable<?> observable) {
        ObjectHelper.requireNonNull(observable, "observable == null");
        this.observable = observable;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Items arriving after the trigger's first emission are dropped, and the upstream
        // subscription is disposed.
        return upstream.takeUntil(this.observable);
    }

    /**
     * Two transformers are equal when they wrap equal trigger observables, matching hashCode, so
     * instances bound to the same trigger compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LifecycleTransformer.class != o.getClass()) {
            return false;
        }
        return this.observable.equals(((LifecycleTransformer) o).observable);
    }

    @Override
    public int hashCode() {
        return this.observable.hashCode();
    }

    @Override
    public String toString() {
        return "LifecycleTransformer{observable=" + this.observable + '}';
    }
}
