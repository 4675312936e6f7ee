/*
 * Builds the HTTP requests for a music client and hands each one to the shared ApiClient,
 * returning the Observable that the client produces without changing it. Plain GET helpers only
 * pass a URL, optional headers and query pairs. The youtubei methods first assemble a Gson JSON
 * body: request fields at the top level, plus a "context" object whose "client" block carries hl,
 * gl, a client name and a version. That body is posted with the API key in the query string. The
 * only state the methods share is the httpClient field, which each call reads at the moment it
 * runs.
 */
package com.ff.ads;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public class MusicApi
{
    /**
     * Public and not final, so assigning a different ApiClient here changes where every later call
     * goes; a null client makes each method throw a NullPointerException when called.
     */
    public ApiClient httpClient;

    public MusicApi(ApiClient httpClient)
    {
        this.httpClient = httpClient;
    }

    /**
     * Sends the video id as "vid" and the key as "k" query pairs to convertUrl with no extra
     * headers. convertUrl is passed through unchanged, so it must already be a complete URL.
     */
    public Observable<Mp3NowConvertResponse> startConversion(String videoId, String mp3Key, String convertUrl)
    {
        return httpClient.getMp3NowConvert(
                new HashMap<>(),
                convertUrl,
                QueryParams.Companion.pair("vid", videoId),
                QueryParams.Companion.pair("k", mp3Key)
        );
    }

    public Observable<JsFunctionResponse> fetchYoutubePage(H5PlayInfo playInfo)
    {
        return httpClient.getJsFunction("https://youtube.com" + playInfo.getUrl());
    }

    /**
     * Sends an English language header and a fixed desktop User-Agent. fetchIpAddress builds the
     * same headers and uses the same getCountryInfo call, so the two methods differ only in the
     * URL whose reply is decoded as CountryInfo.
     */
    public Observable<CountryInfo> fetchIpInfo()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", "en");
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        return httpClient.getCountryInfo(headers, "http://ip-api.com/json");
    }

    public Observable<CountryInfo> fetchIpAddress()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", "en");
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        return httpClient.getCountryInfo(headers, "https://whatismyipaddress.com");
    }

    /**
     * Origin and Referer name the music site, so the script is requested the way a page on that
     * site would request it.
     */
    public Observable<HtmlPage> fetchServiceWorker()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", "https://music.youtube.com");
        headers.put("Referer", "https://music.youtube.com");

        return httpClient.getPage(headers, "https://music.youtube.com/sw.js");
    }

    /**
     * Requests the results page with an empty search_query and no headers.
     */
    public Observable<HtmlPage> fetchSearchResultsPage()
    {
        Map<String, String> headers = new HashMap<>();
        return httpClient.getPage(headers, "https://www.youtube.com/results?search_query=&ucbcb=1");
    }

    public Observable<MediaResponse> requestMp3Download(String videoId, String downloaderUrl)
    {
        return httpClient.getMp3NowSearch(
                new HashMap<>(),
                downloaderUrl,
                QueryParams.Companion.pair("query", "https://www.youtube.com/watch?v=" + videoId),
                QueryParams.Companion.pair("vt", "mp3")
        );
    }

    /**
     * Unlike browseContent, browseId is always added, even when it is empty. Only params is
     * skipped when it is null or empty. The reply is decoded as ListConfig, although the endpoint
     * and headers match browseContent.
     */
    public Observable<ListConfig> browseNewReleases(String browseId, String params, String hl, String gl, String clientVer, String apiKey)
    {
        JsonObject data = new JsonObject();
        data.addProperty("browseId", browseId);

        if (!TextUtils.isEmpty(params))
        {
            data.addProperty("params", params);
        }

        // gl goes into formData.selectedValues as a one-element array, and it is also sent again
        // as client.gl below.
        JsonObject formData = new JsonObject();
        JsonArray selectedValues = new JsonArray();
        selectedValues.add(gl);
        formData.add("selectedValues", selectedValues);

        data.add("formData", formData);

        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();

        client.addProperty("hl", hl);
        client.addProperty("gl", gl);
        client.addProperty("clientName", "WEB_REMIX");
        client.addProperty("clientVersion", clientVer);
        // This empty string, and the empty arrays and objects that follow, are sent as "", [] or
        // {}. The resulting body has the same shape as the one built in browseContent and
        // searchMusic.
        client.addProperty("experimentsToken", "");

        JsonArray experimentIds = new JsonArray();

        client.add("experimentIds", experimentIds);

        JsonObject locationInfo = new JsonObject();
        client.add("locationInfo", locationInfo);


        JsonObject musicAppInfo = new JsonObject();
        client.add("musicAppInfo", musicAppInfo);

        context.add("client", client);

        JsonObject capabilities = new JsonObject();
        context.add("capabilities", capabilities);

        JsonObject request = new JsonObject();
        JsonArray internalExperimentFlags = new JsonArray();
        request.add("internalExperimentFlags", internalExperimentFlags);

        JsonObject sessionIndex = new JsonObject();
        request.add("sessionIndex", sessionIndex);

        context.add("request", request);

        JsonObject activePlayers = new JsonObject();
        context.add("activePlayers", activePlayers);

        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);

        context.add("user", user);

        data.add("context", context);

        // No media type is given to the body, so the Content-Type header added below is what marks
        // the request as JSON.
        RequestBody requestBody = RequestBody.create(null, data.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("origin", "https://music.youtube.com");
        headers.put("referer", "https://music.youtube.com/new_releases");
        headers.put("Content-Type", "application/json");

        return httpClient.postListConfig(headers, "https://music.youtube.com/youtubei/v1/browse?prettyPrint=false&key=" + apiKey, requestBody);
    }

    /**
     * Both browseId and params are optional here. Each is left out of the body when it is null or
     * empty, so a call with neither sends only the context.
     */
    public Observable<BrowsePage> browseContent(String browseId, String params, String hl, String gl, String clientVer, String apiKey)
    {
        JsonObject data = new JsonObject();

        if (!TextUtils.isEmpty(browseId))
        {
            data.addProperty("browseId", browseId);
        }
        if (!TextUtils.isEmpty(params))
        {
            data.addProperty("params", params);
        }

        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();

        client.addProperty("hl", hl);
        client.addProperty("gl", gl);
        client.addProperty("clientName", "WEB_REMIX");
        client.addProperty("clientVersion", clientVer);
        client.addProperty("experimentsToken", "");

        JsonArray experimentIds = new JsonArray();

        client.add("experimentIds", experimentIds);

        JsonObject locationInfo = new JsonObject();
        client.add("locationInfo", locationInfo);


        JsonObject musicAppInfo = new JsonObject();
        client.add("musicAppInfo", musicAppInfo);

        context.add("client", client);

        JsonObject capabilities = new JsonObject();
        context.add("capabilities", capabilities);

        JsonObject request = new JsonObject();
        JsonArray internalExperimentFlags = new JsonArray();
        request.add("internalExperimentFlags", internalExperimentFlags);

        JsonObject sessionIndex = new JsonObject();
        request.add("sessionIndex", sessionIndex);

        context.add("request", request);

        JsonObject activePlayers = new JsonObject();
        context.add("activePlayers", activePlayers);

        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);

        context.add("user", user);

        data.add("context", context);

        RequestBody requestBody =
                RequestBody.create(null, data.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("origin", "https://music.youtube.com");
        headers.put("referer", "https://music.youtube.com/new_releases");
        headers.put("Content-Type", "application/json");

        return httpClient.postBrowse(headers,
                "https://music.youtube.com/youtubei/v1/browse?prettyPrint=false&key=" + apiKey,
                requestBody
        );
    }

    /**
     * query, params and continuation are each added only when they are non-empty. visitorData,
     * when present, goes both into the client block and into the x-goog-visitor-id header.
     */
    public Observable<SectionedSearchPage> searchMusic(String search, String params, String visitorData, String continuation, String hl, String gl, String clientVersion, String key)
    {
        JsonObject data = new JsonObject();

        if (!TextUtils.isEmpty(search))
        {
            data.addProperty("query", search);
        }
        if (!TextUtils.isEmpty(params))
        {
            data.addProperty("params", params);
        }

        if (!TextUtils.isEmpty(continuation))
        {
            data.addProperty("continuation", continuation);
        }

        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();

        client.addProperty("hl", hl);
        client.addProperty("gl", gl);
        client.addProperty("clientName", "WEB_REMIX");
        client.addProperty("clientVersion", clientVersion);
        client.addProperty("experimentsToken", "");

        JsonArray experimentIds = new JsonArray();

        client.add("experimentIds", experimentIds);

        JsonObject locationInfo = new JsonObject();
        client.add("locationInfo", locationInfo);


        JsonObject musicAppInfo = new JsonObject();
        client.add("musicAppInfo", musicAppInfo);

        if (!TextUtils.isEmpty(visitorData))
        {
            client.addProperty("visitorData", visitorData);
        }

        context.add("client", client);

        JsonObject capabilities = new JsonObject();
        context.add("capabilities", capabilities);

        JsonObject request = new JsonObject();
        JsonArray internalExperimentFlags = new JsonArray();
        request.add("internalExperimentFlags", internalExperimentFlags);

        JsonObject sessionIndex = new JsonObject();
        request.add("sessionIndex", sessionIndex);

        context.add("request", request);

        JsonObject activePlayers = new JsonObject();
        context.add("activePlayers", activePlayers);

        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);

        context.add("user", user);

        data.add("context", context);

        RequestBody requestBody = RequestBody.create(null, data.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", "https://music.youtube.com");
        // This Referer has no scheme. fetchPlayerInfo and fetchSearchSuggestions use the same
        // value.
        headers.put("Referer", "music.youtube.com");
        headers.put("Content-Type", "application/json");

        if (!TextUtils.isEmpty(visitorData))
        {
            headers.put("x-goog-visitor-id", visitorData);
        }

        // The continuation decides the URL. When it is empty, the plain search URL is used.
        // Otherwise the token appears in the body and twice in the query string. For example,
        // token "t" gives "search?ctoken=t&continuation=t&alt=json&prettyPrint=false&key=...".
        if (TextUtils.isEmpty(continuation))
        {
            return httpClient.postSearch(headers,
                    "https://music.youtube.com/youtubei/v1/search?alt=json&prettyPrint=false&key=" + key,
                    requestBody);
        }
        else
        {
            return httpClient.postSearch(headers,
                    "https://music.youtube.com/youtubei/v1/search?ctoken=" + continuation + "&continuation=" + continuation + "&alt=json&prettyPrint=false&key=" + key,
                    requestBody);
        }

    }

    public Observable<H5PlayInfo> fetchPlayerInfo(String videoId, String hl, String gl, String clientVersion, String apiKey)
    {
        JsonObject data = new JsonObject();
        data.addProperty("videoId", videoId);
        data.addProperty("params", "8AEB");

        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();

        client.addProperty("hl", hl);
        client.addProperty("gl", gl);
        client.addProperty("clientName", "ANDROID");
        client.addProperty("platform", "MOBILE");
        client.addProperty("osName", "Android");
        client.addProperty("osVersion", "12");
        client.addProperty("androidSdkVersion", "31");
        client.addProperty("clientVersion", clientVersion);
        context.add("client", client);

        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);

        context.add("user", user);

        data.add("context", context);

        RequestBody requestBody = RequestBody.create(null, data.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", "https://music.youtube.com");
        headers.put("Referer", "music.youtube.com");
        headers.put("Content-Type", "application/json");

        return httpClient.postPlayerInfo(headers, "https://www.youtube.com/youtubei/v1/player?key=" + apiKey + "&prettyPrint=false", requestBody);
    }

    /**
     * Uses the WEB client with only hl, gl, name and version. There is no request or capabilities
     * block and no headers, and the reply is decoded as SectionedSearchPage, the same type
     * searchMusic returns.
     */
    public Observable<SectionedSearchPage> searchVideos(String query, String continuation, String hl, String gl, String clientVersion, String apiKey)
    {
        JsonObject data = new JsonObject();

        if (!TextUtils.isEmpty(query))
        {
            data.addProperty("query", query);
        }

        if (!TextUtils.isEmpty(continuation))
        {
            data.addProperty("continuation", continuation);
        }

        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();

        client.addProperty("hl", hl);
        client.addProperty("gl", gl);
        client.addProperty("clientName", "WEB");
        client.addProperty("clientVersion", clientVersion);

        context.add("client", client);
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);

        context.add("user", user);

        data.add("context", context);

        RequestBody requestBody = RequestBody.create(null, data.toString());
        Map<String, String> headers = new HashMap<>();

        // No Content-Type header is set and the body has no media type, unlike the music-host
        // searches.
        return httpClient.postSearch(headers,
                "https://www.youtube.com/youtubei/v1/search?key=" + apiKey,
                requestBody);

    }

    public Observable<YtccResponse> reportWatchTracking(String videoId, String trackUrl, String trackPrefix, String trackAction)
    {
        Map<String, String> headers = new HashMap<>();

        if (TextUtils.isEmpty(trackPrefix))
        {
            trackPrefix = "newp";
        }

        return httpClient.getYtcc(
                headers,
                trackUrl + "/" + trackPrefix,
                QueryParams.Companion.pair("u", "https://www.youtube.com/watch?v=" + videoId),
                QueryParams.Companion.pair("c", trackAction)
        );
    }

    /**
     * The body matches searchVideos except that a fixed params value is added, and only together
     * with a non-empty query. A continuation-only call therefore carries no params. The reply goes
     * through postSearchPage and is decoded as SearchPage.
     */
    public Observable<SearchPage> searchFilteredVideos(String query, String continuation, String hl, String gl, String clientVersion, String apiKey)
    {
        JsonObject data = new JsonObject();

        if (!TextUtils.isEmpty(query))
        {
            data.addProperty("query", query);
            data.addProperty("params", "EgIQAw%3D%3D");
        }

        if (!TextUtils.isEmpty(continuation))
        {
            data.addProperty("continuation", continuation);
        }

        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();

        client.addProperty("hl", hl);
        client.addProperty("gl", gl);
        client.addProperty("clientName", "WEB");
        client.addProperty("clientVersion", clientVersion);

        context.add("client", client);
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);

        context.add("user", user);

        data.add("context", context);

        RequestBody requestBody = RequestBody.create(null, data.toString());
        Map<String, String> headers = new HashMap<>();

        return httpClient.postSearchPage(headers,
                "https://www.youtube.com/youtubei/v1/search?key=" + apiKey,
                requestBody);
    }

    /**
     * A plain GET with no headers; the reply is decoded as YtccSearchResponse.
     */
    public Observable<YtccSearchResponse> fetchConverterPage()
    {
        Map<String, String> headers = new HashMap<>();
        return httpClient.getConverterPage(headers, "https://ytmp3.cc/");
    }

    /**
     * input is added unconditionally, so a null input is still passed to addProperty. The body
     * uses a fixed visitorData and has no experimentIds, locationInfo or capabilities entries.
     */
    public Observable<SearchSuggestionsResponse> fetchSearchSuggestions(String input, String hl, String gl, String clientVersion, String apiKey)
    {
        JsonObject data = new JsonObject();

        data.addProperty("input", input);

        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();

        client.addProperty("hl", hl);
        client.addProperty("gl", gl);
        client.addProperty("clientName", "WEB_REMIX");
        client.addProperty("clientVersion", clientVersion);
        client.addProperty("experimentsToken", "");
        // This fixed value is the same string sent in the x-goog-visitor-id header below, so if
        // one is changed the other must change with it.
        client.addProperty("visitorData", "CgtYcnROMklyOWM5QSjJsoCWBg%3D%3D");

        context.add("client", client);

        JsonObject request = new JsonObject();
        JsonArray internalExperimentFlags = new JsonArray();
        request.add("internalExperimentFlags", internalExperimentFlags);

        JsonObject sessionIndex = new JsonObject();
        request.add("sessionIndex", sessionIndex);

        context.add("request", request);

        JsonObject activePlayers = new JsonObject();
        context.add("activePlayers", activePlayers);

        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", false);

        context.add("user", user);

        data.add("context", context);

        RequestBody requestBody = RequestBody.create(null, data.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", "https://music.youtube.com");
        headers.put("Referer", "music.youtube.com");
        headers.put("Content-Type", "application/json");
        headers.put("x-goog-visitor-id", "CgtYcnROMklyOWM5QSjJsoCWBg%3D%3D");

        // Posts to the suggestions path on the music host, with the key appended after
        // prettyPrint.
        return httpClient.postSearchSuggestions(
                headers,
                "https://music.youtube.com/youtubei/v1/music/get_search_suggestions?prettyPrint=false&key=" + apiKey,
                requestBody
        );
    }

}
