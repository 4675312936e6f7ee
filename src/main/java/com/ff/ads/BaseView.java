package com.ff.ads;

import android.content.Context;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The view a presenter talks to: a screen, a fragment or a popup.
 */
public interface BaseView {

    Context getAppContext();

    void showPopup();

    void dismissPopup();

    void showMessage(String message);

    <V> LifecycleTransformer<V> bindUntilDestroy();

    /**
     * Results for the view are delivered on the main thread.
     */
    default Scheduler getUiScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
