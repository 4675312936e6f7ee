/*
 * Turns Retrofit response bodies into BrowsePage objects by walking the JSON tree by hand, and
 * writes BrowsePage request bodies as JSON with Gson. Both factory methods hand out a converter
 * only when the raw type is BrowsePage. For a response, convert reads the whole body and passes
 * each carousel shelf, from either a first page or a continuation page, to parseShelf. parseShelf
 * sends each shelf entry to parseTwoRowItem, parseButton or parseListItem, which fill per-shelf
 * lists. It then files those lists under a SectionHeader in three maps shared across the call, and
 * convert stores the maps on the page.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ByteString;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonMusicConverterFactory extends Converter.Factory {
    /**
     * Shared by both factory methods to look up adapters; only the request converter writes
     * through it.
     */
    public final Gson gson;

    /**
     * Uses a default Gson instance with no custom adapters registered.
     */
    public static GsonMusicConverterFactory create() {
        return createWith(new Gson());
    }

    public static GsonMusicConverterFactory createWith(Gson gson) {
        return new GsonMusicConverterFactory(gson);
    }

    public GsonMusicConverterFactory(Gson gson) {
        // Fails at construction, so a null Gson never reaches the getAdapter calls in the factory
        // methods.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                            Retrofit retrofit) {
        // Generic parameters are dropped before the comparison; returning null for any other type
        // lets Retrofit try the next registered factory.
        Class<?> rawType = TypeToken.get(type).getRawType();
        if (rawType != BrowsePage.class) {
            return null;
        }
        // The adapter is looked up and passed on, but the response converter parses the body
        // itself with JsonParser instead of using it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                Annotation[] methodAnnotations, Retrofit retrofit) {
        // Same BrowsePage-only check as on the response side.
        Class<?> rawType = TypeToken.get(type).getRawType();
        if (rawType != BrowsePage.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * Builds a BrowsePage from the raw JSON; its constructor keeps neither argument, so all
     * parsing happens in convert and the parse helpers below.
     */
    public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body into memory and consumes it, so the body cannot be
            // read a second time.
            String result = value.string();

            BrowsePage browsePage = new BrowsePage();

            // A body whose top level is not a JSON object throws here and propagates out of
            // convert, because this line sits outside every try block.
            JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
            // songs keeps shelves in the order they were parsed; albums and buttons use HashMap,
            // so their iteration order does not follow the page order.
            Map<SectionHeader, List<Song>> songs = new LinkedHashMap<>();
            Map<SectionHeader, List<Album>> albums = new HashMap<>();
            Map<SectionHeader, List<NavButton>> buttons = new HashMap<>();

            // visitorData is optional: any missing link in this chain throws, the exception is
            // swallowed, and the field stays unset.
            try {
                browsePage.setVisitorData(jsonObject.getAsJsonObject("responseContext").get("visitorData").getAsString());
            } catch (Exception e) {
            }

            // Two layouts are handled: a first page under contents and a follow-up page under
            // continuationContents, and both feed the same three maps.
            JsonObject contents = jsonObject.getAsJsonObject("contents");
            if (contents != null) {
                JsonObject singleColumnBrowseResultsRenderer = contents.getAsJsonObject("singleColumnBrowseResultsRenderer");
                if (singleColumnBrowseResultsRenderer != null) {
                    try {
                        // Only the first tab is read. A failure in this chain or inside a shelf
                        // parse jumps to the outer catch, so shelves already parsed stay in the
                        // maps but later ones are skipped.
                        JsonObject sectionListRenderer = singleColumnBrowseResultsRenderer.getAsJsonArray("tabs").get(0).getAsJsonObject()
                                .getAsJsonObject("tabRenderer").getAsJsonObject("content")
                                .getAsJsonObject("sectionListRenderer");

                        for (JsonElement elem1 : sectionListRenderer.getAsJsonArray("contents")) {
                            // Entries that are not carousel shelves give null and are skipped.
                            JsonObject shelf = elem1.getAsJsonObject().getAsJsonObject("musicCarouselShelfRenderer");
                            if (shelf != null) {
                                parseShelf(jsonObject, shelf, browsePage, albums, songs, buttons);
                            }
                        }

                        // The token comes from the first element of continuations; if it is absent
                        // or the chain is broken, the token stays unset and the shelves already
                        // parsed are kept.
                        try {
                            JsonArray contin = sectionListRenderer.getAsJsonArray("continuations");
                            if (contin != null) {
                                browsePage.setContinuation(contin.get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString());
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // If a response carried both layouts, a token set here would overwrite the one set
            // above.
            JsonObject continuationContents = jsonObject.getAsJsonObject("continuationContents");
            if (continuationContents != null) {
                JsonObject continuationToParse = continuationContents.getAsJsonObject("sectionListContinuation");
                if (continuationToParse != null) {
                    try {
                        // Unlike the first-page path, the token lookup shares this try block, so a
                        // failing shelf also stops the token from being read.
                        for (JsonElement elem1 : continuationToParse.getAsJsonArray("contents")) {
                            JsonObject shelf = elem1.getAsJsonObject().getAsJsonObject("musicCarouselShelfRenderer");
                            if (shelf != null) {
                                parseShelf(jsonObject, shelf, browsePage, albums, songs, buttons);
                            }
                        }
                        JsonArray continuations = continuationToParse.getAsJsonArray("continuations");
                        if (continuations != null) {
                            browsePage.setContinuation(continuations.get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString());
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // The maps are passed on even when nothing was parsed.
            browsePage.setSongs(songs);
            browsePage.setAlbums(albums);
            browsePage.setNavButtons(buttons);

            // Unchecked cast; it holds because the factory hands this converter out only for
            // BrowsePage.
            return (T) browsePage;
        }

        /**
         * Parses one carousel shelf into a SectionHeader and up to three item lists. The header is
         * read from a header renderer or a title object, and when both exist the title values
         * overwrite those from the header. A browseId is required whenever a navigation endpoint
         * is present, while params and pageType are optional. Exceptions from the required parts
         * propagate to the try block in convert.
         */
        public final void parseShelf(JsonObject jsonObject, JsonObject shelf, BrowsePage browsePage,
                                     Map<SectionHeader, List<Album>> albums, Map<SectionHeader, List<Song>> songs, Map<SectionHeader, List<NavButton>> buttons) {
            JsonObject headerObj = shelf.getAsJsonObject("header");
            SectionHeader header = new SectionHeader();
            if (headerObj != null) {
                JsonObject headerRenderer = headerObj.getAsJsonObject("musicCarouselShelfBasicHeaderRenderer");
                // Assumes headerRenderer is present whenever header is; if it is not, the
                // NullPointerException aborts this shelf and the rest of the loop in convert.
                JsonObject obj = headerRenderer.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject();
                header.setTitle(obj.get("text").getAsString());
                JsonObject navigationEndpoint = obj.getAsJsonObject("navigationEndpoint");
                if (navigationEndpoint != null) {
                    // Not guarded: a navigation endpoint without browseEndpoint.browseId throws
                    // out of parseShelf.
                    header.setBrowseId(navigationEndpoint.getAsJsonObject("browseEndpoint").get("browseId").getAsString());
                    try {
                        header.setParams(navigationEndpoint.getAsJsonObject("browseEndpoint").get("params").getAsString());
                    } catch (Exception e) {
                    }
                    try {
                        header.setPageType(navigationEndpoint.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs")
                                .getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString());
                    } catch (Exception e) {
                    }
                }
            }

            headerObj = shelf.getAsJsonObject("title");
            if (headerObj != null) {
                JsonObject obj = headerObj.getAsJsonArray("runs").get(0).getAsJsonObject();
                header.setTitle(obj.get("text").getAsString());
                JsonObject navigationEndpoint = obj.getAsJsonObject("navigationEndpoint");
                if (navigationEndpoint != null) {
                    header.setBrowseId(navigationEndpoint.getAsJsonObject("browseEndpoint").get("browseId").getAsString());
                    try {
                        header.setParams(navigationEndpoint.getAsJsonObject("browseEndpoint").get("params").getAsString());
                    } catch (Exception e) {
                    }
                    try {
                        header.setPageType(navigationEndpoint.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs")
                                .getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString());
                    } catch (Exception e) {
                    }
                }
            }

            // A shelf without a contents array throws here, after the header is built but before
            // anything is added to the maps.
            Iterator<JsonElement> iter = shelf.getAsJsonArray("contents").iterator();
            List<Album> albumsObjs = new ArrayList<>();
            List<Song> songsObjs = new ArrayList<>();
            List<NavButton> navButtons = new ArrayList<>();
            while (iter.hasNext()) {
                // Each entry is checked against all three renderer kinds independently, so one
                // entry could add to more than one list.
                JsonObject shelfElem = iter.next().getAsJsonObject();

                JsonObject item = shelfElem.getAsJsonObject("musicTwoRowItemRenderer");
                if (item != null) {
                    parseTwoRowItem(jsonObject, item, songsObjs, albumsObjs);
                }

                JsonObject button = shelfElem.getAsJsonObject("musicNavigationButtonRenderer");
                if (button != null) {
                    parseButton(jsonObject, button, navButtons);
                }

                JsonObject listItem = shelfElem.getAsJsonObject("musicResponsiveListItemRenderer");
                if (listItem != null) {
                    parseListItem(jsonObject, listItem, songsObjs);
                }
            }

            // Empty lists are never stored, so a shelf with no parsable items leaves no key in any
            // map; the same header object is the key in every map it appears in.
            if (songsObjs.size() > 0) {
                songs.put(header, songsObjs);
            }

            if (navButtons.size() > 0) {
                buttons.put(header, navButtons);
            }

            if (albumsObjs.size() > 0) {
                albums.put(header, albumsObjs);
            }
        }

        // Hex digits of the value, two per byte, without leading zero bytes.
        public String toHexString(long value) {
            // Example: for 0x00FF8000 the low byte 0x00 gives "0", padded to "00", then come "80"
            // and "ff"; the loop ends once only zero bytes remain, giving "ff8000". Zero gives an
            // empty string.
            String rc = "";
            while (value != 0) {
                String current = Long.toString(value & 0x000000FF, 16);
                // Long.toString with radix 16 drops leading zeros, so a byte such as 5 comes back
                // as "5" and is padded to "05"; the 0xFF mask keeps each piece to at most two
                // digits.
                if ((current.length() & 1) == 1) current = '0' + current;
                rc = current + rc;
                value >>= 8;
            }
            return rc;
        }

        /**
         * Builds one NavButton from a navigation button renderer. browseId, params, text and
         * leftStripeColor are all required: if any is missing, the catch returns and the button is
         * dropped entirely rather than added half-filled.
         */
        public final void parseButton(JsonObject jsonObject, JsonObject button, List<NavButton> buttons) {
            if (button == null) {
                return;
            }

            NavButton buttonObj = new NavButton();

            try {
                String browseId = button.getAsJsonObject("clickCommand").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                String params = button.getAsJsonObject("clickCommand").getAsJsonObject("browseEndpoint").get("params").getAsString();
                buttonObj.setBrowseId(browseId);
                buttonObj.setParams(params);
                String text = button.getAsJsonObject("buttonText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                buttonObj.setText(text);
                // The colour arrives as a JSON number and is stored as its hex digits, with no
                // prefix.
                buttonObj.setLeftStripeColor(toHexString(button.getAsJsonObject("solid").get("leftStripeColor").getAsLong()));
            } catch (Exception e) {
                return;
            }

            buttons.add(buttonObj);
        }

        /**
         * Treats a two-row item as a song when its navigation endpoint has a watchEndpoint
         * videoId, otherwise as an album when it has a browseId and pageType; with neither, the
         * item is skipped. A Song and an Album are both filled along the way, and only the one
         * that matches is added to its list at the end.
         */
        public final void parseTwoRowItem(JsonObject jsonObject, JsonObject item, List<Song> songs, List<Album> albums) {
            Song song = new Song();
            Album album = new Album();
            try {
                song.setVideoId(item.getAsJsonObject("navigationEndpoint").getAsJsonObject("watchEndpoint").get("videoId").getAsString());
            } catch (Exception e) {
                try {
                    // Both id and pageType must be present; the album fields are set only after
                    // both reads succeed.
                    String id = item.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                    String pageType = item.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs")
                            .getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                    album.setId(id);
                    album.setPageType(pageType);
                } catch (Exception w) {
                    return;
                }
            }

            try {
                // The title is required for either kind; if it is missing, the item is dropped.
                String title = item.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                if (TextUtils.isEmpty(song.getVideoId())) {
                    album.setTitle(title);
                } else {
                    song.setTitle(title);
                }
            } catch (Exception e) {
                return;
            }

            try {
                // Walks the subtitle runs and collects the text of each linked run as an artist
                // name, ignoring unlinked runs. It stops at the first run whose pageType is an
                // artist or user channel and records that run's id, or at the first linked run
                // with incomplete browse data. Example: runs [A linked to an album page, " • ", B
                // linked to an artist] give names A and B and B's id. The walk also runs for
                // albums, whose song object is then discarded.
                Iterator<JsonElement> descriptionsIter = item.getAsJsonObject("subtitle").getAsJsonArray("runs").iterator();
                while (descriptionsIter.hasNext()) {
                    JsonObject obj = descriptionsIter.next().getAsJsonObject();
                    if (obj.has("navigationEndpoint")) {
                        String text = obj.get("text").getAsString();
                        try {
                            String artistId = obj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                            String pageType = obj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs")
                                    .getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                            song.addArtistName(text);
                            if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
                                    || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                song.setArtistId(artistId);
                                song.setArtistPageType(pageType);
                                break;
                            }
                        } catch (Exception e1) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            try {
                JsonArray descriptions = item.getAsJsonObject("subtitle").getAsJsonArray("runs");
                // The first run's text becomes the album subtitle even when that run is unlinked;
                // a missing subtitle leaves all album subtitle fields unset.
                album.setSubtitle(descriptions.get(0).getAsJsonObject().get("text").getAsString());
                for (JsonElement desc : descriptions) {
                    JsonObject obj = desc.getAsJsonObject();
                    JsonObject browseEndpoint = obj.getAsJsonObject("navigationEndpoint");
                    if (browseEndpoint != null) {
                        // Unlike the song loop, a linked run with incomplete browse data throws
                        // out of the whole loop, keeping the subtitle texts gathered before it.
                        album.addSubtitleText(desc.getAsJsonObject().get("text").getAsString());
                        String artistId = browseEndpoint.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        String pageType = browseEndpoint.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs")
                                .getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                        if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                            album.setArtistId(artistId);
                            album.setArtistPageType(pageType);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            try {
                // The musicThumbnailRenderer may sit under either thumbnailRenderer or thumbnail,
                // and the last entry of the thumbnails array is used; on failure the album gets no
                // thumbnail.
                JsonObject thumbnailRenderer = item.getAsJsonObject("thumbnailRenderer");
                if (thumbnailRenderer == null) {
                    thumbnailRenderer = item.getAsJsonObject("thumbnail");
                }
                JsonArray thbnsArr = thumbnailRenderer.getAsJsonObject("musicThumbnailRenderer")
                        .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                album.setThumbnailUrl(
                        thbnsArr.get(thbnsArr.size() - 1)
                                .getAsJsonObject().get("url").getAsString()
                );
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(song.getVideoId())) {
                albums.add(album);
            } else {
                // Type 1 is set on every song this class produces, from both item kinds.
                song.setType(1);
                try {
                    JsonObject thumbnailRenderer = item.getAsJsonObject("thumbnailRenderer");
                    if (thumbnailRenderer == null) {
                        thumbnailRenderer = item.getAsJsonObject("thumbnail");
                    }
                    JsonArray thbnsArr = thumbnailRenderer.getAsJsonObject("musicThumbnailRenderer")
                            .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                    song.setThumbnailUrl(
                            thbnsArr.get(thbnsArr.size() - 1)
                                    .getAsJsonObject().get("url").getAsString()
                    );
                } catch (Exception e) {
                    // Without a usable thumbnail array, the URL is built from a fixed template by
                    // putting the video id in place of its hyphen.
                    song.setThumbnailUrl("https://i.ytimg.com/vi/-/hqdefault.jpg".replace("-", song.getVideoId()));
                }

                songs.add(song);
            }
        }

        /**
         * Builds a Song from a responsive list-item row. The video id and the title from the first
         * flex column are required. Artist names come from the second flex column and the subtitle
         * from the first fixed column, and both of those are optional.
         */
        public final void parseListItem(JsonObject jsonObject, JsonObject item, List<Song> songs) {
            if (item == null) {
                return;
            }
            Song song = new Song();
            try {
                song.setVideoId(item.getAsJsonObject("playlistItemData").get("videoId").getAsString());
                song.setTitle(item.getAsJsonArray("flexColumns").get(0).getAsJsonObject()
                        .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text")
                        .getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
            } catch (Exception e) {
                return;
            }

            try {
                // Same artist walk as in parseTwoRowItem, except that a linked run with incomplete
                // browse data throws out of the loop instead of breaking; the names gathered so
                // far are kept either way.
                Iterator<JsonElement> descriptionsIter = item.getAsJsonArray("flexColumns").get(1)
                        .getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                        .getAsJsonObject("text").getAsJsonArray("runs").iterator();
                while (descriptionsIter.hasNext()) {
                    JsonObject obj = descriptionsIter.next().getAsJsonObject();
                    if (obj.has("navigationEndpoint")) {
                        String text = obj.get("text").getAsString();
                        String artistId = obj.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        String pageType = obj.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs")
                                .getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                        song.addArtistName(text);
                        if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
                                || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                            song.setArtistId(artistId);
                            song.setArtistPageType(pageType);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            try {
                song.setSubtitle(item.getAsJsonArray("fixedColumns").get(0).getAsJsonObject()
                        .getAsJsonObject("musicResponsiveListItemFixedColumnRenderer").getAsJsonObject("text")
                        .getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
            } catch (Exception e) {
            }

            // Every list-item song also gets type 1, matching the songs from two-row items.
            song.setType(1);
            try {
                JsonObject thumbnailRenderer = item.getAsJsonObject("thumbnailRenderer");
                if (thumbnailRenderer == null) {
                    thumbnailRenderer = item.getAsJsonObject("thumbnail");
                }
                JsonArray thbnsArr = thumbnailRenderer.getAsJsonObject("musicThumbnailRenderer")
                        .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                song.setThumbnailUrl(
                        thbnsArr.get(thbnsArr.size() - 1)
                                .getAsJsonObject().get("url").getAsString()
                );
            } catch (Exception e) {
                song.setThumbnailUrl("https://i.ytimg.com/vi/-/hqdefault.jpg".replace("-", song.getVideoId()));
            }

            songs.add(song);
        }
    }

    /**
     * Writes a value as a UTF-8 JSON request body, using the Gson adapter the factory chose for
     * its type.
     */
    public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Content type attached to every request body this converter produces.
         */
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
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
            // The writer encodes characters as UTF-8 bytes directly into the okio buffer.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the JsonWriter and its OutputStreamWriter; without it, characters
            // still held in the writer's internal buffer would be missing from the bytes read
            // next.
            jsonWriter.close();
            // Takes every written byte out of the buffer as an immutable ByteString for the
            // request body.
            ByteString content = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, content);
        }
    }

}
