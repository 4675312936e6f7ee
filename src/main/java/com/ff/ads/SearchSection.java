package com.ff.ads;

import java.util.List;

/**
 * One shelf of a music search: its header and its items (Song, Album or ArtistItem).
 */
public class SearchSection<T> {
    private ShelfHeader header;
    private List<T> items;

    public void setHeader(ShelfHeader header) {
        this.header = header;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
