package com.ff.ads;

import java.util.List;

/**
 * Music or video search result (≡ SearchResponse): its shelves, the visitor data the server gave
 * and the continuation token of the shelf that has a next page.
 */
public class SectionedSearchPage {
    private List<SearchSection> sections;
    private String visitorData;
    private String continuation;

    public List<SearchSection> getSections() {
        return sections;
    }

    public void setSections(List<SearchSection> sections) {
        this.sections = sections;
    }

    public void setVisitorData(String visitorData) {
        this.visitorData = visitorData;
    }

    public String getNextPageToken() {
        return continuation;
    }

    public void setContinuation(String continuation) {
        this.continuation = continuation;
    }
}
