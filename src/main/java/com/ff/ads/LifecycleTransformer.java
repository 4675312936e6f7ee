package com.ff.ads;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class LifecycleTransformer implements ObservableTransformer {
    public final Observable<?> observable;

    public LifecycleTransformer(Observable<?> observable2) {
        RxPreconditions.checkNotNull(observable2, "observable == null");
        this.observable = observable2;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        // The upstream completes at the first emission of the signal and is disposed at that
        // point.
        return upstream.takeUntil(this.observable);
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the signal, so transformers built on the same observable
        // compare equal.
        if (this == o) {
            return true;
        }
        // Requires the exact class. Subclasses never compare equal.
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
