/*
 * Base for popups that serve as a presenter's view. initInjector builds a presenter component from
 * the application's app component, onInjected gives this popup to the presenter, and the view
 * callbacks for loading, messages and stream lifetime are passed on to the host activity.
 */
package com.ff.liu.newp;

import android.content.Context;

import com.ff.ads.BaseMusicApplication;
import com.ff.ads.InjectorComponent;
import com.ff.ads.InjectorInterface;
import com.ff.ads.LifecycleTransformer;
import com.ff.ads.BaseView;
import com.ff.ads.WeakValueHolder;
import com.library.musicplay.AbsBasePopup;

public abstract class BasePopup<T extends WeakValueHolder> extends AbsBasePopup<T> implements BaseView {

    public BasePopup(Context context) {
        super(context);
    }
    public InjectorInterface presenterComponent;
    @Override
    public void initInjector(){
        InjectorComponent.Builder builder = InjectorComponent.builder();
        // Casts the application instance to MyApp, so this works only when MyApp is the running
        // application, and only once MyApp.initDependencies has set its component.
        builder.setAppComponent(((MyApp)BaseMusicApplication.getInstance()).getAppComponent());
        presenterComponent=builder.build();
    }

    /**
     * The injected presenter gets this popup as its view.
     */
    @Override
    public void onInjected() {
        // presenter is inherited; when it is null, no view is bound and nothing else happens.
        if (presenter != null) {
            presenter.setValue(this);
        }
    }

    // As the view of its presenter, a popup hands loading, messages and the stream lifetime to
    // its host activity.
    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public void showPopup() {
        ((BaseView) activity).showPopup();
    }

    @Override
    public void dismissPopup() {
        ((BaseView) activity).dismissPopup();
    }

    @Override
    public void showMessage(String message) {
        ((BaseView) activity).showMessage(message);
    }

    @Override
    public <V> LifecycleTransformer<V> bindUntilDestroy() {
        return ((BaseView) activity).bindUntilDestroy();
    }
}
