package com.ff.ads;

/**
 * The settings screen as SettingPresenter sees it.
 */
public interface SettingView extends BaseView {

    void onVersionNameLoaded(String versionName);
}
