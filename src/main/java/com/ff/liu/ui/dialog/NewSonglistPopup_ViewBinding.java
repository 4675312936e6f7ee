package com.ff.liu.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.ff.ads.DebouncingClickListener;
import com.ff.ads.ViewUtils;
import com.lightmp3music.free.music.download.R;

public class NewSonglistPopup_ViewBinding implements Unbinder {
  public NewSonglistPopup target;

  public View mSaveView;

  public View mCancelView;

  public NewSonglistPopup_ViewBinding(final NewSonglistPopup target, View source) {
    this.target = target;

    target.mEtName = ViewUtils.findRequiredViewAsType(source, R.id.gm, "field 'mEtName'", EditText.class);
    mSaveView = ViewUtils.findRequiredView(source, R.id.ut, "method 'clickView'");
    mSaveView.setOnClickListener(new DebouncingClickListener() {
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
    NewSonglistPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;

    mSaveView.setOnClickListener(null);
    mSaveView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
