package com.ff.ads;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the app's requests. It keeps the subscription and, when a view is given, takes
 * down the view's loading popup at the end and shows the error message on failure. Subclasses
 * override onNext for the result.
 */
public class BaseObserver<T> implements Observer<T> {
    public final BaseView view;
    public Disposable disposable;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.log("request failed: " + e);
        if (view != null) {
            view.dismissPopup();
            view.showMessage(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.dismissPopup();
        }
    }
}
