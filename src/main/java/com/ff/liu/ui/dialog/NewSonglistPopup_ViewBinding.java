/*
 * Connects NewSonglistPopup to its layout. It binds the name field and routes both the save view
 * ut and the cancel view uj to clickView through debouncing listeners, which ignore rapid repeat
 * taps. It keeps the two clickable views so that unbind can detach their listeners.
 */
package com.ff.liu.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lightmp3music.free.music.download.R;

public class NewSonglistPopup_ViewBinding implements Unbinder {
  public NewSonglistPopup target;

  public View mSaveView;

  public View mCancelView;

  public NewSonglistPopup_ViewBinding(final NewSonglistPopup target, View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.gm, "field 'mEtName'", EditText.class);
    mSaveView = Utils.findRequiredView(source, R.id.ut, "method 'clickView'");
    // Both listeners call the same clickView, which branches on the view id.
    mSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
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
    NewSonglistPopup target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released popup.
    mSaveView.setOnClickListener(null);
    mSaveView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
