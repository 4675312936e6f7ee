/*
 * Wraps a Cancellable as an RxJava Disposable. dispose swaps the reference to null atomically, so
 * cancel runs at most once even when several threads dispose together. isDisposed is true once the
 * reference is null.
 */
package com.ff.ads;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.plugins.RxJavaPlugins;

public final class CancellableDisposable extends AtomicReference<Cancellable> implements Disposable {
  private static final long serialVersionUID = 5718521705281392066L;

  public CancellableDisposable(Cancellable cancellable) {
    super(cancellable);
  }

  @Override
  public void dispose() {
    // A plain read first skips the atomic swap when the reference is already cleared.
    if (get() != null) {
      // Only the caller that wins the swap gets the non-null value and runs cancel.
      Cancellable d = getAndSet(null);
      if (d != null) {
        try {
          d.cancel();
        } catch (Throwable ex) {
          // Fatal errors are rethrown. Others go to RxJavaPlugins.onError instead of reaching the
          // caller.
          Exceptions.throwIfFatal(ex);
          RxJavaPlugins.onError(ex);
        }
      }
    }
  }

  @Override
  public boolean isDisposed() {
    return get() == null;
  }
}
