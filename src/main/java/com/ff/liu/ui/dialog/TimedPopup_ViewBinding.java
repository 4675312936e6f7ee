/*
 * Binds TimedPopup's minutes field by id gm and routes the confirm view ut to clickView through a
 * debouncing listener that ignores quick repeat taps. Only the confirm view is wired. unbind
 * detaches that view's listener and throws if the bindings were already cleared.
 */
package com.ff.liu.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lightmp3music.free.music.download.R;

public class TimedPopup_ViewBinding implements Unbinder {
  public TimedPopup target;

  public View mConfirmView;

  public TimedPopup_ViewBinding(final TimedPopup target, View source) {
    this.target = target;

    target.mEtMinutes = Utils.findRequiredViewAsType(source, R.id.gm, "field 'mEtMinutes'", EditText.class);
    mConfirmView = Utils.findRequiredView(source, R.id.ut, "method 'clickView'");
    mConfirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimedPopup target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMinutes = null;

    // The listener is removed before the reference is dropped, so the view stops calling the
    // released popup.
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
