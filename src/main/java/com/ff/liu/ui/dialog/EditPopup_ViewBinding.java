/*
 * Binds EditPopup's views by id from the inflated source view and sends clicks on its four action
 * rows to clickView. The constructor finds each required view, casts it and stores it on the
 * popup, keeping the clickable rows so their listeners can be removed later. unbind clears the
 * popup's fields and those listeners, and may run only once.
 */
package com.ff.liu.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lightmp3music.free.music.download.R;

public class EditPopup_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  public EditPopup target;

  /**
   * These four row references outlive the target's fields so unbind can still remove their
   * listeners.
   */
  public View deleteGroupView;

  public View renameGroupView;

  public View addGroupView;

  public View downloadGroupView;

  public EditPopup_ViewBinding(final EditPopup target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time, not later.
    target.mSingerName = Utils.findRequiredViewAsType(source, R.id.uy, "field 'mSingerName'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.us, "field 'mName'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.kw, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m0, "field 'mDeleteGroup' and method 'clickView'");
    target.mDeleteGroup = Utils.castView(view, R.id.m0, "field 'mDeleteGroup'", LinearLayout.class);
    deleteGroupView = view;
    // The debouncing listener ignores a second tap until the first has been handled, so a rapid
    // double tap does not run clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mTVDelete = Utils.findRequiredViewAsType(source, R.id.um, "field 'mTVDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m8, "field 'mRenameGroup' and method 'clickView'");
    target.mRenameGroup = Utils.castView(view, R.id.m8, "field 'mRenameGroup'", LinearLayout.class);
    renameGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lz, "field 'mAddGroup' and method 'clickView'");
    target.mAddGroup = Utils.castView(view, R.id.lz, "field 'mAddGroup'", LinearLayout.class);
    addGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m1, "field 'mDownloadGroup' and method 'clickView'");
    target.mDownloadGroup = Utils.castView(view, R.id.m1, "field 'mDownloadGroup'", LinearLayout.class);
    downloadGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPopup target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingerName = null;
    target.mName = null;
    target.mIvIcon = null;
    target.mDeleteGroup = null;
    target.mTVDelete = null;
    target.mRenameGroup = null;
    target.mAddGroup = null;
    target.mDownloadGroup = null;

    // Removing the listeners drops their hold on the popup, so it is not kept alive through its
    // views.
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
    renameGroupView.setOnClickListener(null);
    renameGroupView = null;
    addGroupView.setOnClickListener(null);
    addGroupView = null;
    downloadGroupView.setOnClickListener(null);
    downloadGroupView = null;
  }
}
