package com.ff.ads;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface of the app's own backend (base URL in Repository.Config): the remote config,
 * the per-ad-type switch and the feedback form.
 */
public interface ApiService {
    @GET("config")
    Observable<RemoteConfig> getConfig(@Query("pkg") String packageName, @Query("ver") int versionCode);

    /**
     * Answers 1 when adType may show for this client; count and limit are the caller's retry state.
     */
    @GET("adswitch")
    Observable<Integer> checkAdEnabled(@Query("type") String adType, @Query("cid") String clientId, @Query("count") int count, @Query("limit") int limit);

    /**
     * Answers 1 when the feedback was stored.
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<Integer> submitFeedback(@Field("title") String title, @Field("content") String content, @Field("pkg") String packageName);
}
