/*
 * A holder that is filled only while a browse shelf is parsed. The class exposes no getters, so
 * nothing here reads the fields back.
 */
package com.ff.ads;

/**
 * Header of a browse shelf; browseId/params/pageType are its "more" page.
 */
public class SectionHeader {
    private String title;
    private String browseId;
    private String params;
    private String pageType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
