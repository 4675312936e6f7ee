/*
 * Turns a music search response into a SectionedSearchPage for Retrofit, and writes that same type
 * as a Gson JSON request body; it leaves every other type to the next converter factory. The
 * response converter reads the raw body text, narrows it to the first group of
 * RegexPatterns.INITIAL_DATA when that pattern matches, parses the result as JSON and walks the
 * section list of the first tab. parseShelf handles each musicShelfRenderer: it sends every row to
 * parseSong, parseCard or parseArtistItem, and keeps the shelf only if at least one item survives.
 * Parsing is lenient: a missing JSON path is caught and either drops the item or leaves one field
 * unset.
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

/**
 * @Description gson转换
 */
public class MusicSearchConverterFactory extends Converter.Factory {
    /**
     * Shared by both converter kinds; it supplies the TypeAdapter for each requested type.
     */
    public final Gson gson;

    /**
     * Uses a Gson with default settings.
     */
    public static MusicSearchConverterFactory createDefault() {
        return create(new Gson());
    }

    public static MusicSearchConverterFactory create(Gson gson) {
        return new MusicSearchConverterFactory(gson);
    }

    /**
     * Rejects null at setup, so a bad factory fails when Retrofit is built, not on the first call.
     */
    public MusicSearchConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        } else {
            this.gson = gson;
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only SectionedSearchPage is handled. Returning null lets Retrofit ask the next converter
        // factory.
        if (TypeToken.get(type).getRawType() != SectionedSearchPage.class) {
            return null;
        } else {
            TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
            return new GsonResponseBodyConverter(this.gson, adapter);
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Same SectionedSearchPage-only rule as the response side.
        if (TypeToken.get(type).getRawType() != SectionedSearchPage.class) {
            return null;
        } else {
            // The adapter is resolved for the full generic type, so it writes the body exactly as
            // Gson would serialize that declared type.
            TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
            return new GsonRequestBodyConverter(this.gson, adapter);
        }
    }

    /**
     * Non-static, so it can only be created through a factory instance; each convert call builds
     * fresh objects and keeps no state between calls.
     */
    public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {


        /**
         * Browse id, page type and title are required, and any failure among them returns without
         * adding the card. Artist data and thumbnail are optional.
         */
        public final void parseCard(JsonObject card, List shelfItems) {
            Album album = new Album();
            try {
                album.setBrowseId(card.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString());
                album.setPageType(card.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint")
                                .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                .getAsJsonObject("browseEndpointContextMusicConfig")
                                .get("pageType").getAsString());
                album.setTitle(card.getAsJsonArray("flexColumns").get(0).getAsJsonObject()
                                .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                .getAsJsonObject("text").getAsJsonArray("runs")
                                .get(0).getAsJsonObject()
                                .get("text").getAsString());
            } catch (Exception ignore) {
                return;
            }


            // Every run with a navigationEndpoint adds its text as an artist name. The first run
            // whose pageType is an artist or user channel also sets the id and page type and stops
            // the loop, so names after it are never added. A run that is not a JSON object throws
            // on the cast, and the catch keeps whatever was already added.
            try {
                JsonArray runs = card.getAsJsonArray("flexColumns").get(1)
                        .getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                        .getAsJsonObject("text").getAsJsonArray("runs");
                for (JsonObject aRun : (Iterable<JsonObject>) (Iterable) runs) {
                    if (aRun.has("navigationEndpoint")) {
                        String artistName = aRun.get("text").getAsString();
                        String artistId =
                                aRun.getAsJsonObject("navigationEndpoint")
                                        .getAsJsonObject("browseEndpoint").get("browseId")
                                        .getAsString();
                        String artistPageType =
                                aRun.getAsJsonObject("navigationEndpoint")
                                        .getAsJsonObject("browseEndpoint")
                                        .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                        .getAsJsonObject("browseEndpointContextMusicConfig")
                                        .get("pageType").getAsString();
                        // 从artist列表拿到名字
                        album.addArtistName(artistName);
                        // 第一个艺人的id和pageType
                        if (TextUtils.equals(artistPageType,
                                "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(
                                artistPageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                            album.setArtistId(artistId);
                            album.setArtistPageType(artistPageType);
                            break;
                        }
                    }
                }
            } catch (Exception ignore) {
            }

            // When both thumbnailRenderer and thumbnail are absent, cover is null and the
            // resulting exception leaves the thumbnail unset.
            try {
                JsonObject cover = card.getAsJsonObject("thumbnailRenderer");
                if (cover == null) {
                    // okay we have N types of Json structures here
                    // i.e. 1. thumbnailRenderer, 2. thumbnail
                    cover = card.getAsJsonObject("thumbnail");
                }

                // An empty thumbnails array makes size() - 1 equal -1, so get throws and the catch
                // leaves the URL unset; with three entries, index 2 is used.
                JsonArray thumbnails = cover.getAsJsonObject("musicThumbnailRenderer")
                        .getAsJsonObject("thumbnail")
                        .getAsJsonArray("thumbnails");
                // take the last one
                album.setThumbnailUrl(
                        thumbnails.get(thumbnails.size() - 1)
                                .getAsJsonObject()
                                .get("url")
                                .getAsString()
                );
            } catch (Exception ignore) {
            }

            // Reached whenever the required fields parsed, even if artist or thumbnail data is
            // missing.
            shelfItems.add(album);
        }

        /**
         * The video id and the first run of the first flex column are required. In the head shelf
         * any musicVideoType is accepted; in later shelves only MUSIC_VIDEO_TYPE_ATV passes. Each
         * accepted song overwrites the shelf header type, so the last accepted song's type wins.
         */
        public final void parseSong(JsonObject song, List shelfItems,
                               ShelfHeader shelfHeader,
                               boolean isSongsShelf) {
            Song songItem = new Song();
            try {
                songItem.setVideoId(song
                        .getAsJsonObject("playlistItemData")
                        .get("videoId").getAsString());
                JsonObject aFlexColumn = song.getAsJsonArray("flexColumns")
                        .get(0)
                        .getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                        .getAsJsonObject("text")
                        .getAsJsonArray("runs")
                        .get(0).getAsJsonObject();
                String musicVideoType = aFlexColumn
                        .getAsJsonObject("navigationEndpoint")
                        .getAsJsonObject("watchEndpoint")
                        .getAsJsonObject("watchEndpointMusicSupportedConfigs")
                        .getAsJsonObject("watchEndpointMusicConfig")
                        .get("musicVideoType").getAsString();
                // 非首个shelf时，必须是歌曲类型的
                if (isSongsShelf || TextUtils.equals(musicVideoType, "MUSIC_VIDEO_TYPE_ATV")) {
                    // 填充好shelf的header内容
                    shelfHeader.setType(musicVideoType);

                    songItem.setTitle(aFlexColumn
                            .get("text").getAsString());
                } else {
                    // 不是，那就不管了
                    return;
                }
            } catch (Exception ignore) {
                // no title, just ignore
                return;
            }

            // Same artist rule as parseCard. The album name is then the text of the last run,
            // whether or not that run links anywhere. An empty runs array throws there and leaves
            // the album unset.
            try {
                JsonArray aFlexColumn = song.getAsJsonArray("flexColumns")
                        .get(1)
                        .getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                        .getAsJsonObject("text")
                        .getAsJsonArray("runs");

                for (JsonObject aRun : (Iterable<JsonObject>) (Iterable) aFlexColumn) {
                    if (aRun.has("navigationEndpoint")) {
                        String artistName = aRun.get("text").getAsString();
                        String artistId =
                                aRun.getAsJsonObject("navigationEndpoint")
                                        .getAsJsonObject("browseEndpoint").get("browseId")
                                        .getAsString();
                        String artistPageType =
                                aRun.getAsJsonObject("navigationEndpoint")
                                        .getAsJsonObject("browseEndpoint")
                                        .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                        .getAsJsonObject("browseEndpointContextMusicConfig")
                                        .get("pageType").getAsString();
                        // 从artist列表拿到名字
                        songItem.addArtistName(artistName);
                        // 第一个艺人的id和pageType
                        if (TextUtils.equals(artistPageType,
                                "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(
                                artistPageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                            // 明明是数组，却只取第一个
                            songItem.setArtistId(artistId);
                            songItem.setArtistPageType(artistPageType);
                            break;
                        }
                    }
                }

                // get album
                // 取runs数组最后一个
                songItem.setAlbumName(aFlexColumn.get(aFlexColumn.size() - 1)
                        .getAsJsonObject().get("text").getAsString());
            } catch (Exception ignore) {
            }
            // Applied to every song that passed the title check, whatever happened in the artist
            // block.
            songItem.setKind(1);

            try {
                JsonObject cover = song.getAsJsonObject("thumbnailRenderer");
                if (cover == null) {
                    // okay we have N types of Json structures here
                    // i.e. 1. thumbnailRenderer, 2. thumbnail
                    cover = song.getAsJsonObject("thumbnail");
                }

                JsonArray thumbnails = cover.getAsJsonObject("musicThumbnailRenderer")
                        .getAsJsonObject("thumbnail")
                        .getAsJsonArray("thumbnails");
                // take the last one
                songItem.setThumbnailUrl(thumbnails.get(thumbnails.size() - 1)
                        .getAsJsonObject()
                        .get("url")
                        .getAsString());
            } catch (Exception ignore) {
                // The video id is always set by this point, because the first block returns if it
                // fails. The fallback URL is made by substituting that id for the dash placeholder
                // in a fixed template.
                songItem.setThumbnailUrl(
                        "https://i.ytimg.com/vi/-/hqdefault.jpg".replace("-", songItem.getVideoId()));
            }

            shelfItems.add(songItem);
        }

        /**
         * The source tag is fixed for every artist item. Id, name and a page type of artist or
         * user channel are required; any other page type, or a missing field, drops the item.
         */
        public final void parseArtistItem(JsonObject artist,
                                     List shelfItems) {
            ArtistItem artistItem = new ArtistItem();
            artistItem.setSource("FROM_YTM");
            try {
                artistItem.setId(artist.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint").get("browseId")
                                .getAsString());
                String pageType = artist
                        .getAsJsonObject("navigationEndpoint")
                        .getAsJsonObject("browseEndpoint")
                        .getAsJsonObject("browseEndpointContextSupportedConfigs")
                        .getAsJsonObject("browseEndpointContextMusicConfig")
                        .get("pageType").getAsString();

                if (TextUtils.equals(pageType,
                        "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(
                        pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                    artistItem.setPageType(pageType);
                } else {
                    return;
                }

                JsonArray info = artist.getAsJsonArray("flexColumns");
                artistItem.setName(
                        info
                                .get(0).getAsJsonObject()
                                .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                .getAsJsonObject("text")
                                .getAsJsonArray("runs")
                                .get(0).getAsJsonObject()
                                .get("text").getAsString());
            } catch (Exception ignore) {
                return;
            }

            // Same two-key thumbnail lookup as parseCard; a failure leaves the thumbnail unset,
            // but the artist is still added.
            try {
                JsonObject cover = artist.getAsJsonObject("thumbnailRenderer");
                if (cover == null) {
                    // okay we have N types of Json structures here
                    // i.e. 1. thumbnailRenderer, 2. thumbnail
                    cover = artist.getAsJsonObject("thumbnail");
                }

                JsonArray thumbnails = cover.getAsJsonObject("musicThumbnailRenderer")
                        .getAsJsonObject("thumbnail")
                        .getAsJsonArray("thumbnails");
                // take the last one
                artistItem.setThumbnailUrl(thumbnails.get(thumbnails.size() - 1)
                        .getAsJsonObject()
                        .get("url")
                        .getAsString());
            } catch (Exception ignore) {
            }

            shelfItems.add(artistItem);
        }

        /**
         * A shelf needs a title, or it is dropped before any row is read. bottomEndpoint is
         * optional and, when present, supplies the params and query stored on the header.
         */
        public final void parseShelf(JsonObject shelf, List<SearchSection> sections,
                                boolean isheadShelf) {
            if (null == shelf) {
                return;
            }

            SearchSection homeSection = new SearchSection<>();
            ShelfHeader shelfHeader = new ShelfHeader();
            String title;
            String type;

            try {
                title = shelf
                        .getAsJsonObject("title")
                        .getAsJsonArray("runs")
                        .get(0)
                        .getAsJsonObject()
                        .get("text").getAsString();
                shelfHeader.setTitle(title);
            } catch (Exception ignore) {
                return;
            }

            try {
                // get search query
                JsonObject searchEndPoint = shelf.getAsJsonObject("bottomEndpoint")
                        .getAsJsonObject("searchEndpoint");
                shelfHeader.setSearchParams(searchEndPoint.get("params").getAsString());
                shelfHeader.setSearchQuery(searchEndPoint.get("query").getAsString());
            } catch (Exception ignore) {
            }

            List shelfItems = new ArrayList<>();

            for (JsonElement _content : shelf.getAsJsonArray("contents")) {
                // Rows that are not musicResponsiveListItemRenderer entries give null here and are
                // skipped.
                JsonObject content = _content.getAsJsonObject()
                        .getAsJsonObject("musicResponsiveListItemRenderer");


                // Ignore this item if it is greyed out.
                if (content != null) {
                    // When the display policy key is absent, get returns null, the equals call
                    // throws, and the catch keeps the row.
                    try {
                        if (TextUtils
                                .equals(content.get("musicItemRendererDisplayPolicy").getAsString(),
                                        "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                            continue;
                        }
                    } catch (Exception ignore) {
                    }

                    // Rows with playlistItemData are songs. Otherwise the pageType chooses the
                    // parser: playlist and album rows become cards, and artist rows become artist
                    // items. Any other page type adds nothing, but still overwrites the header
                    // type.
                    try {
                        if (content.has("playlistItemData")) {
                            parseSong(content, shelfItems, shelfHeader, isheadShelf);
                        } else if (content.has("navigationEndpoint")) {
                            type = content
                                    .getAsJsonObject("navigationEndpoint")
                                    .getAsJsonObject("browseEndpoint")
                                    .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                    .getAsJsonObject("browseEndpointContextMusicConfig")
                                    .get("pageType").getAsString();
                            shelfHeader.setType(type);

                            if (TextUtils.equals(type, "MUSIC_PAGE_TYPE_PLAYLIST")
                                    || TextUtils.equals(type, "MUSIC_PAGE_TYPE_ALBUM")) {
                                parseCard(content, shelfItems);
                            } else if (TextUtils.equals(type, "MUSIC_PAGE_TYPE_ARTIST")) {
                                parseArtistItem(content, shelfItems);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
            // Shelves whose rows all failed or were filtered out are left out, so sections can be
            // fewer than shelves.
            if (shelfItems.size() > 0) {
                homeSection.setHeader(shelfHeader);
                homeSection.setItems(shelfItems);
                sections.add(homeSection);
            }

        }

        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            SectionedSearchPage search = new SectionedSearchPage();
            String response = value.string();
            // When the pattern does not match, the whole body is parsed as JSON as it is.
            Matcher matcher = RegexPatterns.INITIAL_DATA.matcher(response);
            if (matcher.find()) {
                response = matcher.group(1);
            }
            // Text that is not a JSON object throws here, and nothing in convert catches it, so
            // the call fails.
            JsonObject body = new JsonParser().parse(response).getAsJsonObject();

            ArrayList<SearchSection> sections = new ArrayList<>();
            JsonObject queryResults = body.getAsJsonObject("contents");
            // Only the first element of the contents array counts as the head shelf, even when it
            // has no musicShelfRenderer, because the flag is cleared after every element.
            boolean isHeadShelf = true;
            if (queryResults != null) {
                try {
                    JsonArray tabs = queryResults
                            .getAsJsonObject("tabbedSearchResultsRenderer")
                            .getAsJsonArray("tabs").get(0).getAsJsonObject()
                            .getAsJsonObject("tabRenderer")
                            .getAsJsonObject("content")
                            .getAsJsonObject("sectionListRenderer")
                            .getAsJsonArray("contents");

                    for (JsonElement _tab : tabs) {
                        JsonObject tab = _tab.getAsJsonObject();
                        JsonObject shelf = tab.getAsJsonObject("musicShelfRenderer");
                        parseShelf(shelf, sections, isHeadShelf);
                        isHeadShelf = false;
                        // A shelf with a next page carries its token, as in the playlist search.
                        try {
                            // Each shelf that carries a token overwrites the previous one, so the
                            // last such shelf wins. A missing token, or a null shelf, is caught
                            // and leaves the earlier value.
                            search.setContinuation(shelf.getAsJsonArray("continuations").get(0).getAsJsonObject()
                                    .getAsJsonObject("nextContinuationData").get("continuation").getAsString());
                        } catch (Exception ignore) {
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            try {
                // Optional; if responseContext or visitorData is missing, the page is returned
                // without it.
                search.setVisitorData(body.getAsJsonObject("responseContext")
                        .get("visitorData").getAsString());
            } catch (Exception ignore) {
            }
            // May be empty when no shelf yielded items; an empty list is set, never null.
            search.setSections(sections);
            // The cast holds because this converter is only created when the raw type is
            // SectionedSearchPage.
            return (T) search;
        }
    }

    /**
     * Serializes the value with its Gson adapter into an in-memory okio Buffer as UTF-8 JSON.
     */
    public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Sent as the Content-Type of every body this converter produces.
         */
        public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
            this.adapter.write(jsonWriter, value);
            // Closing flushes the writer chain into the buffer; reading before this could miss
            // bytes still held by OutputStreamWriter.
            jsonWriter.close();
            ByteString content = buffer.readByteString();
            return RequestBody.create(JSON_MEDIA_TYPE, content);
        }
    }
}
