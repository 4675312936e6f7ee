/*
 * Inflates or wraps the player screen layout and gathers its views into one object. inflate builds
 * the view tree unattached and hands it to bind. bind looks up every required view in a fixed
 * order and stops at the first one that is missing, throwing an exception that names it. A
 * successful bind passes all the views it found to the constructor, which keeps the root and a
 * subset as public fields; the rest are only checked for presence.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ff.liu.guanggao.BannerView;
import com.ff.liu.guanggao.NativeView;
import com.ff.liu.ui.custom.PlayerView;
import com.lightmp3music.free.music.download.R;

/**
 * Holds the player layout's views. bind checks that all of them exist, but only some become
 * fields.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it was given to ConstraintLayout, so this is that
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout localSongsHeader;

  @NonNull
  public final FrameLayout playlistsHeader;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final LinearLayout downloadedEntry;

  @NonNull
  public final LinearLayout recentEntry;

  @NonNull
  public final LinearLayout localEntry;

  @NonNull
  public final LinearLayout entryRow;

  @NonNull
  public final NativeView nativeAdView;

  @NonNull
  public final RecyclerView playlistRecyclerView;

  @NonNull
  public final RecyclerView musicRecyclerView;

  @NonNull
  public final View viewBarStatus;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * Takes every view that bind checks. Only the ones assigned below are stored.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView bannerAdView, @NonNull BannerView bannerAdView1,
      @NonNull FrameLayout localSongsHeader, @NonNull FrameLayout playlistsHeader,
      @NonNull ImageView btnLoop, @NonNull ImageView btnPlayOrPause,
      @NonNull ImageView btnPlaylist, @NonNull ImageView settingsButton, @NonNull ImageView btnRandom,
      @NonNull ImageView btnStart, @NonNull LinearLayout downloadedEntry,
      @NonNull LinearLayout playlistsEntry, @NonNull LinearLayout recentEntry,
      @NonNull LinearLayout localEntry, @NonNull LinearLayout entryRow,
      @NonNull PlayerView glKeep, @NonNull NativeView nativeAdView,
      @NonNull RecyclerView playlistRecyclerView, @NonNull RecyclerView musicRecyclerView,
      @NonNull TextView tvAlbum, @NonNull TextView tvArtist, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvCurrentProgress, @NonNull TextView tvDuration,
      @NonNull TextView tvPlaylistTitle, @NonNull View viewBarStatus,
      @NonNull LinearLayout searchBar) {
    // Parameters not assigned here, such as playlistsEntry, glKeep, the banners, most buttons and
    // every TextView, leave no reference in the binding. Passing them only proves that bind found
    // them.
    this.rootView = rootView;
    this.localSongsHeader = localSongsHeader;
    this.playlistsHeader = playlistsHeader;
    this.settingsButton = settingsButton;
    this.downloadedEntry = downloadedEntry;
    this.recentEntry = recentEntry;
    this.localEntry = localEntry;
    this.entryRow = entryRow;
    this.nativeAdView = nativeAdView;
    this.playlistRecyclerView = playlistRecyclerView;
    this.musicRecyclerView = musicRecyclerView;
    this.viewBarStatus = viewBarStatus;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Both inflate forms end in bind, so they share its checks and its exceptions.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root rather than the parent.
    // Attaching, if wanted, happens separately below.
    View root = inflater.inflate(R.layout.a6, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the value from the last lookup is still in scope after
    // a break.
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // first view not found, and no later lookups run.
    missingId: {
      // The order of these twenty-seven lookups decides which view is reported when several are
      // absent. If both R.id.cv and R.id.km are missing, only R.id.cv is named, because the break
      // at the second lookup skips the rest.
      id = R.id.cu;
      // A view with this ID but another type throws ClassCastException here, not the missing-view
      // error.
      BannerView bannerAdView = rootView.findViewById(id);
      // findViewById searches rootView and its descendants, so null means no view in this tree
      // carries the ID.
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.cv;
      BannerView bannerAdView1 = rootView.findViewById(id);
      if (bannerAdView1 == null) {
        break missingId;
      }

      id = R.id.is;
      // The two FrameLayout headers are stored as fields once this check and the next one pass.
      FrameLayout localSongsHeader = rootView.findViewById(id);
      if (localSongsHeader == null) {
        break missingId;
      }

      id = R.id.it;
      FrameLayout playlistsHeader = rootView.findViewById(id);
      if (playlistsHeader == null) {
        break missingId;
      }

      id = R.id.km;
      // btnLoop through btnStart, six ImageViews, must all exist, yet settingsButton is the only
      // one stored.
      ImageView btnLoop = rootView.findViewById(id);
      if (btnLoop == null) {
        break missingId;
      }

      id = R.id.kr;
      ImageView btnPlayOrPause = rootView.findViewById(id);
      if (btnPlayOrPause == null) {
        break missingId;
      }

      id = R.id.kx;
      ImageView btnPlaylist = rootView.findViewById(id);
      if (btnPlaylist == null) {
        break missingId;
      }

      id = R.id.kz;
      ImageView settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.la;
      ImageView btnRandom = rootView.findViewById(id);
      if (btnRandom == null) {
        break missingId;
      }

      id = R.id.lb;
      ImageView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.m1;
      // downloadedEntry, recentEntry, localEntry and entryRow are stored; playlistsEntry, which is
      // checked between them, is not.
      LinearLayout downloadedEntry = rootView.findViewById(id);
      if (downloadedEntry == null) {
        break missingId;
      }

      id = R.id.m4;
      LinearLayout playlistsEntry = rootView.findViewById(id);
      if (playlistsEntry == null) {
        break missingId;
      }

      id = R.id.m5;
      LinearLayout recentEntry = rootView.findViewById(id);
      if (recentEntry == null) {
        break missingId;
      }

      id = R.id.m7;
      LinearLayout localEntry = rootView.findViewById(id);
      if (localEntry == null) {
        break missingId;
      }

      id = R.id.m_;
      LinearLayout entryRow = rootView.findViewById(id);
      if (entryRow == null) {
        break missingId;
      }

      id = R.id.oa;
      PlayerView glKeep = rootView.findViewById(id);
      if (glKeep == null) {
        break missingId;
      }

      id = R.id.op;
      // nativeAdView is both checked and stored, one of the thirteen views the binding keeps.
      NativeView nativeAdView = rootView.findViewById(id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.qm;
      // Both RecyclerViews are stored and are the only list views the binding exposes.
      RecyclerView playlistRecyclerView = rootView.findViewById(id);
      if (playlistRecyclerView == null) {
        break missingId;
      }

      id = R.id.qo;
      RecyclerView musicRecyclerView = rootView.findViewById(id);
      if (musicRecyclerView == null) {
        break missingId;
      }

      id = R.id.ul;
      // The six TextView lookups that follow are checked only, and none of them is kept by the
      // binding.
      TextView tvAlbum = rootView.findViewById(id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.un;
      TextView tvArtist = rootView.findViewById(id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.up;
      TextView tvAudioTitle = rootView.findViewById(id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.uw;
      TextView tvCurrentProgress = rootView.findViewById(id);
      if (tvCurrentProgress == null) {
        break missingId;
      }

      id = R.id.ux;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.v4;
      TextView tvPlaylistTitle = rootView.findViewById(id);
      if (tvPlaylistTitle == null) {
        break missingId;
      }

      // The only lookup typed as plain View, matching the viewBarStatus field, so a view of any
      // class with this ID passes.
      id = R.id.view_bar_status;
      View viewBarStatus = rootView.findViewById(id);
      if (viewBarStatus == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means all twenty-seven views were
      // found.
      id = R.id.vq;
      LinearLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws.
      return new ActivityMainBinding((ConstraintLayout) rootView, bannerAdView, bannerAdView1,
          localSongsHeader, playlistsHeader, btnLoop, btnPlayOrPause, btnPlaylist,
          settingsButton, btnRandom, btnStart, downloadedEntry, playlistsEntry, recentEntry,
          localEntry, entryRow, glKeep, nativeAdView, playlistRecyclerView,
          musicRecyclerView, tvAlbum, tvArtist, tvAudioTitle, tvCurrentProgress, tvDuration, tvPlaylistTitle,
          viewBarStatus, searchBar);
    }
    // Reached only by a break. getResourceName turns the numeric ID into readable text and throws
    // if the ID is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure throws instead of returning null, so callers get either a complete binding or an
    // exception. For example, with R.id.is absent, id still holds that ID after the break, and the
    // message ends with its resource name in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
