/*
 * Inflates one layout and gathers its child views into a holder, verifying that each required view
 * is present. Both inflate overloads end in bind. bind looks up six children in a fixed order,
 * throws on the first one missing, and otherwise exposes the root, item container, list and top
 * bar through final fields.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ff.liu.guanggao.BannerView;
import com.ff.liu.ui.custom.PlayerView;
import com.ff.liu.ui.custom.Topbar;
import com.lightmp3music.free.music.download.R;

/**
 * Holds the views of the song lists layout. banner, newSonglistIcon and playerView must exist for
 * bind to succeed, but they are not kept as fields.
 */
public final class SonglistBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout newSonglistItem;

  public final RecyclerView recyclerView;

  public final Topbar topbar;

  public SonglistBinding(ConstraintLayout rootView, BannerView banner,
      ConstraintLayout newSonglistItem, ImageView newSonglistIcon, PlayerView playerView,
      RecyclerView recyclerView, Topbar topbar) {
    this.rootView = rootView;
    this.newSonglistItem = newSonglistItem;
    this.recyclerView = recyclerView;
    this.topbar = topbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SonglistBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SonglistBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself rather than the
    // parent. bind needs that root, and attaching is then done by hand.
    View root = inflater.inflate(R.layout.aa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SonglistBinding bind(View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried. The
    // message after the block therefore names exactly that view. A full pass returns from inside
    // the block and never reaches the throw.
    missingId: {
      id = R.id.cu;
      BannerView banner = (BannerView) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.e9;
      ConstraintLayout newSonglistItem = (ConstraintLayout) rootView.findViewById(id);
      if (newSonglistItem == null) {
        break missingId;
      }

      id = R.id.kd;
      ImageView newSonglistIcon = (ImageView) rootView.findViewById(id);
      if (newSonglistIcon == null) {
        break missingId;
      }

      id = R.id.oa;
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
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

      // rootView is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException.
      return new SonglistBinding((ConstraintLayout) rootView, banner, newSonglistItem, newSonglistIcon,
          playerView, recyclerView, topbar);
    }
    // getResourceName turns the numeric ID into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
