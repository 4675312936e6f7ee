/*
 * Holds resource ids as named static int constants, so code can reach views through this class:
 * the float window's views, the native ad views, and two ids given as literals.
 */
package com.ff.ads;

import com.lightmp3music.free.music.download.R;

/**
 * View ids of the float player window (R.layout.float_window).
 */
public final class ViewIds {
    /**
     * Each float_ id is stored under its resource name without the prefix, in camel case, with a
     * trailing _2 written as 2; findViewById with the field finds the same view as with the R.id
     * name.
     */
    public static final int youtubePlayerView = R.id.float_youtube_player_view;
    public static final int dragBar = R.id.float_drag_bar;
    public static final int controlsLayout = R.id.float_controls_layout;
    public static final int bottomLayout = R.id.float_bottom_layout;
    public static final int listLayout = R.id.float_list_layout;
    public static final int hidePanel = R.id.float_hide_panel;
    public static final int backButton = R.id.float_back_button;
    public static final int fullscreenIcon = R.id.float_fullscreen_icon;
    public static final int closeIcon = R.id.float_close_icon;
    public static final int listIcon = R.id.float_list_icon;
    public static final int dragHandle = R.id.float_drag_handle;
    public static final int replayButton = R.id.float_replay_button;
    public static final int enterIcon = R.id.float_enter_icon;
    public static final int playModeIcon2 = R.id.float_play_mode_icon_2;
    public static final int playlist = R.id.float_playlist;
    public static final int hintLayout = R.id.float_hint_layout;
    public static final int coverImage = R.id.float_cover_image;
    public static final int downloadIcon = R.id.float_download_icon;
    public static final int playModeIcon = R.id.float_play_mode_icon;
    public static final int prevIcon = R.id.float_prev_icon;
    public static final int nextIcon = R.id.float_next_icon;
    public static final int forwardIcon = R.id.float_forward_icon;
    /**
     * ivNext, ivPrevious, ivPlayMode and ivDragHandle are distinct ids from nextIcon, prevIcon,
     * playModeIcon and dragHandle, so the two fields of such a pair cannot stand in for each
     * other.
     */
    public static final int ivNext = R.id.float_iv_next;
    public static final int ivPrevious = R.id.float_iv_previous;
    public static final int ivPlayMode = R.id.float_iv_play_mode;
    public static final int ivDragHandle = R.id.float_iv_drag_handle;
    public static final int titleText = R.id.float_title_text;
    public static final int artistText = R.id.float_artist_text;
    public static final int authorText = R.id.float_author_text;
    public static final int favoriteIcon = R.id.float_favorite_icon;
    public static final int authorText2 = R.id.float_author_text_2;
    // AppLovin native ad views (AdManager), by ads
    public static final int tv_native_ad_title = R.id.tv_native_ad_title;
    /**
     * The ad fields keep their resource names unchanged, snake case included, unlike the
     * camel-case float fields.
     */
    public static final int tv_native_ad_body = R.id.tv_native_ad_body;
    public static final int iv_native_ad_icon = R.id.iv_native_ad_icon;
    public static final int media_view_container = R.id.media_view_container;
    public static final int fl_ad_choices_container = R.id.fl_ad_choices_container;
    public static final int btn_native_ad_cta = R.id.btn_native_ad_cta;
    // MenuAdapter's row text, and the key ViewTags stores its tag under
    /**
     * Compile-time constant, so callers inline the value; changing it requires recompiling them.
     */
    public static final int menuItemText = 2131362630;
    /**
     * Fixed resource id; it stays valid only while the generated resource table keeps it.
     */
    public static final int viewTagKey = 2131362632;
}
