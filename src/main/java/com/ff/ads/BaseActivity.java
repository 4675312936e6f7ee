package com.ff.ads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Screen base: publishes its lifecycle for the Rx streams bound to it and calls the page hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * The stream ends at the first occurrence of event.
     */
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return new LifecycleTransformer<>(lifecycleSubject.filter(e -> e == event));
    }

    /**
     * The stream ends at the event that closes the current state: a stream bound while the screen
     * is being created ends on DESTROY, one bound while started ends on STOP, one bound while
     * resumed ends on PAUSE.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        ActivityEvent last = lifecycleSubject.getValue();
        if (last == ActivityEvent.RESUME) {
            return bindUntilEvent(ActivityEvent.PAUSE);
        }
        if (last == ActivityEvent.START || last == ActivityEvent.PAUSE) {
            return bindUntilEvent(ActivityEvent.STOP);
        }
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
        onPageStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        onPageResume();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        onPageStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        onPageFocusChanged(hasFocus);
    }

    public void onPageStart() {
    }

    public void onPageResume() {
    }

    public void onPageStop() {
    }

    public void onPageFocusChanged(boolean hasFocus) {
    }
}
