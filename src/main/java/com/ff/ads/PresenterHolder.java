package com.ff.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The application's presenter: runs the start requests (remote config, country, home browse) and
 * hands their results to the application.
 */
public class PresenterHolder<M extends Model> {
    public static final String CONFIG_KEY = "REMOTE_CONFIG";
    public final M model;
    public final MusicApi musicApi;
    public AppEventListener listener;

    public PresenterHolder(M model, MusicApi musicApi) {
        this.model = model;
        this.musicApi = musicApi;
    }

    public void setValue(AppEventListener listener) {
        this.listener = listener;
    }

    /**
     * The country of the connection, which decides what the home content may show.
     */
    public void fetchCountryInfo() {
        musicApi.fetchIpInfo()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.applyErrorHandler())
                .subscribe(new BaseObserver<CountryInfo>(null) {
                    @Override
                    public void onNext(CountryInfo countryInfo) {
                        listener.setCountryInfo(countryInfo);
                    }
                });
    }

    /**
     * The home browse content, in the language and country of the app.
     */
    public void fetchBrowseContent() {
        RemoteConfig config = BaseMusicApplication.getInstance().getRemoteConfig();
        BaseMusicApplication app = BaseMusicApplication.getInstance();
        musicApi.browseContent(null, null, app.getLanguage(), app.getCountry(), config.getClientVersion(), config.getRequestKey())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.applyErrorHandler())
                .subscribe(new BaseObserver<BrowsePage>(null) {
                    @Override
                    public void onNext(BrowsePage browsePage) {
                        listener.setBrowsePage(browsePage);
                    }

                    @Override
                    public void onComplete() {
                        listener.onRequestFinished();
                    }
                });
    }

    /**
     * The config saved by the last start, if there is one.
     */
    public void reloadConfig() {
        String json = PrefsUtil.getString(listener.getAppContext(), CONFIG_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            listener.setRemoteConfig(new Gson().fromJson(json, RemoteConfig.class), 0);
        }
    }

    /**
     * The config from the server: saved, then applied, which reloads the ads.
     */
    public void fetchRemoteConfig() {
        Context context = listener.getAppContext();
        model.fetchConfig(context.getPackageName(), AppUtils.getVersionCode(context))
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.applyErrorHandler())
                .subscribe(new BaseObserver<RemoteConfig>(null) {
                    @Override
                    public void onNext(RemoteConfig remoteConfig) {
                        PrefsUtil.putValue(context, CONFIG_KEY, new Gson().toJson(remoteConfig));
                        PrefsUtil.putValue(context, "RES_TYPE", remoteConfig.getMediaType());
                        listener.setRemoteConfig(remoteConfig, 1);
                    }
                });
    }

    /**
     * The browse content again, after the app's language changed.
     */
    public void reloadForLocale() {
        listener.onLanguageChanged(BaseMusicApplication.getInstance().getLanguage());
        fetchBrowseContent();
    }
}
