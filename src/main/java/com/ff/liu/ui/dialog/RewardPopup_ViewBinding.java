/*
 * Wires RewardPopup to its layout. mTvName is bound by id uq, and both the confirm view ut and the
 * cancel view uj call clickView through debouncing listeners, which drop taps that arrive too soon
 * after the previous one. unbind works once and detaches both listeners.
 */
package com.ff.liu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lightmp3music.free.music.download.R;

public class RewardPopup_ViewBinding implements Unbinder {
  public RewardPopup target;

  public View mConfirmView;

  public View mCancelView;

  public RewardPopup_ViewBinding(final RewardPopup target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.uq, "field 'mTvName'", TextView.class);
    mConfirmView = Utils.findRequiredView(source, R.id.ut, "method 'clickView'");
    mConfirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // clickView has no uj case, so this view only dismisses.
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
    RewardPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;

    // Listeners are removed before nulling, so the kept views stop calling the released target.
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
