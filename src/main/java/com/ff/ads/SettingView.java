package com.ff.ads;

/**
 * The settings screen as SettingPresenter sees it.
 */
public interface SettingView extends PlayerViewRef {

    void onVersionNameLoaded(String versionName);
}
