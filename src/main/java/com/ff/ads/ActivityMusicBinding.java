/*
 * Wraps the music list layout, whose root is a LinearLayout holding a Topbar and a RecyclerView.
 * inflate builds the layout unattached, optionally adds it to a parent, and passes it to bind.
 * bind looks up both child views and throws a NullPointerException naming the first ID it cannot
 * find.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ff.liu.ui.custom.Topbar;
import com.lightmp3music.free.music.download.R;

public final class ActivityMusicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Topbar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityMusicBinding(@NonNull LinearLayout rootView, @NonNull Topbar titleBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the lookup that failed, so the message after the block names it. With no
    // title_bar, the recycler view is never looked up.
    missingId: {
      id = R.id.title_bar;
      Topbar titleBar = (Topbar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMusicBinding((LinearLayout) rootView, titleBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
