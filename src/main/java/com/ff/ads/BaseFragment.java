package com.ff.ads;

import androidx.fragment.app.Fragment;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment base: publishes the fragment's destruction for the Rx streams bound to it.
 */
public abstract class BaseFragment extends Fragment {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return new LifecycleTransformer<>(lifecycleSubject.filter(e -> e == event));
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
