/*
 * Inflates one search result tab and keeps typed references to its root, empty view and refresh
 * layout, found once in the constructor.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lightmp3music.free.music.download.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed view references for R.layout.fragment_search_result (one search result tab).
 */
public final class FragmentSearchResultBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View emptyView;
    public final SmartRefreshLayout refreshLayout;

    public FragmentSearchResultBinding(View root) {
        // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) root;
        this.emptyView = root.findViewById(R.id.empty_view);
        this.refreshLayout = root.findViewById(R.id.rp);
    }

    public static FragmentSearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand lets the parent supply layout params;
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSearchResultBinding(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
