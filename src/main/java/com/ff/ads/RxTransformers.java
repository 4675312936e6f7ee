package com.ff.ads;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxTransformers {

    /**
     * The work runs on the io scheduler and the results arrive on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A failed request is logged and ends the stream without an error.
     */
    public static <T> ObservableTransformer<T, T> applyErrorHandler() {
        return upstream -> upstream.onErrorResumeNext((Throwable e) -> {
            AppLogger.log("request error: " + e);
            return Observable.empty();
        });
    }
}
