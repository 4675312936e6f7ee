/*
 * Declares the HTTP calls MusicApi makes, each returning an RxJava Observable; Retrofit generates
 * the implementation at runtime. Each @HeaderMap map becomes request headers, and each @QueryMap
 * argument is appended to the given URL as query parameters. No method has a relative path, so
 * nothing here depends on a base URL.
 */
package com.ff.ads;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit interface MusicApi builds its requests on: every call takes the full URL. The
 * converters pick the body parser by the return type (SectionedSearchPage, SearchPage,
 * BrowsePage; plain Gson for the others).
 */
public interface ApiClient {
    /**
     * Both QueryParams maps are appended one after the other, so a key present in both is sent
     * twice rather than overwritten.
     */
    @GET
    Observable<Mp3NowConvertResponse> getMp3NowConvert(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap QueryParams first, @QueryMap QueryParams second);

    /**
     * The only call sent without per-call headers.
     */
    @GET
    Observable<JsFunctionResponse> getJsFunction(@Url String url);

    @GET
    Observable<CountryInfo> getCountryInfo(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<HtmlPage> getPage(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<MediaResponse> getMp3NowSearch(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap QueryParams first, @QueryMap QueryParams second);

    /**
     * The body is a prebuilt RequestBody, so the caller fixes its content type and Retrofit sends
     * it unchanged; the same holds for the other POST calls.
     */
    @POST
    Observable<ListConfig> postListConfig(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @POST
    Observable<BrowsePage> postBrowse(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * The search endpoint takes its query as a POST body.
     */
    @POST
    Observable<SectionedSearchPage> postSearch(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @POST
    Observable<H5PlayInfo> postPlayerInfo(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * Like getMp3NowConvert, this adds two separate query maps to the absolute URL.
     */
    @GET
    Observable<YtccResponse> getYtcc(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap QueryParams first, @QueryMap QueryParams second);

    @POST
    Observable<SearchPage> postSearchPage(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * A plain GET of the given URL whose reply is parsed into YtccSearchResponse.
     */
    @GET
    Observable<YtccSearchResponse> getConverterPage(@HeaderMap Map<String, String> headers, @Url String url);

    @POST
    Observable<SearchSuggestionsResponse> postSearchSuggestions(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);
}
