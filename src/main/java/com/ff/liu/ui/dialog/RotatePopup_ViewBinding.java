package com.ff.liu.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.ff.liu.ui.custom.StarView;
import com.ff.ads.DebouncingClickListener;
import com.ff.ads.ViewUtils;
import com.lightmp3music.free.music.download.R;

public class RotatePopup_ViewBinding implements Unbinder {
  public RotatePopup target;

  public View mConfirmView;

  public View mCancelView;

  public RotatePopup_ViewBinding(final RotatePopup target, View source) {
    this.target = target;

    target.mStarView = ViewUtils.findRequiredViewAsType(source, R.id.sg, "field 'mStarView'", StarView.class);
    mConfirmView = ViewUtils.findRequiredView(source, R.id.ut, "method 'clickView'");
    mConfirmView.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    mCancelView = ViewUtils.findRequiredView(source, R.id.uj, "method 'clickView'");
    mCancelView.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RotatePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarView = null;

    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
