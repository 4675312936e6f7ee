// Stand-in for the servers the app calls (music search/browse/suggestions, IP country, the app's config, ad switch and feedback, the mp3 converter and its downloads), answered from catalog.json.
package com.ff.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()}: it listens on a free loopback port and sets the app's one setting,
 * the system property music.server, to its base URL, so every request of the app comes here.
 * Music search pages by a continuation token that encodes the query and the offset.
 */
public final class ReplacementServer {
    public static final String PROPERTY = "music.server";
    public static final List<String[]> feedback = new ArrayList<>();
    static HttpServer server;
    static String baseUrl;
    static JsonObject catalog;
    static byte[] audio;
    static final Gson GSON = new Gson();

    private ReplacementServer() {
    }

    /**
     * Repeat calls keep the running server and only set music.server again; a missing catalog.json
     * or audio.mp3 under stubs/com/ff/server in the working directory throws
     * IllegalStateException.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                File dir = new File(System.getProperty("user.dir"), "stubs/com/ff/server");
                catalog = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                audio = Files.readAllBytes(new File(dir, "audio.mp3").toPath());
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", ReplacementServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        System.clearProperty(PROPERTY);
        if (server != null) {
            server.stop(0);
            server = null;
        }
        feedback.clear();
    }

    /**
     * Unlike the separate real services, one loopback host answers them all by path alone,
     * whatever the method; a RuntimeException becomes a 500 carrying its text as JSON.
     */
    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject json = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            if (path.equals("/youtubei/v1/search")) {
                send(ex, 200, search(json));
            } else if (path.equals("/youtubei/v1/music/get_search_suggestions")) {
                send(ex, 200, suggestions(str(json, "input")));
            } else if (path.equals("/youtubei/v1/browse")) {
                send(ex, 200, browse());
            } else if (path.equals("/json")) {
                // The country is fixed by catalog.json, not found from the caller's address.
                send(ex, 200, "{\"status\":\"success\",\"countryCode\":" + catalog.get("country") + "}");
            } else if (path.equals("/config")) {
                send(ex, 200, catalog.get("config").toString());
            } else if (path.equals("/adswitch")) {
                send(ex, 200, adSwitch(query.get("type")));
            } else if (path.equals("/feedback")) {
                send(ex, 200, storeFeedback(form(body)));
            } else if (path.equals("/mp3now/search")) {
                send(ex, 200, converterSearch(query.get("query")));
            } else if (path.equals("/mp3now/convert")) {
                send(ex, 200, convert(query.get("vid"), query.get("k")));
            } else if (path.startsWith("/download/") && song(path.substring(10)) != null) {
                download(ex);
            } else {
                send(ex, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"error\":" + GSON.toJson(String.valueOf(e)) + "}");
        } finally {
            ex.close();
        }
    }

    // ---- search ----

    /**
     * WEB_REMIX is the music search (songs, paged); WEB with params is the playlist search (paged);
     * WEB without params is the video search of the free tab. A continuation token names its kind.
     */
    static String search(JsonObject body) {
        // Results are word matches over catalog.json, and an empty query finds nothing;
        // continuation tokens are readable base64 of kind|offset|query rather than opaque ones.
        // With pageSize 20 and 45 matching songs, pages run 0–20 and 20–40 with tokens m|20|q and
        // m|40|q, then 40–45 with no token.
        String client = str(body.getAsJsonObject("context").getAsJsonObject("client"), "clientName");
        String q = str(body, "query") == null ? "" : str(body, "query");
        int offset = 0;
        String kind = "WEB_REMIX".equals(client) ? "m" : body.has("params") ? "p" : "v";
        String token = str(body, "continuation");
        if (token != null) {
            String[] parts = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split("\\|", 3);
            kind = parts[0];
            offset = Integer.parseInt(parts[1]);
            q = parts[2];
        }
        if (kind.equals("p")) {
            return playlistSearch(q, offset, token != null);
        }
        List<JsonObject> found = match(q);
        // Video results come back as one page; only the music kind pages.
        int size = kind.equals("m") ? catalog.get("pageSize").getAsInt() : found.size();
        int end = Math.min(found.size(), offset + size);
        JsonArray rows = new JsonArray();
        for (JsonObject s : found.subList(Math.min(offset, end), end)) {
            rows.add(songRow(s));
        }
        JsonObject shelf = o("title", runs(o("text", kind.equals("m") ? "Songs" : "Videos")), "contents", rows);
        if (end < found.size()) {
            shelf.add("continuations", a(o("nextContinuationData", o("continuation", token(kind, end, q)))));
        }
        JsonArray sections = new JsonArray();
        if (rows.size() > 0) {
            sections.add(o("musicShelfRenderer", shelf));
        }
        // visitorData is only the query in base64 here, not a visitor id.
        return o("responseContext", o("visitorData", Base64.getUrlEncoder().encodeToString(q.getBytes(StandardCharsets.UTF_8))),
                "contents", o("tabbedSearchResultsRenderer", o("tabs", a(o("tabRenderer", o("content",
                        o("sectionListRenderer", o("contents", sections)))))))).toString();
    }

    static String playlistSearch(String q, int offset, boolean continuation) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("playlists")) {
            JsonObject p = e.getAsJsonObject();
            if (matches(str(p, "title") + " " + str(p, "owner"), q) || !matchIn(p, q).isEmpty()) {
                found.add(p);
            }
        }
        // Playlists page two at a time.
        int end = Math.min(found.size(), offset + 2);
        JsonArray items = new JsonArray();
        for (JsonObject p : found.subList(Math.min(offset, end), end)) {
            JsonObject owner = o("text", str(p, "owner"), "navigationEndpoint", o("browseEndpoint",
                    o("browseId", "UC" + Integer.toHexString(str(p, "owner").hashCode()), "canonicalBaseUrl", "/channel/" + str(p, "owner"))));
            items.add(o("playlistRenderer", o("title", o("simpleText", str(p, "title")),
                    "viewPlaylistText", runs(o("text", "View full playlist", "navigationEndpoint", o("browseEndpoint", o("browseId", "VL" + str(p, "id"))))),
                    "shortBylineText", runs(owner),
                    "thumbnail", o("playlistVideoThumbnailRenderer", o("thumbnail", o("thumbnails", a(o("url", thumb(str(p, "id"))))))),
                    "videoCount", String.valueOf(p.getAsJsonArray("songs").size()))));
        }
        JsonArray contents = a(o("itemSectionRenderer", o("contents", items)));
        if (end < found.size()) {
            contents.add(o("continuationItemRenderer", o("continuationEndpoint", o("continuationCommand", o("token", token("p", end, q))))));
        }
        if (continuation) {
            return o("onResponseReceivedCommands", a(o("appendContinuationItemsAction", o("continuationItems", contents)))).toString();
        }
        return o("contents", o("twoColumnSearchResultsRenderer", o("primaryContents", o("sectionListRenderer", o("contents", contents))))).toString();
    }

    static String suggestions(String input) {
        Set<String> found = new LinkedHashSet<>();
        String in = input == null ? "" : input.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : catalog.getAsJsonArray("songs")) {
            for (String field : new String[]{"title", "artist"}) {
                String v = str(e.getAsJsonObject(), field);
                // At most eight distinct lowercased titles or artists containing the input, in
                // catalog order; blank input gives none.
                if (!in.isEmpty() && v.toLowerCase(Locale.ROOT).contains(in) && found.size() < 8) {
                    found.add(v.toLowerCase(Locale.ROOT));
                }
            }
        }
        JsonArray items = new JsonArray();
        for (String s : found) {
            items.add(o("searchSuggestionRenderer", o("suggestion", runs(o("text", s)),
                    "navigationEndpoint", o("searchEndpoint", o("query", s)))));
        }
        return o("contents", a(o("searchSuggestionsSectionRenderer", o("contents", items)))).toString();
    }

    // ---- browse ----

    /**
     * Home: a shelf of songs, one of playlists and one of genre buttons.
     */
    static String browse() {
        JsonArray shelves = new JsonArray();
        JsonArray rows = new JsonArray();
        JsonArray cards = new JsonArray();
        JsonArray buttons = new JsonArray();
        Set<String> genres = new LinkedHashSet<>();
        for (JsonElement e : catalog.getAsJsonArray("songs")) {
            // Home is fixed: the first ten songs, every playlist and each distinct genre.
            if (rows.size() < 10) {
                rows.add(songRow(e.getAsJsonObject()));
            }
            genres.add(str(e.getAsJsonObject(), "genre"));
        }
        for (JsonElement e : catalog.getAsJsonArray("playlists")) {
            JsonObject p = e.getAsJsonObject();
            cards.add(o("musicTwoRowItemRenderer", o("title", runs(o("text", str(p, "title"))),
                    "subtitle", runs(o("text", str(p, "owner"))),
                    "navigationEndpoint", o("browseEndpoint", browseEndpoint("VL" + str(p, "id"), "MUSIC_PAGE_TYPE_PLAYLIST")),
                    "thumbnailRenderer", o("musicThumbnailRenderer", o("thumbnail", o("thumbnails", a(o("url", thumb(str(p, "id"))))))))));
        }
        for (String g : genres) {
            buttons.add(o("musicNavigationButtonRenderer", o("buttonText", runs(o("text", g)),
                    "clickCommand", o("browseEndpoint", o("browseId", "FEmusic_moods_and_genres_category", "params", Base64.getUrlEncoder().encodeToString(g.getBytes(StandardCharsets.UTF_8)))),
                    "solid", o("leftStripeColor", 0xFF000000L | (g.hashCode() & 0xFFFFFFL)))));
        }
        shelves.add(shelf("Quick picks", rows));
        shelves.add(shelf("Playlists", cards));
        shelves.add(shelf("Moods & genres", buttons));
        return o("responseContext", o("visitorData", "home"), "contents", o("singleColumnBrowseResultsRenderer", o("tabs",
                a(o("tabRenderer", o("content", o("sectionListRenderer", o("contents", shelves)))))))).toString();
    }

    // ---- the app's backend ----

    static String adSwitch(String type) {
        String key = type == null ? "" : type.toLowerCase(Locale.ROOT);
        key = key.equals("full") ? "ad_inter" : "ad_" + key;
        JsonElement value = catalog.getAsJsonObject("config").get(key);
        return value != null && value.getAsInt() == 1 ? "1" : "0";
    }

    static String storeFeedback(Map<String, String> form) {
        String title = form.get("title");
        String content = form.get("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return "0";
        }
        synchronized (feedback) {
            feedback.add(new String[]{title, content});
        }
        return "1";
    }

    // ---- converter and download ----

    static String converterSearch(String url) {
        // Every video maps to the one audio.mp3; the key is a hash of the id, so convert takes
        // only the key this search hands out for that id.
        String id = url == null ? null : url.replaceFirst("^.*[?&]v=", "");
        JsonObject s = id == null ? null : song(id);
        if (s == null) {
            return o("status", "error", "mess", "video not found").toString();
        }
        return o("status", "ok", "vid", id, "title", str(s, "title"), "t", durationSeconds(str(s, "duration")),
                "links", o("mp3", o("1", o("f", "mp3", "q", "32kbps", "size", audio.length / 1024 + " KB", "k", key(id))))).toString();
    }

    static String convert(String vid, String k) {
        JsonObject s = vid == null ? null : song(vid);
        if (s == null || !key(vid).equals(k)) {
            return o("status", "error", "mess", "invalid key").toString();
        }
        return o("status", "ok", "c_status", "CONVERTED", "vid", vid, "title", str(s, "title"), "dlink", baseUrl + "/download/" + vid).toString();
    }

    /**
     * The audio bytes; "Range: bytes=N-" answers 206 with the rest from byte N.
     */
    static void download(HttpExchange ex) throws IOException {
        // Only the start of a range counts, capped at the file length: on a 1000-byte file,
        // bytes=100-199 answers 206 with bytes 100–999 and Content-Range bytes 100-999/1000, where
        // a real server would stop at 199.
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(audio.length, Integer.parseInt(range.substring(6).split("-")[0].trim()));
        }
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (audio.length - 1) + "/" + audio.length);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, audio.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(audio, from, audio.length - from);
        }
    }

    // ---- catalogue helpers ----

    /**
     * Songs whose title, artist and album together hold every word of q (case-insensitive).
     */
    static List<JsonObject> match(String q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("songs")) {
            JsonObject s = e.getAsJsonObject();
            if (matches(str(s, "title") + " " + str(s, "artist") + " " + str(s, "album"), q)) {
                found.add(s);
            }
        }
        return found;
    }

    static List<JsonObject> matchIn(JsonObject playlist, String q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : playlist.getAsJsonArray("songs")) {
            JsonObject s = song(id.getAsString());
            if (matches(str(s, "title") + " " + str(s, "artist"), q)) {
                found.add(s);
            }
        }
        return found;
    }

    static boolean matches(String text, String q) {
        if (q == null || q.trim().isEmpty()) {
            return false;
        }
        String t = text.toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!t.contains(word)) {
                return false;
            }
        }
        return true;
    }

    static JsonObject song(String id) {
        for (JsonElement e : catalog.getAsJsonArray("songs")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A song in the list-item shape: title (with its music video type), artist link and album in
     * the second column, the duration in the fixed column.
     */
    static JsonObject songRow(JsonObject s) {
        String id = str(s, "id");
        String type = s.get("video").getAsBoolean() ? "MUSIC_VIDEO_TYPE_OMV" : "MUSIC_VIDEO_TYPE_ATV";
        JsonObject title = o("text", str(s, "title"), "navigationEndpoint", o("watchEndpoint", o("videoId", id,
                "watchEndpointMusicSupportedConfigs", o("watchEndpointMusicConfig", o("musicVideoType", type)))));
        JsonObject artist = o("text", str(s, "artist"), "navigationEndpoint", o("browseEndpoint", browseEndpoint(str(s, "artistId"), "MUSIC_PAGE_TYPE_ARTIST")));
        return o("musicResponsiveListItemRenderer", o("playlistItemData", o("videoId", id),
                "flexColumns", a(column(runs(title)), column(runs(artist, o("text", " • "), o("text", str(s, "album"))))),
                "fixedColumns", a(o("musicResponsiveListItemFixedColumnRenderer", o("text", runs(o("text", str(s, "duration")))))),
                "thumbnail", o("musicThumbnailRenderer", o("thumbnail", o("thumbnails", a(o("url", thumb(id))))))));
    }

    static JsonObject shelf(String title, JsonArray contents) {
        return o("musicCarouselShelfRenderer", o("header", o("musicCarouselShelfBasicHeaderRenderer", o("title", runs(o("text", title)))),
                "contents", contents));
    }

    static JsonObject browseEndpoint(String id, String pageType) {
        return o("browseId", id, "browseEndpointContextSupportedConfigs", o("browseEndpointContextMusicConfig", o("pageType", pageType)));
    }

    static JsonObject column(JsonObject text) {
        return o("musicResponsiveListItemFlexColumnRenderer", o("text", text));
    }

    static JsonObject runs(JsonObject... runs) {
        return o("runs", a((Object[]) runs));
    }

    static String thumb(String id) {
        return baseUrl + "/thumb/" + id + ".jpg";
    }

    static String token(String kind, int offset, String q) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString((kind + "|" + offset + "|" + q).getBytes(StandardCharsets.UTF_8));
    }

    static String key(String id) {
        return Integer.toHexString(("mp3|" + id).hashCode());
    }

    static int durationSeconds(String duration) {
        String[] p = duration.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    // ---- JSON and HTTP helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonElement el(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty() || raw.startsWith("{")) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
