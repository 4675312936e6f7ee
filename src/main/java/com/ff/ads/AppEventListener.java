package com.ff.ads;

import android.content.Context;

/**
 * What the application hears from its start requests (PresenterHolder).
 */
public interface AppEventListener {

    Context getAppContext();

    /**
     * saveType 1: a config fresh from the server; 0: the one saved from an earlier start.
     */
    void setRemoteConfig(RemoteConfig remoteConfig, int saveType);

    void setCountryInfo(CountryInfo countryInfo);

    void setBrowsePage(BrowsePage browsePage);

    void setListConfig(ListConfig listConfig);

    void onLanguageChanged(String langCode);

    void onResourceChanged();

    void onRequestFinished();
}
