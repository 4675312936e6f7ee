package com.ff.ads;

/**
 * Hands MusicApi its ApiClient, created once over the app's Repository.
 */
public class SessionManager {
    public final Repository repository;
    public ApiClient apiClient;

    public SessionManager(Repository repository) {
        this.repository = repository;
    }

    public synchronized ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = repository.create(ApiClient.class);
        }
        return apiClient;
    }
}
