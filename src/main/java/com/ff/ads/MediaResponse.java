/*
 * Gson model of a media lookup reply, mapping short JSON keys onto named fields through
 * SerializedName. Fields missing from the JSON stay null, including type, which is an Integer so a
 * missing t is not read as 0. The nested link classes are private and read only through getMp3Key,
 * which scans the numbered mp3 entries.
 */
package com.ff.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("mess")
    private String message;
    @SerializedName("timeExpires")
    private String expiresAt;
    @SerializedName("t")
    private Integer type;
    @SerializedName("p")
    private String page;
    @SerializedName("a")
    private String alias;
    @SerializedName("vid")
    private String videoId;
    @SerializedName("fn")
    private String fileName;
    @SerializedName("title")
    private String title;
    @SerializedName("links")
    private Links links;
    @SerializedName("items")
    private List<MediaItem> items;
    @SerializedName("musicEntityList")
    private List<Song> musicEntityList;
    @SerializedName("token")
    private String token;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The k of the first mp3 variant ("1" to "5"), or null when the answer has none.
     */
    public String getMp3Key() {
        // A reply without links or without an mp3 object yields null instead of throwing.
        if (links == null || links.mp3 == null) {
            return null;
        }
        // Entries are checked in key order 1 to 5 and the first with a k wins; if 1 is absent and
        // 2 has a k, the k of entry 2 is returned.
        Links.Mp3Links.Bitrate[] variants = {links.mp3.variantOne, links.mp3.variantTwo, links.mp3.variantThree, links.mp3.variantFour, links.mp3.variantFive};
        for (Links.Mp3Links.Bitrate variant : variants) {
            if (variant != null && variant.keyPart != null) {
                return variant.keyPart;
            }
        }
        return null;
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public void setMusicEntityList(List<Song> musicEntityList) {
        this.musicEntityList = musicEntityList;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * The links object; only its mp3 entry is mapped.
     */
    public static class Links {
        @SerializedName("mp3")
        private Mp3Links mp3;

        public static class Mp3Links {
            @SerializedName("1")
            private Bitrate variantOne;
            @SerializedName("2")
            private Bitrate variantTwo;
            @SerializedName("3")
            private Bitrate variantThree;
            @SerializedName("4")
            private Bitrate variantFour;
            @SerializedName("5")
            private Bitrate variantFive;

            /**
             * One mp3 entry; getMp3Key reads only its k.
             */
            public static class Bitrate {
                @SerializedName("size")
                private String size;
                @SerializedName("f")
                private String format;
                @SerializedName("q")
                private String qualityTag;
                @SerializedName("k")
                private String keyPart;
                @SerializedName("selected")
                private String selected;
                @SerializedName("key")
                private String key;
            }
        }
    }

    /**
     * One entry of the items list, filled by Gson from the keys t, d and v.
     */
    public static class MediaItem {
        @SerializedName("t")
        private String itemType;
        @SerializedName("d")
        private String itemData;
        @SerializedName("v")
        private String itemValue;

        /**
         * This is the item's own t as a string, separate from the reply's integer t.
         */
        public String getType() {
            return itemType;
        }

        public String getValue() {
            return itemValue;
        }
    }
}
