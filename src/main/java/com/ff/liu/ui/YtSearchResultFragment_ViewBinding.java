/*
 * Connects a YtSearchResultFragment to its inflated view tree. The constructor looks up three
 * required views, casts them into the fragment's public fields and sends two click targets to one
 * handler through debouncing listeners. unbind may run only once: it clears those fields and
 * listeners and drops the fragment reference.
 */
package com.ff.liu.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lightmp3music.free.music.download.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views with ids ea, rp and ql into the fragment's fields, and sends clicks on ea and ks
 * to clickView, which switches on the view id. unbind reverses all of this.
 */
public class YtSearchResultFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null to detect a second call.
   */
  public YtSearchResultFragment target;

  /**
   * Kept only so unbind can detach the listener from the ea view.
   */
  public View viewPlayAll;

  public View viewMore;

  public YtSearchResultFragment_ViewBinding(final YtSearchResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ea, "field 'mPlayAllView' and method 'clickView'");
    target.mPlayAllView = Utils.castView(view, R.id.ea, "field 'mPlayAllView'", ConstraintLayout.class);
    viewPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    target.mSmartView = Utils.findRequiredViewAsType(source, R.id.rp, "field 'mSmartView'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.ql, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ks, "method 'clickView'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    YtSearchResultFragment target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayAllView = null;
    target.mSmartView = null;
    target.mRvList = null;

    viewPlayAll.setOnClickListener(null);
    viewPlayAll = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
