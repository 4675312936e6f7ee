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
    public final BannerView bannerBottom;
    public final BannerView bannerTop;
    public final View bottomSpacer;
    public final ImageView searchButton;
    public final RecyclerView musicList;
    public final ImageView backButton;
    public final RecyclerView suggestionList;
    public final ConstraintLayout headerLayout;
    public final EditText searchInput;
    public final ConstraintLayout rootLayout;
    public final RecyclerView historyList;
    public final View statusBar;
    public final CommonTabLayout tabLayout;
    public final TextView titleText;
    public final ViewPager viewPager;
    public final SmartRefreshLayout refreshLayout;

    public SearchBinding(ConstraintLayout rootView, BannerView bannerView, BannerView bannerViewBottom, ConstraintLayout constraintLayout, EditText editText, ImageView imageView, ImageView imageView2, PlayerView playerView, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, SmartRefreshLayout smartRefreshLayout, CommonTabLayout commonTabLayout, TextView textView, View view, ViewPager viewPager, View view2) {
        this.rootLayout = rootView;
        this.bannerTop = bannerView;
        this.bannerBottom = bannerViewBottom;
        this.headerLayout = constraintLayout;
        this.searchInput = editText;
        this.backButton = imageView;
        this.searchButton = imageView2;
        this.historyList = recyclerView;
        this.musicList = recyclerView2;
        this.suggestionList = recyclerView3;
        this.refreshLayout = smartRefreshLayout;
        this.tabLayout = commonTabLayout;
        this.titleText = textView;
        this.statusBar = view;
        this.viewPager = viewPager;
        this.bottomSpacer = view2;
    }

    /**
     * Inflates without a parent, so root layout params are not resolved against any container.
     */
    public static SearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null.
     */
    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, then attaches manually, so the binding is built the same way
        // in both cases.
        View root = inflater.inflate(R.layout.ab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view looked up here is required. If any one is absent, no binding is returned.
     */
    public static SearchBinding bind(View rootView) {
        // Holds the ID currently being looked up, so the exception names the first view that is
        // missing.
        int i = R.id.cu;
        BannerView bannerView = (BannerView) rootView.findViewById(R.id.cu);
        if (bannerView != null) {
            i = R.id.cv;
            BannerView bannerView2 = (BannerView) rootView.findViewById(R.id.cv);
            if (bannerView2 != null) {
                i = R.id.e_;
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.e_);
                if (constraintLayout != null) {
                    i = R.id.gn;
                    EditText editText = (EditText) rootView.findViewById(R.id.gn);
                    if (editText != null) {
                        i = R.id.iv_back;
                        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_back);
                        if (imageView != null) {
                            i = R.id.lb;
                            ImageView imageView2 = (ImageView) rootView.findViewById(R.id.lb);
                            if (imageView2 != null) {
                                i = R.id.oa;
                                // This view must be present even though the constructor does not
                                // store it in a field.
                                PlayerView view = (PlayerView) rootView.findViewById(R.id.oa);
                                if (view != null) {
                                    i = R.id.qk;
                                    RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.qk);
                                    if (recyclerView != null) {
                                        i = R.id.qn;
                                        RecyclerView musicList = (RecyclerView) rootView.findViewById(R.id.qn);
                                        if (musicList != null) {
                                            i = R.id.qp;
                                            RecyclerView suggestionList = (RecyclerView) rootView.findViewById(R.id.qp);
                                            if (suggestionList != null) {
                                                i = R.id.rp;
                                                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.rp);
                                                if (refreshLayout != null) {
                                                    i = R.id.sw;
                                                    CommonTabLayout tabLayout = (CommonTabLayout) rootView.findViewById(R.id.sw);
                                                    if (tabLayout != null) {
                                                        i = R.id.uo;
                                                        TextView titleText = (TextView) rootView.findViewById(R.id.uo);
                                                        if (titleText != null) {
                                                            i = R.id.view_bar_status;
                                                            View statusBar = rootView.findViewById(R.id.view_bar_status);
                                                            if (statusBar != null) {
                                                                i = R.id.vp;
                                                                ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.vp);
                                                                if (viewPager != null) {
                                                                    i = R.id.vq;
                                                                    View bottomSpacer = rootView.findViewById(R.id.vq);
                                                                    if (bottomSpacer != null) {
                                                                        // The root must itself be a ConstraintLayout,
                                                                        // otherwise this cast throws ClassCastException.
                                                                        return new SearchBinding((ConstraintLayout) rootView, bannerView, bannerView2, constraintLayout, editText, imageView, imageView2, view, recyclerView, musicList, suggestionList, refreshLayout, tabLayout, titleText, statusBar, viewPager, bottomSpacer);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
