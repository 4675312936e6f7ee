package com.ff.ads;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's HTTP stack: one OkHttpClient (with the server setting below) and the Retrofit that
 * creates ApiService and ApiClient over it.
 */
public class Repository {
    /**
     * THE setting: a base URL such as http://127.0.0.1:43210. When this system property is set,
     * every request goes to that scheme, host and port instead (path and query kept, the original
     * host in X-Original-Host). Unset, the app's own URLs are used.
     */
    public static final String SERVER_PROPERTY = "music.server";

    public final Config config;
    public final OkHttpClient client;
    public final Retrofit retrofit;

    public Repository(Config config, Cache cache) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .cache(cache.httpCache)
                .connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(Repository::redirect)
                .build();
        this.retrofit = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MusicSearchConverterFactory.createDefault())
                .addConverterFactory(SearchConverterFactory.createDefault())
                .addConverterFactory(GsonMusicConverterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    static okhttp3.Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.url().host()).build());
    }

    /**
     * Network settings: the app backend's base URL and the timeouts.
     */
    public static class Config {
        public String baseUrl = "http://api.example/";
        public long timeoutSeconds = 20;
    }
}
