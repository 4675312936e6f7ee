/*
 * A tab bar entry for the tab layout library that carries only a title and has no icons.
 */
package com.ff.ads;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab of the search screen's tab bar.
 */
public class SearchTabItem implements CustomTabEntity {
    public final String title;

    public SearchTabItem(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // Both icon getters return 0, which is no resource id, because the tab is text only.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
