package com.ff.ads;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the search screen: one result fragment per tab. The pages are told when they become
 * visible (setUserVisibleHint), which replays a load asked for before a page was added.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    public final List<? extends Fragment> fragments;

    public SearchPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
