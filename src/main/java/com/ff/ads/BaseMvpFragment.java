/*
 * Builds each fragment's view through subclass hooks and wires its injector and presenter before
 * the subclass sets up its widgets. onCreateView inflates, binds the view fields, builds the
 * injector from the application's app component, lets inject() fill presenter, passes this
 * fragment to the presenter's setValue and then calls initView; onViewCreated follows with
 * loadIfPending. Teardown runs the other way: onDestroyView unbinds the view fields and onDestroy
 * clears the presenter.
 */
package com.ff.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ff.liu.newp.MyApp;
import com.library.musicplay.greendao.DaoSession;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: injects the presenter, hands it this fragment and runs the
 * fragment's hooks.
 */
public abstract class BaseMvpFragment<P extends WeakValueHolder> extends BaseFragment implements BaseView {

    /**
     * Filled by inject(); null before that, after onDestroy, or when a subclass injects none, so
     * every use checks it first.
     */
    public P presenter;
    public InjectorInterface component;
    public DaoSession daoSession;
    public Unbinder unbinder;

    public abstract View inflateView(LayoutInflater inflater, ViewGroup viewGroup);

    /**
     * Injects the presenter through component.
     */
    public abstract void inject();

    public abstract void initView(View parent);

    /**
     * Runs a load that was asked for before the fragment had its view.
     */
    public void loadIfPending() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container);
        // Bound before initView runs, so the subclass's bound view fields are already set when it
        // uses them.
        unbinder = ButterKnife.bind(this, view);
        component = InjectorComponent.builder().setAppComponent(((MyApp) BaseMusicApplication.getInstance()).getAppComponent()).build();
        // Must follow the line above, since inject() works through component.
        inject();
        if (presenter != null) {
            presenter.setValue(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadIfPending();
    }

    @Override
    public void onDestroyView() {
        // EMPTY is what ButterKnife returns when nothing was bound; nulling the field makes a
        // second call do nothing.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cleared before the fragment goes, then nulled so a later call skips it.
            presenter.clear();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getAppContext() {
        return getContext();
    }

    @Override
    public void showPopup() {
        // When the host activity is no BaseView, nothing is shown.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showPopup();
        }
    }

    @Override
    public void dismissPopup() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).dismissPopup();
        }
    }

    @Override
    public void showMessage(String message) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    @Override
    public <V> LifecycleTransformer<V> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
