package com.ff.ads;

import io.reactivex.Observable;

/**
 * The model side of the presenters and of the application: the repository the app reads its data
 * and its ad switches from.
 */
public interface Model {

    /**
     * Emits the server's switch for adType: 1 allows the ad, any other value refuses it.
     */
    Observable<Integer> checkAdEnabled(String adType, String clientId, int count, int limit);

    /**
     * The app's remote config from the server.
     */
    Observable<RemoteConfig> fetchConfig(String packageName, int versionCode);
}
