/*
 * Attaches PlayPopup to its layout. The native ad view is bound by id op, and the uu and uc views
 * call clickView through debouncing listeners that ignore rapid repeat taps. Required lookups
 * throw a descriptive exception if an id is absent.
 */
package com.ff.liu.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.ff.liu.guanggao.NativeView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lightmp3music.free.music.download.R;

public class PlayPopup_ViewBinding implements Unbinder {
  public PlayPopup target;

  /**
   * Clickable view for id uu, kept so that unbind can detach its listener.
   */
  public View mFirstView;

  /**
   * Clickable view for id uc, kept for the same reason.
   */
  public View mSecondView;

  public PlayPopup_ViewBinding(final PlayPopup target, View source) {
    this.target = target;

    target.nativeView = Utils.findRequiredViewAsType(source, R.id.op, "field 'nativeView'", NativeView.class);
    mFirstView = Utils.findRequiredView(source, R.id.uu, "method 'clickView'");
    mFirstView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    mSecondView = Utils.findRequiredView(source, R.id.uc, "method 'clickView'");
    mSecondView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayPopup target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeView = null;

    // Detaching listeners before nulling stops the kept views from calling the released popup.
    mFirstView.setOnClickListener(null);
    mFirstView = null;
    mSecondView.setOnClickListener(null);
    mSecondView = null;
  }
}
