/*
 * Supplies Retrofit converters for SearchPage bodies only; for any other type both factory methods
 * return null, so Retrofit asks the next factory. A response is read as text and narrowed to the
 * JSON captured by RegexPatterns.INITIAL_DATA when that pattern matches. It is then searched for
 * several layouts: tabbed shelves, a two-column section list, a shelf continuation and appended
 * continuation items. Each layout feeds parseResponsiveShelf or parsePlaylistShelf, which append
 * to one shared Album list and write the continuation token on the same SearchPage, so the last
 * token found wins. Requests are written with Gson's type adapter as UTF-8 JSON.
 */
package com.ff.ads;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ByteString;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class SearchConverterFactory extends Converter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON
     * uses UTF-8.
     */
    public static SearchConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON uses UTF-8.
     */
    public static SearchConverterFactory create(Gson gson) {
        return new SearchConverterFactory(gson);
    }

    public final Gson gson;

    public SearchConverterFactory(Gson gson) {
        // Fails at construction, not at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                             Retrofit retrofit) {
        // Only the raw class is compared, so any parameterised form of SearchPage also matches;
        // returning null tells Retrofit this factory declines the type.
        if (TypeToken.get(type).getRawType() != SearchPage.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // ResponseBodyConverter is an inner, non-static class, so it is created through this
        // factory instance.
        return new ResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                              Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != SearchPage.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE_JSON =
                MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // The Buffer collects the encoded bytes in memory; the OutputStreamWriter turns the
            // JSON text into UTF-8 on the way in.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes and flushes the OutputStreamWriter; reading the
            // buffer before this could miss characters still held in the writer.
            jsonWriter.close();
            // readByteString drains the buffer into an immutable ByteString that becomes the
            // request body.
            ByteString content = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE_JSON, content);
        }
    }

    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {

        }

        @Override public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body into memory, so the body can be consumed only once.
            String content = value.string();
            // Use the captured JSON part of the response when the pattern matches
            Matcher matcher = RegexPatterns.INITIAL_DATA.matcher(content);
            // With no match the full text is parsed, so a plain JSON response works unchanged.
            if (matcher.find()) {
                content = matcher.group(1);
            }
            JsonParser parser = new JsonParser();
            // Malformed text, or a root that is not an object, throws here; nothing around this
            // catches it, so the exception leaves convert.
            JsonElement rootElement = parser.parse(content);
            JsonObject root = rootElement.getAsJsonObject();
            SearchPage searchPage = new SearchPage();
            List<Album> albums = new ArrayList<>();

            // Gson's getAsJsonObject returns null for an absent member, which is why a missing
            // "contents" simply skips both layouts below.
            JsonObject contentsObj = root.getAsJsonObject("contents");
            if (contentsObj != null) {
                // A null or wrongly typed step anywhere in the chain throws and abandons this
                // layout, but albums already added stay in the list. For example, a shelf whose
                // "contents" array is missing makes parseResponsiveShelf throw, and the remaining
                // shelves are not read.
                try {
                    // Only the first tab is read; any other tabs are ignored.
                    JsonArray tabbedSearchResultsRenderer = contentsObj.getAsJsonObject("tabbedSearchResultsRenderer")
                            .getAsJsonArray("tabs").get(0).getAsJsonObject()
                            .getAsJsonObject("tabRenderer").getAsJsonObject("content")
                            .getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");
                    for (JsonElement element : tabbedSearchResultsRenderer) {
                        JsonObject musicShelfRenderer = element.getAsJsonObject().getAsJsonObject("musicShelfRenderer");
                        parseResponsiveShelf(musicShelfRenderer, searchPage, albums);
                    }
                } catch (Exception ignore) {
                }
                // Tried independently of the tabbed layout, so both layouts can add albums to the
                // same list.
                try {
                    JsonArray contents = contentsObj.getAsJsonObject("twoColumnSearchResultsRenderer")
                            .getAsJsonObject("primaryContents")
                            .getAsJsonObject("sectionListRenderer")
                            .getAsJsonArray("contents");
                    for (JsonElement element : contents) {
                        parsePlaylistShelf(element.getAsJsonObject(), searchPage, albums);
                    }
                } catch (Exception ignore) {
                }
            }

            // Unlike the blocks around it, this call has no try, so an exception from
            // parseResponsiveShelf (for example a shelf without "contents") escapes convert.
            JsonObject continuationContents = root.getAsJsonObject("continuationContents");
            if (continuationContents != null) {
                JsonObject musicShelfContinuation = continuationContents.getAsJsonObject("musicShelfContinuation");
                parseResponsiveShelf(musicShelfContinuation, searchPage, albums);
            }

            JsonArray onResponseReceivedCommands = root.getAsJsonArray("onResponseReceivedCommands");
            if (onResponseReceivedCommands != null) {
                // The try wraps the whole loop, so a failing command also stops every command
                // after it.
                try {
                    for (JsonElement element : onResponseReceivedCommands) {
                        JsonArray contents = element.getAsJsonObject().getAsJsonObject("appendContinuationItemsAction")
                                .getAsJsonArray("continuationItems");
                        for (JsonElement item : contents) {
                            parsePlaylistShelf(item.getAsJsonObject(), searchPage, albums);
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            // The list is set even when empty, so callers get an empty list rather than none.
            searchPage.setAlbums(albums);
            // This unchecked cast holds because the factory hands out this converter only when the
            // raw type is SearchPage.
            return (T) searchPage;
        }

        /**
         * Handles one section entry, which can carry a continuation token, an item section of
         * playlists, or both.
         */
        public final void parsePlaylistShelf(JsonObject contents, SearchPage searchPage, List<Album> albums) {
            if (contents != null) {
                JsonObject itemSectionRenderer = contents.getAsJsonObject("itemSectionRenderer");
                JsonObject continuationItemRenderer = contents.getAsJsonObject("continuationItemRenderer");
                // When there is no continuationItemRenderer, the NullPointerException is swallowed
                // and any token already set is kept.
                try {
                    String token = continuationItemRenderer.getAsJsonObject("continuationEndpoint")
                            .getAsJsonObject("continuationCommand")
                            .get("token")
                            .getAsString();
                    searchPage.setContinuation(token);
                } catch (Exception ignore) {
                }
                if (itemSectionRenderer == null) {
                    return;
                }

                // A section without "contents" throws NullPointerException to the caller; both
                // call sites catch it.
                JsonArray contentsArray = itemSectionRenderer.getAsJsonArray("contents");
                for (JsonElement element : contentsArray) {
                    // Entries that are not playlists come back as null and are passed over.
                    JsonObject playlistRenderer = element.getAsJsonObject().getAsJsonObject("playlistRenderer");
                    if (playlistRenderer != null) {
                        // A missing display policy throws and is ignored, so the item is kept;
                        // only an explicit grey-out value skips it.
                        try {
                            String displayPolicy = playlistRenderer.get("musicItemRendererDisplayPolicy").getAsString();
                            if (TextUtils.equals(displayPolicy, "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                                continue;
                            }
                        } catch (Exception ignore) {
                        }
                        Album album = new Album();
                        try {
                            // The playlist id comes from the first run of the "view playlist"
                            // text; the id and title are required for an item to be added.
                            String viewPlaylistId = playlistRenderer.getAsJsonObject("viewPlaylistText")
                                    .getAsJsonArray("runs")
                                    .get(0).getAsJsonObject().getAsJsonObject("navigationEndpoint")
                                    .getAsJsonObject("browseEndpoint")
                                    .get("browseId").getAsString();
                            album.setId(viewPlaylistId);
                            album.setPageType("YT_PAGE_TYPE_PLAYLIST");
                            String playlistName = playlistRenderer.getAsJsonObject("title").get("simpleText").getAsString();
                            album.setTitle(playlistName);
                        } catch (Exception ignore) {
                            // A missing id or title skips this item; later items in the section
                            // are still read.
                            continue;
                        }
                        // The first run that has a navigationEndpoint supplies the artist, and the
                        // loop then stops. For example, with runs
                        // [{"text":"Mix"},{"text":"Name","navigationEndpoint":…}] the second run
                        // is used. When no run has an endpoint, the artist fields stay unset.
                        try {
                            JsonArray runs = playlistRenderer
                                    .getAsJsonObject("shortBylineText")
                                    .getAsJsonArray("runs");
                            for (JsonElement run : runs) {
                                JsonObject runObject = run.getAsJsonObject();
                                if (runObject.has("navigationEndpoint")) {
                                    String collectionName = runObject.get("text").getAsString();
                                    String collectionId = runObject.getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint")
                                            .get("browseId").getAsString();
                                    String canonicalUrl = runObject.getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint")
                                            .get("canonicalBaseUrl").getAsString();
                                    album.setArtistName(collectionName);
                                    album.setArtistId(collectionId);
                                    // A canonical URL such as "/user/name" marks a user page;
                                    // anything else, for example "/@name", is treated as a
                                    // channel.
                                    if (canonicalUrl.contains("/user/")) {
                                        album.setArtistPageType("YT_PAGE_TYPE_USER");
                                    } else {
                                        album.setArtistPageType("YT_PAGE_TYPE_CHANNEL");
                                    }
                                    break;
                                }
                            }
                        } catch (Exception ignore) {
                        }
                        try {
                            // Either member name may hold the thumbnail object; if both are
                            // absent, the NullPointerException is swallowed and no URL is set.
                            JsonObject thumbnailRenderer = playlistRenderer.getAsJsonObject("thumbnailRenderer");
                            if (thumbnailRenderer == null) {
                                thumbnailRenderer = playlistRenderer.getAsJsonObject("thumbnail");
                            }

                            JsonArray thumbnails = thumbnailRenderer
                                    .getAsJsonObject("playlistVideoThumbnailRenderer")
                                    .getAsJsonObject("thumbnail")
                                    .getAsJsonArray("thumbnails");
                            // The last entry is taken from the thumbnail list; an empty list
                            // throws and leaves the URL unset.
                            JsonObject thumbnail = thumbnails.get(thumbnails.size() - 1).getAsJsonObject();
                            album.setThumbnailUrl(thumbnail.get("url").getAsString());
                        } catch (Exception ignore) {
                        }
                        try {
                            // The count must be a plain integer string: "12" gives 12, while
                            // "1,234" or a missing field throws and leaves the count unset.
                            album.setTrackCount(Integer.parseInt(playlistRenderer.get("videoCount").getAsString()));
                        } catch (Exception ignore) {
                        }
                        // Added once id and title are present, even if the artist, thumbnail or
                        // count could not be read.
                        albums.add(album);
                    }
                }
            }
        }

        /**
         * Handles a music shelf, or its continuation, whose items are responsive list rows; a null
         * shelf is ignored.
         */
        public final void parseResponsiveShelf(JsonObject musicShelfRenderer, SearchPage searchPage, List<Album> albums) {
            if (musicShelfRenderer != null) {
                try {
                    // Only the first continuations entry is read; when it is absent, the earlier
                    // token stays.
                    String token = musicShelfRenderer
                            .getAsJsonArray("continuations")
                            .get(0).getAsJsonObject()
                            .getAsJsonObject("nextContinuationData")
                            .get("continuation")
                            .getAsString();
                    searchPage.setContinuation(token);
                } catch (Exception ignore) {
                }
                // A missing "contents" array throws out of this method, so each caller decides
                // whether that is fatal.
                JsonArray contents = musicShelfRenderer
                        .getAsJsonArray("contents");
                for (JsonElement item : contents) {
                    JsonObject info = item.getAsJsonObject()
                            .getAsJsonObject("musicResponsiveListItemRenderer");
                    if (info != null) {
                        try {
                            String displayPolicy = info
                                    .get("musicItemRendererDisplayPolicy")
                                    .getAsString();
                            if (TextUtils.equals(displayPolicy, "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                                continue;
                            }
                        } catch (Exception ignore) {
                        }
                        Album album = new Album();
                        try {
                            String id = info
                                    .getAsJsonObject("navigationEndpoint")
                                    .getAsJsonObject("browseEndpoint")
                                    .get("browseId")
                                    .getAsString();
                            // The page type is required along with the id, so an item whose
                            // endpoint lacks the music config is skipped.
                            String type = info
                                    .getAsJsonObject("navigationEndpoint")
                                    .getAsJsonObject("browseEndpoint")
                                    .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                    .getAsJsonObject("browseEndpointContextMusicConfig")
                                    .get("pageType")
                                    .getAsString();
                            album.setId(id);
                            album.setPageType(type);
                            // The title is the first run of the first flex column.
                            String title = info
                                    .getAsJsonArray("flexColumns")
                                    .get(0).getAsJsonObject()
                                    .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                    .getAsJsonObject("text")
                                    .getAsJsonArray("runs")
                                    .get(0).getAsJsonObject()
                                    .get("text")
                                    .getAsString();
                            album.setTitle(title);
                        } catch (Exception ignore) {
                            // As in parsePlaylistShelf, a missing id, type or title skips this
                            // item only.
                            continue;
                        }
                        try {
                            // The artist is looked for in the second flex column; a row with only
                            // one column throws here and keeps no artist.
                            JsonArray runs = info
                                    .getAsJsonArray("flexColumns")
                                    .get(1).getAsJsonObject()
                                    .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                    .getAsJsonObject("text")
                                    .getAsJsonArray("runs");
                            for (JsonElement e : runs) {
                                JsonObject run = e.getAsJsonObject();
                                if (run.has("navigationEndpoint")) {
                                    String collectionName = run
                                            .get("text")
                                            .getAsString();
                                    String collectionId = run
                                            .getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint")
                                            .get("browseId")
                                            .getAsString();
                                    String collectionType = run
                                            .getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint")
                                            .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                            .getAsJsonObject("browseEndpointContextMusicConfig")
                                            .get("pageType")
                                            .getAsString();
                                    album.setArtistName(collectionName);
                                    album.setArtistId(collectionId);
                                    // Unlike parsePlaylistShelf, the artist page type is read from
                                    // the run's own config rather than inferred from a URL.
                                    album.setArtistPageType(collectionType);
                                    break;
                                }
                            }
                        } catch (Exception ignore) {
                        }
                        try {
                            JsonObject thumbnailRenderer = info.getAsJsonObject("thumbnailRenderer");
                            if (thumbnailRenderer == null) {
                                thumbnailRenderer = info.getAsJsonObject("thumbnail");
                            }

                            JsonArray thumbs = thumbnailRenderer
                                    .getAsJsonObject("musicThumbnailRenderer")
                                    .getAsJsonObject("thumbnail")
                                    .getAsJsonArray("thumbnails");
                            // The last thumbnail is used; an empty array throws and leaves the URL
                            // unset.
                            JsonObject thumbnail = thumbs.get(thumbs.size() - 1).getAsJsonObject();
                            String thumbnailUrl = thumbnail.get("url").getAsString();
                            album.setThumbnailUrl(thumbnailUrl);
                        } catch (Exception ignore) {
                        }
                        // Added once id, type and title are present, whatever happened to the
                        // artist and thumbnail.
                        albums.add(album);
                    }
                }
            }
        }
    }
}
