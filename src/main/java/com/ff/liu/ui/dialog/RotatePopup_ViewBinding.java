/*
 * Connects RotatePopup to its layout. It binds the StarView by id sg and routes the ut and uj
 * views to clickView through debouncing listeners, which discard rapid repeat taps. It keeps both
 * clickable views so that unbind can remove their listeners; unbind throws if called twice.
 */
package com.ff.liu.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.ff.liu.ui.custom.StarView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lightmp3music.free.music.download.R;

public class RotatePopup_ViewBinding implements Unbinder {
  public RotatePopup target;

  public View mConfirmView;

  public View mCancelView;

  public RotatePopup_ViewBinding(final RotatePopup target, View source) {
    this.target = target;

    target.mStarView = Utils.findRequiredViewAsType(source, R.id.sg, "field 'mStarView'", StarView.class);
    mConfirmView = Utils.findRequiredView(source, R.id.ut, "method 'clickView'");
    mConfirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // clickView treats uj like any id other than ut: it closes the popup once the star animation
    // is idle.
    mCancelView = Utils.findRequiredView(source, R.id.uj, "method 'clickView'");
    mCancelView.setOnClickListener(new DebouncingOnClickListener() {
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

    // Detaching listeners first stops the views from calling the popup after its fields are set to
    // null.
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
