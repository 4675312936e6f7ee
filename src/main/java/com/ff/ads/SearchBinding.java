/*
 * Binds the layout R.layout.ab to typed view fields. inflate inflates the layout detached,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required view by
 * ID in a fixed order. It then either builds the binding or throws, naming the first missing ID.
 * The constructor only copies references, and getRoot returns the root ConstraintLayout.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ff.liu.guanggao.BannerView;
import com.ff.liu.ui.custom.PlayerView;
import com.flyco.tablayout.CommonTabLayout;
import com.lightmp3music.free.music.download.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed view references for R.layout.ab. After bind() succeeds, every field is non-null.
 */
public final class SearchBinding implements ViewBinding {
    /**
     * Field order here differs from the constructor's parameter order; the constructor assigns
     * each field by name, so reordering one list needs no change to the other.
     */
    public final BannerView bannerBottom;
    public final BannerView bannerTop;
    public final View bottomSpacer;
    public final ImageView searchButton;
    public final RecyclerView musicList;
    public final ImageView backButton;
    public final RecyclerView suggestionList;
    public final ConstraintLayout headerLayout;
    public final EditText searchInput;
    /**
     * The root of the inflated tree itself, not a child found by ID.
     */
    public final ConstraintLayout rootLayout;
    public final RecyclerView historyList;
    public final View statusBar;
    public final CommonTabLayout tabLayout;
    public final TextView titleText;
    public final ViewPager viewPager;
    public final SmartRefreshLayout refreshLayout;

    /**
     * The constructor checks nothing, so the non-null guarantee holds only for bindings built by
     * bind.
     */
    public SearchBinding(ConstraintLayout rootView, BannerView bannerTop, BannerView bannerBottom, ConstraintLayout headerLayout, EditText searchInput, ImageView backButton, ImageView searchButton, PlayerView playerView, RecyclerView historyList, RecyclerView musicList, RecyclerView suggestionList, SmartRefreshLayout refreshLayout, CommonTabLayout tabLayout, TextView titleText, View statusBar, ViewPager viewPager, View bottomSpacer) {
        this.rootLayout = rootView;
        this.bannerTop = bannerTop;
        this.bannerBottom = bannerBottom;
        this.headerLayout = headerLayout;
        this.searchInput = searchInput;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.historyList = historyList;
        this.musicList = musicList;
        this.suggestionList = suggestionList;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.statusBar = statusBar;
        this.viewPager = viewPager;
        this.bottomSpacer = bottomSpacer;
    }

    /**
     * Inflates without a parent, so root layout params are not resolved against any container.
     */
    public static SearchBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), so the attach branch below is never taken from
        // here.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null.
     */
    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, then attaches manually, so the binding is built the same way
        // in both cases.
        View root = inflater.inflate(R.layout.ab, parent, false);
        // With a non-null parent and attachToParent false, the parent only supplies layout params
        // for the root, and the root is returned unattached.
        if (attachToParent) {
            // The root is attached before bind runs, so if bind throws, the root stays inside
            // parent.
            parent.addView(root);
        }
        // Any exception from bind passes straight to the caller of inflate.
        return bind(root);
    }

    /**
     * Every view looked up here is required. If any one is absent, no binding is returned.
     */
    public static SearchBinding bind(View rootView) {
        // Holds the ID currently being looked up, so the exception names the first view that is
        // missing.
        int id = R.id.cu;
        // findViewById searches the whole subtree including rootView, and each cast assumes the
        // found view's class. A view with the right ID but another type throws ClassCastException,
        // not the missing-view exception.
        BannerView bannerTop = (BannerView) rootView.findViewById(R.id.cu);
        // Nesting keeps each found view in scope for the final constructor call while stopping at
        // the first null.
        if (bannerTop != null) {
            // id is always set just before its lookup, so when a lookup returns null, id names the
            // view whose lookup just ran.
            id = R.id.cv;
            BannerView bannerBottom = (BannerView) rootView.findViewById(R.id.cv);
            if (bannerBottom != null) {
                id = R.id.e_;
                ConstraintLayout headerLayout = (ConstraintLayout) rootView.findViewById(R.id.e_);
                if (headerLayout != null) {
                    id = R.id.gn;
                    EditText searchInput = (EditText) rootView.findViewById(R.id.gn);
                    if (searchInput != null) {
                        id = R.id.iv_back;
                        ImageView backButton = (ImageView) rootView.findViewById(R.id.iv_back);
                        if (backButton != null) {
                            id = R.id.lb;
                            ImageView searchButton = (ImageView) rootView.findViewById(R.id.lb);
                            if (searchButton != null) {
                                id = R.id.oa;
                                // This view must be present even though the constructor does not
                                // store it in a field.
                                PlayerView playerView = (PlayerView) rootView.findViewById(R.id.oa);
                                if (playerView != null) {
                                    id = R.id.qk;
                                    RecyclerView historyList = (RecyclerView) rootView.findViewById(R.id.qk);
                                    // Example: a layout without R.id.qk passes the seven lookups
                                    // above and fails here with id equal to R.id.qk, so the
                                    // exception names that resource.
                                    if (historyList != null) {
                                        id = R.id.qn;
                                        RecyclerView musicList = (RecyclerView) rootView.findViewById(R.id.qn);
                                        if (musicList != null) {
                                            id = R.id.qp;
                                            RecyclerView suggestionList = (RecyclerView) rootView.findViewById(R.id.qp);
                                            if (suggestionList != null) {
                                                id = R.id.rp;
                                                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.rp);
                                                if (refreshLayout != null) {
                                                    id = R.id.sw;
                                                    CommonTabLayout tabLayout = (CommonTabLayout) rootView.findViewById(R.id.sw);
                                                    if (tabLayout != null) {
                                                        id = R.id.uo;
                                                        TextView titleText = (TextView) rootView.findViewById(R.id.uo);
                                                        if (titleText != null) {
                                                            id = R.id.view_bar_status;
                                                            // statusBar is taken as a plain View with no cast,
                                                            // so any view type with this ID satisfies it; the
                                                            // same holds for bottomSpacer below.
                                                            View statusBar = rootView.findViewById(R.id.view_bar_status);
                                                            if (statusBar != null) {
                                                                id = R.id.vp;
                                                                ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.vp);
                                                                if (viewPager != null) {
                                                                    id = R.id.vq;
                                                                    View bottomSpacer = rootView.findViewById(R.id.vq);
                                                                    // Only here have all sixteen lookups succeeded;
                                                                    // every earlier null falls through the closing
                                                                    // braces to the throw.
                                                                    if (bottomSpacer != null) {
                                                                        // The root must itself be a ConstraintLayout,
                                                                        // otherwise this cast throws ClassCastException.
                                                                        return new SearchBinding((ConstraintLayout) rootView, bannerTop, bannerBottom, headerLayout, searchInput, backButton, searchButton, playerView, historyList, musicList, suggestionList, refreshLayout, tabLayout, titleText, statusBar, viewPager, bottomSpacer);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message resolves the ID to its resource
        // name for diagnosis.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root passed to bind, with no new lookup; for a binding from inflate with
     * attachToParent true, this view is already inside parent.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
