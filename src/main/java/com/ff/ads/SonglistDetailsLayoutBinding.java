/*
 * View binding for the song list details layout. inflate creates the layout and bind looks up
 * twelve child views by id, storing them with the root in final fields. bind stops at the first
 * missing view and throws a NullPointerException naming that view's resource, so a binding it
 * returns never holds a null view.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ff.liu.guanggao.NativeView;
import com.ff.liu.ui.custom.Topbar;
import com.google.android.material.appbar.AppBarLayout;
import com.lightmp3music.free.music.download.R;

/**
 * Holds the views of the song list details layout.
 */
public final class SonglistDetailsLayoutBinding implements ViewBinding {
  /**
   * bind casts the inflated root to FrameLayout, so the layout's root element must be one or a
   * ClassCastException follows.
   */
  public final FrameLayout rootView;

  public final AppBarLayout appBarLayout;

  public final View headerLayout;

  public final ImageView coverImage;

  public final TextView nameText;

  public final View manageButton;

  public final RecyclerView recyclerView;

  public final View emptyView;

  public final NativeView adView;

  public final NativeView secondAdView;

  public final View fadeView;

  public final View statusBarView;

  public final Topbar titleBar;

  /**
   * Only stores references and checks nothing, so a caller other than bind must supply every view
   * itself.
   */
  public SonglistDetailsLayoutBinding(FrameLayout rootView, AppBarLayout appBarLayout,
      View headerLayout, ImageView coverImage, TextView nameText, View manageButton,
      RecyclerView recyclerView, View emptyView, NativeView adView, NativeView secondAdView,
      View fadeView, View statusBarView, Topbar titleBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerLayout = headerLayout;
    this.coverImage = coverImage;
    this.nameText = nameText;
    this.manageButton = manageButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.adView = adView;
    this.secondAdView = secondAdView;
    this.fadeView = fadeView;
    this.statusBarView = statusBarView;
    this.titleBar = titleBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout attributes into layout params, so
   * the root has none until it is added somewhere.
   */
  public static SonglistDetailsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SonglistDetailsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach the view; the root is added by hand instead. Passing
    // attachToParent as true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.songlist_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SonglistDetailsLayoutBinding bind(View rootView) {
    // id holds the last id looked up, so after a break it names the missing view. For example, if
    // empty_view is absent, the first six lookups succeed, id is R.id.empty_view and the message
    // names that resource.
    int id;
    // Each break jumps past the return to the error path below the block.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.header_layout;
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.manage_button;
      View manageButton = rootView.findViewById(id);
      if (manageButton == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_view;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.ad_view;
      NativeView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }
      id = R.id.second_ad_view;
      NativeView secondAdView = rootView.findViewById(id);
      if (secondAdView == null) {
        break missingId;
      }
      id = R.id.fade_view;
      View fadeView = rootView.findViewById(id);
      if (fadeView == null) {
        break missingId;
      }
      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }
      id = R.id.title_bar;
      Topbar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Reaching this point means all twelve lookups found a view.
      return new SonglistDetailsLayoutBinding((FrameLayout) rootView, appBarLayout, headerLayout,
          coverImage, nameText, manageButton, recyclerView, emptyView, adView, secondAdView,
          fadeView, statusBarView, titleBar);
    }
    // getResourceName returns the full "package:type/entry" name, which makes the missing view
    // easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
