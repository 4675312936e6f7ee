/*
 * Gives typed access to the children of one inflated layout. Both inflate overloads inflate the
 * layout resource and pass its root to bind. bind looks up each required child by id and either
 * builds the binding or throws, naming the first id it could not find.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ff.liu.guanggao.BannerView;
import com.ff.liu.ui.custom.Topbar;
import com.lightmp3music.free.music.download.R;

public final class MusicManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Topbar topbar;

  @NonNull
  public final TextView addButton;

  public MusicManagerBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView banner,
      @NonNull RecyclerView recyclerView, @NonNull Topbar topbar, @NonNull TextView addButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.topbar = topbar;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so that it still gets the parent's layout
    // params, then it is added by hand; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.a8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still holds the first missing
    // view's id; the lookup order decides which id is reported.
    missingId: {
      id = R.id.cu;
      BannerView banner = (BannerView) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ql;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.u1;
      Topbar topbar = (Topbar) rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.ut;
      TextView addButton = (TextView) rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new MusicManagerBinding((ConstraintLayout) rootView, banner, recyclerView, topbar,
          addButton);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
