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
public final class PlayerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAdsContainer;

  @NonNull
  public final FrameLayout bannerSecondLayout;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final LinearLayout controlSecond1;

  @NonNull
  public final LinearLayout controlSecond3;

  @NonNull
  public final LinearLayout controlSecond4;

  @NonNull
  public final LinearLayout controlSecondContainer;

  @NonNull
  public final NativeView nativeAdView;

  @NonNull
  public final RecyclerView playlistRecyclerView;

  @NonNull
  public final RecyclerView reyRand;

  @NonNull
  public final View viewBarStatus;

  @NonNull
  public final LinearLayout viewCenter;

  /**
   * Takes every view that bind checks. Only the ones assigned below are stored.
   */
  public PlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView bannerAdView, @NonNull BannerView bannerAdView1,
      @NonNull FrameLayout bannerAdsContainer, @NonNull FrameLayout bannerSecondLayout,
      @NonNull ImageView btnLoop, @NonNull ImageView btnPlayOrPause,
      @NonNull ImageView btnPlaylist, @NonNull ImageView btnPrevious, @NonNull ImageView btnRandom,
      @NonNull ImageView btnStart, @NonNull LinearLayout controlSecond1,
      @NonNull LinearLayout controlSecond2, @NonNull LinearLayout controlSecond3,
      @NonNull LinearLayout controlSecond4, @NonNull LinearLayout controlSecondContainer,
      @NonNull PlayerView glKeep, @NonNull NativeView nativeAdView,
      @NonNull RecyclerView playlistRecyclerView, @NonNull RecyclerView reyRand,
      @NonNull TextView tvAlbum, @NonNull TextView tvArtist, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvCurrentProgress, @NonNull TextView tvDuration,
      @NonNull TextView tvPlaylistTitle, @NonNull View viewBarStatus,
      @NonNull LinearLayout viewCenter) {
    this.rootView = rootView;
    this.bannerAdsContainer = bannerAdsContainer;
    this.bannerSecondLayout = bannerSecondLayout;
    this.btnPrevious = btnPrevious;
    this.controlSecond1 = controlSecond1;
    this.controlSecond3 = controlSecond3;
    this.controlSecond4 = controlSecond4;
    this.controlSecondContainer = controlSecondContainer;
    this.nativeAdView = nativeAdView;
    this.playlistRecyclerView = playlistRecyclerView;
    this.reyRand = reyRand;
    this.viewBarStatus = viewBarStatus;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root rather than the parent.
    // Attaching, if wanted, happens separately below.
    View root = inflater.inflate(R.layout.a6, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // first view not found, and no later lookups run.
    missingId: {
      id = R.id.cu;
      // A view with this ID but another type throws ClassCastException here, not the missing-view
      // error.
      BannerView bannerAdView = rootView.findViewById(id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.cv;
      BannerView bannerAdView1 = rootView.findViewById(id);
      if (bannerAdView1 == null) {
        break missingId;
      }

      id = R.id.is;
      FrameLayout bannerAdsContainer = rootView.findViewById(id);
      if (bannerAdsContainer == null) {
        break missingId;
      }

      id = R.id.it;
      FrameLayout bannerSecondLayout = rootView.findViewById(id);
      if (bannerSecondLayout == null) {
        break missingId;
      }

      id = R.id.km;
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
      ImageView btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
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
      LinearLayout controlSecond1 = rootView.findViewById(id);
      if (controlSecond1 == null) {
        break missingId;
      }

      id = R.id.m4;
      LinearLayout controlSecond2 = rootView.findViewById(id);
      if (controlSecond2 == null) {
        break missingId;
      }

      id = R.id.m5;
      LinearLayout controlSecond3 = rootView.findViewById(id);
      if (controlSecond3 == null) {
        break missingId;
      }

      id = R.id.m7;
      LinearLayout controlSecond4 = rootView.findViewById(id);
      if (controlSecond4 == null) {
        break missingId;
      }

      id = R.id.m_;
      LinearLayout controlSecondContainer = rootView.findViewById(id);
      if (controlSecondContainer == null) {
        break missingId;
      }

      id = R.id.oa;
      PlayerView glKeep = rootView.findViewById(id);
      if (glKeep == null) {
        break missingId;
      }

      id = R.id.op;
      NativeView nativeAdView = rootView.findViewById(id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.qm;
      RecyclerView playlistRecyclerView = rootView.findViewById(id);
      if (playlistRecyclerView == null) {
        break missingId;
      }

      id = R.id.qo;
      RecyclerView reyRand = rootView.findViewById(id);
      if (reyRand == null) {
        break missingId;
      }

      id = R.id.ul;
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

      id = R.id.view_bar_status;
      View viewBarStatus = rootView.findViewById(id);
      if (viewBarStatus == null) {
        break missingId;
      }

      id = R.id.vq;
      LinearLayout viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws.
      return new PlayerLayoutBinding((ConstraintLayout) rootView, bannerAdView, bannerAdView1,
          bannerAdsContainer, bannerSecondLayout, btnLoop, btnPlayOrPause, btnPlaylist,
          btnPrevious, btnRandom, btnStart, controlSecond1, controlSecond2, controlSecond3,
          controlSecond4, controlSecondContainer, glKeep, nativeAdView, playlistRecyclerView,
          reyRand, tvAlbum, tvArtist, tvAudioTitle, tvCurrentProgress, tvDuration, tvPlaylistTitle,
          viewBarStatus, viewCenter);
    }
    // Reached only by a break. getResourceName turns the numeric ID into readable text and throws
    // if the ID is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
