package com.ff.ads;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An {@link Observable} backed by an {@link ObservableSource}.
 *
 * @param <T> the value type
 */
public final class SourceObservable<T> extends Observable<T> {

    /**
     * Stored as passed to the constructor; nothing here checks it for null.
     */
    public final ObservableSource<T> source;

    public SourceObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

}
