package com.ff.ads;

/**
 * Header of a music search shelf; searchQuery/searchParams are its "more" search.
 */
public class ShelfHeader {
    private String title;
    private String type;
    private String searchQuery;
    private String searchParams;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setSearchParams(String searchParams) {
        this.searchParams = searchParams;
    }
}
