/*
 * Wraps a downstream Observer so that a Consumer sees the upstream Disposable before the
 * downstream subscribes, and an Action runs when the chain is disposed. The upstream field acts as
 * a one-shot gate: whichever of onError, onComplete or dispose first sets it to DISPOSED acts, and
 * later calls are dropped or, for errors, sent to RxJavaPlugins.
 */
package com.ff.ads;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * An {@link Observer} that runs a consumer on subscribe and an action on dispose,
 * forwarding all events to the downstream observer.
 *
 * @param <T> the value type
 */
public final class LambdaObserver<T> implements Observer<T>, Disposable {

    /**
     * Runs once per onSubscribe; if it throws, the downstream receives the error through
     * EmptyDisposable instead of this observer.
     */
    public final Consumer<? super Disposable> onSubscribe;

    public final Observer<? super T> downstream;

    /**
     * Runs at most once, from the first dispose call on a live upstream.
     */
    public final Action disposeAction;

    public LambdaObserver(Observer<? super T> downstream,
                          Consumer<? super Disposable> onSubscribe, Action disposeAction) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
        this.disposeAction = disposeAction;
    }

    /**
     * If the consumer throws, upstream is marked DISPOSED before the error goes downstream. Later
     * onError then goes to RxJavaPlugins, and onComplete and dispose do nothing.
     */
    @Override
    public void onSubscribe(Disposable d) {
        try {
            onSubscribe.accept(d);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            d.dispose();
            upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(e, downstream);
            return;
        }
        // A second onSubscribe finds upstream already set and is refused, with the new Disposable
        // disposed.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        // Forwarded without checking the gate, so values can still pass after dispose.
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Disposable s = upstream;
        if (s != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        Disposable s = upstream;
        if (s != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        Disposable s = upstream;
        if (s != DisposableHelper.DISPOSED) {
            // The gate is closed before the action runs, so a dispose call made from inside the
            // action does nothing; an action failure goes to RxJavaPlugins and upstream is still
            // disposed.
            upstream = DisposableHelper.DISPOSED;
            try {
                disposeAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }

            s.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        // Reads upstream directly, so it must not be called before onSubscribe has set it.
        return upstream.isDisposed();
    }

    /**
     * Null until onSubscribe; holds DISPOSED after a terminal event, a failed subscribe or
     * dispose.
     */
    public Disposable upstream;
}
