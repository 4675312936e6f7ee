/*
 * Data holder for one artist entry. Each setter stores one field, and nothing in this class reads
 * them back.
 */
package com.ff.ads;

/**
 * An artist row of a music search shelf.
 */
public class ArtistItem {
    private String id;
    private String name;
    private String pageType;
    private String thumbnailUrl;
    private String source;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
