/*
 * Binds MusicListPopup's three view fields to views found by id in the given root. Utils throws a
 * descriptive exception if a view is missing or has the wrong type. unbind clears the fields
 * again.
 */
package com.ff.liu.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.lightmp3music.free.music.download.R;

public class MusicListPopup_ViewBinding implements Unbinder {
  public MusicListPopup target;

  public MusicListPopup_ViewBinding(MusicListPopup target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.ql, "field 'mRvList'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.uj, "field 'mTvCancel'", TextView.class);
    target.mAddAll = Utils.findRequiredViewAsType(source, R.id.vh, "field 'mAddAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MusicListPopup target = this.target;
    // unbind works once; a second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mTvCancel = null;
    target.mAddAll = null;
  }
}
