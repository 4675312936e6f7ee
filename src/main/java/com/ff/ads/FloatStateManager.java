/*
 * Runs a floating YouTube-based player window drawn over other apps and moves it between five
 * layouts by rewriting one shared WindowManager.LayoutParams and the player view's
 * ConstraintLayout params. Songs come in through playMusic, startVideo, pauseVideo and
 * syncProgress: entries that isPlayable rejects are loaded into the YouTube player, while the
 * others pause it and show an audio cover. Player events and button taps go out through
 * FloatCallback, and subclasses supply sizes, covers, list and favorite display through the
 * abstract hooks. The constructor must finish initViews before initPlayer wires listeners, and
 * addToWindow (via show) must attach screenLockView before the layout methods are used. Lifecycle
 * events and the close-system-dialogs broadcast pick in-app or small mode through
 * updateWindowMode, and favorite and download flags are read from the database on an io thread and
 * applied on the main thread.
 */
package com.ff.ads;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.library.musicplay.MyLifecycleObserver;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.play.ScreenLockView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Subclasses supply sizes through initSizes before any view exists, and render covers, favorites,
 * download flags, progress and the playlist through the abstract hooks that this class calls after
 * each state change.
 */
public abstract class FloatStateManager {
    // Actions the control buttons hand to FloatCallback.onAction.
    public static final int ACTION_PREVIOUS = 0;
    public static final int ACTION_NEXT = 1;
    public static final int ACTION_PLAY_MODE = 2;

    // 播放模式
    public int playMode;

    // 视图状态
    public int viewState; // 0=应用内, 1=小窗, 2=正常, 3=全屏, 4=锁屏

    // 尺寸
    public int smallWidth;
    /**
     * Added to the player view's top offset reported by the activity provider when enterInApp
     * places the in-app strip.
     */
    public int topOffset;
    public int fullWidth;
    /**
     * Height of the in-app strip window and of the player view inside it.
     */
    public int normalHeight;
    /**
     * Height of the full-width hint strip that appears at the bottom of the screen while the small
     * window is dragged.
     */
    public int dragHeight;
    /**
     * Top margin of the player view in lock mode, added to statusBarHeight so the video sits below
     * the status bar.
     */
    public int marginTop;
    public boolean closeDialogPending;
    /**
     * screenHeight, usableHeight, screenWidth and statusBarHeight are measured once in the
     * constructor and reused by every layout method, so a later rotation or display change is not
     * picked up.
     */
    public int screenHeight;
    public int usableHeight;
    public int screenWidth;
    public int statusBarHeight;
    /**
     * True between onStart/onResume and onPause/onStop of the lifecycle observer; decides whether
     * layouts cover the status bar and whether openApp is called first.
     */
    public boolean isForeground;

    // 视图引用
    public WindowManager windowManager;
    public ScreenLockView screenLockView;
    public View dragBarView;
    public View hintView;
    public View youTubeIcon;
    public ConstraintLayout controlsLayout;
    public ConstraintLayout bottomLayout;
    public ConstraintLayout listLayout;
    public ConstraintLayout hintLayout;
    public ImageView coverImage;
    public ImageView playModeIcon;
    public TextView authorText;
    public TextView authorText2;
    public View hidePanel;

    // 窗口布局参数
    public final WindowManager.LayoutParams layoutParams;
    /**
     * Used only for hintView, the bottom strip added while dragging; the constructor sizes it to
     * dragHeight and pins it to the screen bottom.
     */
    public final WindowManager.LayoutParams dragLayoutParams;

    // 上下文和播放器
    public Context appContext;
    /**
     * Null until the YouTube player view reports onReady, so every playback call checks it first;
     * uiController is created in the same callback.
     */
    public YouTubePlayer player;
    public UiController uiController;
    public YouTubePlayerView youtubePlayerView;
    public ImageView backButton;
    public ImageView fullscreenIcon;
    public ImageView closeIcon;
    public ImageView listIcon;
    public ImageView favoriteButton;
    public ImageView downloadButton;
    public ImageView lockIcon;
    public ImageView downloadIcon;
    public ImageView favoriteIcon;
    public ImageView prevIcon;
    public ImageView nextIcon;
    public ImageView playIcon;
    public ImageView ivNext;
    public ImageView ivPrevious;
    public ImageView ivPlayMode;
    public ImageView ivDragHandle;
    public TextView titleText;
    public TextView artistText;
    public RecyclerView playlistView;

    // 回调
    public FloatCallback callback;

    // 当前状态
    public MusicEntity currentEntity;
    /**
     * Mirror of the list last passed to playMusic or updatePlaylist; it is replaced only when the
     * ids differ, so onPlaylistChanged fires only on a real change.
     */
    public List<MusicEntity> playlist = new ArrayList<>();
    /**
     * Brightness in effect before lock mode dimmed the window; enterNormal writes it back when
     * leaving lock mode.
     */
    public float savedBrightness;
    /**
     * Video length in milliseconds from onVideoDuration; syncProgress and onCurrentSecond use it
     * as the duration they report.
     */
    public float durationMs;
    /**
     * Seek target in milliseconds; while it is positive, onCurrentSecond drops ticks that are not
     * in the target second, and any player state change resets it to -1.
     */
    public int seekTargetMs;
    /**
     * Tracks whether the YouTube player is playing; set by play and pause calls here and corrected
     * by onStateChange, where BUFFERING counts as playing.
     */
    public boolean isPlayingVideo;

    // 事件监听
    public View.OnClickListener pauseClickListener = (view) -> {
        onPauseCallback(view);
    };
    public View.OnClickListener playClickListener = (view) -> {
        onPlayCallback(view);
    };
    public View.OnClickListener controlClickListener = (view) -> {
        onControlClick(view);
    };

    /**
     * Drags the small window, shows the bottom hint strip during a drag and treats a drop near the
     * screen bottom as a request to remove the window; it is set on both the player panel and
     * ivDragHandle.
     */
    public View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
        public float lastX;
        public float lastY;
        public float downX;
        public float downY;
        public int startX;
        public int startY;
        public boolean inDeleteZone;
        public boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the small window can be dragged; returning false in other modes lets the view
            // handle the touch normally.
            if (viewState != 1) return false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down point is kept twice: lastX/lastY advance with each applied move,
                    // while downX/downY stay fixed to measure the 50 pixel dead zone and to tell a
                    // drag from a tap on release.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    inDeleteZone = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    float deltaX = rawX - lastX;
                    float deltaY = rawY - lastY;

                    // Moves within 50 pixels of the down point are ignored and do not advance
                    // lastX/lastY, so the first move past the zone applies the whole offset: down
                    // at (100, 200), then (130, 210) is ignored, then (160, 215) shifts the window
                    // by (60, 15).
                    if (Math.abs(rawX - downX) < 50 && Math.abs(rawY - downY) < 50) {
                        return false;
                    }

                    layoutParams.x = (int) (layoutParams.x + deltaX);
                    layoutParams.y = (int) (layoutParams.y + deltaY);

                    // The hint strip is added once per drag; the parent check and the swallowed
                    // exception keep a second addView of an attached view from breaking the drag.
                    if (!dragging) {
                        dragging = true;
                        try {
                            if (hintView.getParent() == null) {
                                windowManager.addView(hintView, dragLayoutParams);
                            }
                        } catch (Exception ignored) {}
                    }

                    // Clamps keep the window between the left and right screen edges and between
                    // the status bar and usableHeight; with screenWidth 1080 and a 600 wide
                    // window, x is held to 0..480.
                    if (layoutParams.x < 0) layoutParams.x = 0;
                    if (layoutParams.x + layoutParams.width > screenWidth) {
                        layoutParams.x = screenWidth - layoutParams.width;
                    }
                    if (layoutParams.y < statusBarHeight) layoutParams.y = statusBarHeight;
                    if (layoutParams.y + screenLockView.getHeight() > usableHeight) {
                        layoutParams.y = usableHeight - screenLockView.getHeight();
                    }

                    // The delete zone is measured against the full display height including the
                    // navigation bar, while the clamp above uses usableHeight.
                    int realHeight;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
                        realHeight = windowMetrics.getBounds().height();
                    } else {
                        Point p = new Point();
                        windowManager.getDefaultDisplay().getRealSize(p);
                        realHeight = p.y;
                    }

                    // 拖到屏幕底部时进入删除区域
                    if (layoutParams.y + screenLockView.getHeight() + hintView.getHeight() >= realHeight) {
                        dragBarView.setVisibility(View.VISIBLE);
                        inDeleteZone = true;
                    } else {
                        inDeleteZone = false;
                        dragBarView.setVisibility(View.INVISIBLE);
                    }

                    windowManager.updateViewLayout(screenLockView, layoutParams);
                    // lastX/lastY advance only after the layout update, so the next move's delta
                    // is measured from this applied point.
                    lastX = (int)event.getRawX();
                    lastY = (int)event.getRawY();
                    break;

                // dragging is cleared and the hint strip removed on every release, whether or not
                // the drag passed the dead zone.
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    if (hintView.getParent() != null) {
                        windowManager.removeView(hintView);
                    }

                    if (inDeleteZone) {
                        dragBarView.setVisibility(View.INVISIBLE);
                        // On a drop in the delete zone the window's coordinates return to where
                        // the drag began and the callback is asked to remove it, with -1 as its
                        // argument.
                        layoutParams.x = startX;
                        layoutParams.y = startY;
                        if (callback != null) {
                            callback.onRemove(-1);
                        }
                    } else {
                        // Otherwise the last movement since the final move event is applied and
                        // the position is saved, so enterSmall reopens the small window at the
                        // same place.
                        layoutParams.x += event.getRawX() - lastX;
                        layoutParams.y += event.getRawY() - lastY;
                        savedX = layoutParams.x;
                        savedY = layoutParams.y;
                        windowManager.updateViewLayout(screenLockView, layoutParams);
                    }

                    // Returning true after a real drag consumes the release, so the click listener
                    // on ivDragHandle does not also fire; a tap under 50 pixels falls through and
                    // expands the window.
                    if (Math.abs(event.getRawX() - downX) >= 50 || Math.abs(event.getRawY() - downY) >= 50) {
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Position of the small window, updated after each drag and read by enterSmall; both start at
     * 0, the top-left corner.
     */
    public int savedX;
    public int savedY;

    /**
     * Listens for the system's close-system-dialogs broadcast; addToWindow registers it together
     * with attaching the window and release unregisters it while detaching.
     */
    public final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                closeDialogPending = false;
                onSystemDialogsClosed();
            }
        }
    };

    /**
     * Each lifecycle change updates isForeground and, when a song is loaded, lets updateWindowMode
     * choose between the in-app strip and the small window.
     */
    public MyLifecycleObserver.LifecycleListener lifecycleObserver = new MyLifecycleObserver.LifecycleListener() {
        @Override
        public void onResume() {
            MyLifecycleObserver.LifecycleListener.super.onResume();
            isForeground = true;
            if (FloatStateManager.this.currentEntity != null) {
                FloatStateManager.this.updateWindowMode();
            }
            Log.e("jsdk", "===前台onResume");
        }

        @Override
        public void onPause() {
            MyLifecycleObserver.LifecycleListener.super.onPause();
            isForeground = false;
            // In lock mode, going to the background leaves the dimmed lock layout in place instead
            // of shrinking to the small window.
            if (viewState == 4) return;
            if (FloatStateManager.this.currentEntity != null) {
                FloatStateManager.this.updateWindowMode();
            }
            Log.e("jsdk", "===onPause");
        }

        @Override
        public void onStart() {
            MyLifecycleObserver.LifecycleListener.super.onStart();
            isForeground = true;
            if (FloatStateManager.this.currentEntity != null) {
                FloatStateManager.this.updateWindowMode();
            }
            Log.e("jsdk", "===前台onStart");
        }

        @Override
        public void onStop() {
            MyLifecycleObserver.LifecycleListener.super.onStop();
            isForeground = false;
            if (viewState == 4) return;
            if (FloatStateManager.this.currentEntity != null) {
                FloatStateManager.this.updateWindowMode();
            }
            Log.e("jsdk", "===onAppBackground");
        }

        @Override
        public void onDestroy() {
            MyLifecycleObserver.LifecycleListener.super.onDestroy();
        }
    };

    /**
     * The order matters: sizes, then display metrics, then both LayoutParams, then views, then
     * player setup, because each step reads fields the one before it sets.
     */
    @SuppressLint("WrongConstant")
    public FloatStateManager(Context context) {
        AppLogger.log("====FloatStateManager=");

        // The lifecycle listener is registered first so the manager receives app foreground and
        // background changes from construction on.
        MyLifecycleObserver.getInstance().addChangeListener(lifecycleObserver);

        // The application context is used instead of the passed context, so overlay windows and
        // the receiver are not tied to one activity.
        appContext = BaseMusicApplication.getInstance().getApplicationContext();
        // initSizes runs before windowManager and the views exist, and, as with any call from a
        // Java constructor, before subclass field initializers have run.
        initSizes();

        windowManager = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);

        // On API 30 and later, usable height is the window bounds minus the bottom system-bar
        // inset: bounds 2400 with a 126 pixel bottom inset give usableHeight 2274, and the top
        // inset becomes statusBarHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            screenWidth = windowMetrics.getBounds().width();
            screenHeight = windowMetrics.getBounds().height();

            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            usableHeight = windowMetrics.getBounds().height() - insets.bottom;
            statusBarHeight = insets.top;
            Log.e("jfy", windowMetrics.getBounds().height() + "=======" + insets.top + "==" + insets.bottom + "==" + insets.left + "==" + insets.right);
        } else {
            Point screenSize = new Point();
            windowManager.getDefaultDisplay().getRealSize(screenSize);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            screenWidth = screenSize.x;
            screenHeight = screenSize.y;

            statusBarHeight = StatusBarUtils.getStatusBarHeight(appContext);
            // Before API 30, usable height is the metrics height, which excludes system bars, plus
            // the status bar: 2200 + 80 gives 2280, while screenHeight comes from the real display
            // size.
            usableHeight = displayMetrics.heightPixels + statusBarHeight;
            Log.e("jfy", usableHeight + "=======" + screenHeight + "==" + savedY + "==");
        }

        layoutParams = new WindowManager.LayoutParams();
        dragLayoutParams = new WindowManager.LayoutParams();

        // API 26 and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            dragLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            dragLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;

        layoutParams.gravity = Gravity.TOP | Gravity.START;
        dragLayoutParams.gravity = Gravity.TOP | Gravity.START;

        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath and FLAG_NOT_TOUCH_MODAL
        // passes touches outside the window to windows behind it; FLAG_KEEP_SCREEN_ON keeps the
        // display awake while the player window is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        // The hint strip uses the same flags without FLAG_KEEP_SCREEN_ON.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.y = statusBarHeight;

        dragLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dragLayoutParams.height = dragHeight;
        dragLayoutParams.format = PixelFormat.RGBA_8888;
        // The hint strip sits flush with the bottom edge: screenHeight 2400 and dragHeight 200
        // give y 2200.
        dragLayoutParams.y = screenHeight - dragHeight;

        // initPlayer wires click listeners onto the views found in initViews, so it must run after
        // it; onViewsCreated lets the subclass set up its own views in between.
        initViews();
        onViewsCreated();
        initPlayer();
    }

    private void onCloseClick(View view) {
        if (callback != null) {
            callback.onRemove(-1);
        }
    }

    /**
     * Only entries marked as music videos open, in a new task, the YouTube watch page for the
     * entity id; the floating window then returns to in-app or small mode.
     */
    private void onMvClick(View view) {
        if (currentEntity != null && currentEntity.getIs_mv() == 1) {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("http://www.youtube.com/watch?v=" + currentEntity.getId() + "#t=0"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The helper logs the call, checks the intent for an ad click and then starts the
            // activity from the application context.
            safedk_Application_startActivity_1baa8fbf075affc453c08de2ba4a507f(BaseMusicApplication.getInstance(), intent);
            updateWindowMode();
        }
    }

    /**
     * Tapping the drag handle expands the small window or the in-app strip into normal mode; other
     * modes ignore the tap.
     */
    private void onExpandClick(View view) {
        if (viewState == 1 || viewState == 0) {
            enterNormal();
        }
    }

    private void onBackClick(View view) {
        updateWindowMode();
    }

    /**
     * The back-to-app button brings the app forward first when it is in the background, so
     * updateWindowMode sees the right state.
     */
    private void onBackToAppClick(View view) {
        if (!isForeground) {
            openApp();
        }
        updateWindowMode();
    }

    private void onListClick(View view) {
        showPlaylist();
    }

    private void onLockClick(View view) {
        enterLockMode();
    }

    /**
     * The download icon is set to downloaded right away instead of waiting for a database read
     * after the download starts.
     */
    private void onDownloadClick(View view) {
        if (currentEntity == null) return;
        download(currentEntity);
        setDownloaded(true);
    }

    private void onFavoriteClick(View view) {
        toggleFavorite();
    }

    private void onPlayModeClick(View view) {
        updatePlayMode();
    }

    private void onPauseCallback(View view) {
        if (callback != null) {
            callback.onPauseClicked();
        }
    }

    private void onPlayCallback(View view) {
        if (callback != null) {
            callback.onPlayClicked();
        }
    }

    /**
     * The view identity picks the action: each of the three actions has two buttons, and the
     * events argument is always 0.
     */
    private void onControlClick(View view) {
        if (callback == null) return;
        if (view == prevIcon || view == ivPrevious) {
            callback.onAction(ACTION_PREVIOUS, 0);
        } else if (view == nextIcon || view == ivNext) {
            callback.onAction(ACTION_NEXT, 0);
        } else if (view == ivPlayMode || view == playModeIcon) {
            callback.onAction(ACTION_PLAY_MODE, 0);
        }
    }

    private void onCloseCallback(View view) {
        if (callback != null) {
            callback.onCloseClicked();
        }
    }

    /**
     * Posted from addToWindow to repeat the in-app layout once the first layout pass has run.
     */
    private void reenterInApp() {
        enterInApp();
    }

    /**
     * Runs on an io thread through toggleFavorite; the database call toggles the favorite and
     * emits the new state, which is applied on the main thread.
     */
    private void queryLike(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(BaseMusicApplication.getInstance().getDbManager().toggleFavorite(currentEntity));
        emitter.onComplete();
    }

    private void queryFavorite(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(BaseMusicApplication.getInstance().getDbManager().isFavorite(currentEntity));
        emitter.onComplete();
    }

    private void onHintClick(View view) {
        if (viewState == 1 || viewState == 0) {
            enterNormal();
        }
    }

    private void queryDownload(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(BaseMusicApplication.getInstance().getDbManager().isDownloaded(currentEntity));
        emitter.onComplete();
    }

    /**
     * From fullscreen the window drops back to normal; from normal it returns to the in-app strip
     * or the small window; in-app, small and lock modes are left alone.
     */
    public void onSystemDialogsClosed() {
        if (viewState == 3) {
            enterNormal();
        } else if (viewState == 2) {
            updateWindowMode();
        }
    }

    /**
     * The playing flag is always cleared, but the player is paused only for entries played as
     * video (or with no entry), since audio entries already keep it paused.
     */
    public void pauseVideo() {
        AppLogger.log("===pauseVideo=");
        onPlayingChanged(false);

        if (currentEntity == null || !BaseMusicApplication.getInstance().isPlayable(currentEntity)) {
            if (player != null) {
                AppLogger.log("===pauseVideo 1=");
                player.pause();
                isPlayingVideo = false;
            }
        }
    }

    /**
     * The position argument is the seek target in milliseconds, and integer division truncates it
     * to seconds (90500 becomes 90). A duration of -1 means "use durationMs", the video duration
     * in ms set by onVideoDuration.
     */
    public void syncProgress(long position, long totalDuration, long duration) {
        if (duration == -1) {
            duration = (long)durationMs;
        }

        if (currentEntity == null) {
            return;
        }

        // Only video entries are seeked, using whole seconds; audio entries only update the
        // progress display.
        if (!BaseMusicApplication.getInstance().isPlayable(currentEntity) && player != null) {
            player.seekTo(position / 1000);
        }

        updateProgress(duration, position);
    }

    /**
     * Attaches the window, syncs the playlist, scrolls to the current song, then either loads the
     * video or shows the audio cover, and finally refreshes texts, cover, download button and the
     * favorite and download flags.
     */
    public void playMusic(List<MusicEntity> musicList, MusicEntity currentMusic) {
        show();

        int size1 = playlist.size();
        int size2 = musicList.size();
        boolean isDifferent = true;

        // Lists are compared by id in order; equal sizes with the same ids in every position count
        // as unchanged, so the adapter is not rebuilt on every call.
        if (size1 == size2) {
            isDifferent = false;
            for (int i = 0; i < size2; i++) {
                if (!TextUtils.equals(playlist.get(i).getId(), musicList.get(i).getId())) {
                    isDifferent = true;
                    break;
                }
            }
        }

        if (isDifferent) {
            playlist.clear();
            playlist.addAll(musicList);
            onPlaylistChanged(musicList);
        }

        // indexOf uses MusicEntity equality, which may differ from the id comparison above.
        playlistView.scrollToPosition(musicList.indexOf(currentMusic));

        this.currentEntity = currentMusic;
        // The entry is stored before the null check, so a null song clears currentEntity but
        // leaves the previous title and cover shown.
        if (currentMusic == null) return;

        // If the player is not ready yet, nothing is loaded here; onReady calls playMusic again
        // with the stored playlist and currentEntity.
        if (!BaseMusicApplication.getInstance().isPlayable(currentEntity)) {
            if (player != null) {
                player.loadVideo(currentMusic.getId(), 0F);
                player.play();
                isPlayingVideo = true;
            }
            ivDragHandle.setVisibility(View.INVISIBLE);
        } else {
            if (player != null) {
                player.pause();
                isPlayingVideo = false;
            }
            showAudioCover(currentMusic);
            ivDragHandle.setVisibility(View.VISIBLE);
        }

        highlightMusic(currentMusic.getId(), true);
        titleText.setText(currentMusic.getTitle());
        artistText.setText(currentMusic.getAuthor());
        authorText.setText(currentMusic.getAuthor());
        authorText2.setText(currentMusic.getAuthor());
        loadCover(currentMusic);

        // The download button is shown only when the config level is 3 or more and the entry is
        // not local music.
        if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() < 3) {
            downloadButton.setVisibility(View.GONE);
        } else if (currentMusic.getIsLocalMusic()) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
        }

        loadFavoriteState();
        loadDownloadState();
    }

    /**
     * Same id comparison as playMusic, but without attaching the window or changing the current
     * song.
     */
    public void updatePlaylist(List<MusicEntity> musicList) {
        int size1 = playlist.size();
        int size2 = musicList.size();

        boolean isDifferent = true;
        if (size1 == size2) {
            isDifferent = false;
            for (int i = 0; i < size2; i++) {
                if (!TextUtils.equals(playlist.get(i).getId(), musicList.get(i).getId())) {
                    isDifferent = true;
                    break;
                }
            }
        }

        if (isDifferent) {
            playlist.clear();
            playlist.addAll(musicList);
            onPlaylistChanged(musicList);
        }

        playlistView.scrollToPosition(musicList.indexOf(currentEntity));
    }

    /**
     * The song and list are cleared on every call; pausing, unregistering the receiver and
     * removing the window run only while the window is attached, keeping them in step with
     * addToWindow.
     */
    public void release() {
        currentEntity = null;
        playlist.clear();

        if (screenLockView != null && screenLockView.getParent() != null) {
            pauseVideo();
            if (player != null) {
                player.loadVideo("null", 0F);
            }
            appContext.unregisterReceiver(closeDialogReceiver);
            windowManager.removeView(screenLockView);
        }
    }

    public void setCallback(FloatCallback floatCallback) {
        callback = floatCallback;
    }

    /**
     * For video entries the player resumes; for audio entries a playing video is paused so only
     * one source plays.
     */
    public void startVideo(MusicEntity entity) {
        AppLogger.log("===startVideo=");
        onPlayingChanged(true);

        if (!BaseMusicApplication.getInstance().isPlayable(entity)) {
            if (player != null) {
                player.play();
                isPlayingVideo = true;
            }
        } else if (isPlaying()) {
            if (player != null) {
                player.pause();
                isPlayingVideo = false;
            }
        }
    }

    public abstract void setFavorite(Boolean favorite);

    public abstract void highlightMusic(String musicId, boolean scroll);

    public abstract void updateProgress(float duration, float position);

    public abstract void showAudioCover(MusicEntity musicEntity);

    public abstract void onViewsCreated();

    public abstract void loadCover(MusicEntity musicEntity);

    public abstract void setDownloaded(Boolean isDownload);

    public void show() {
        addToWindow();
    }

    public final void onFullscreenChanged(boolean fullscreen) {
    }

    public abstract void onPlayingChanged(boolean playing);

    public abstract void showPlaylist();

    public abstract void onPlaylistChanged(List<MusicEntity> list);

    public abstract void openApp();

    /**
     * The in-app strip is used only when the app is in the foreground, the current activity is a
     * BasePlayActivity, the provider has a player view and page index 0 is shown; every other case
     * shrinks to the small window.
     */
    public void updateWindowMode() {
        if (isForeground && BaseMusicApplication.getInstance().getCurrentActivity() != null &&
            BaseMusicApplication.getInstance().getCurrentActivity() instanceof BasePlayActivity &&
            BaseMusicApplication.getInstance().getActivityProvider() != null &&
            BaseMusicApplication.getInstance().getActivityProvider().hasPlayerView() &&
            BaseMusicApplication.getInstance().getPageIndex() == 0) {
            enterInApp();
        } else {
            enterSmall();
        }
    }

    /**
     * The database toggle runs off the main thread and the returned state is shown through
     * setFavorite on the main thread.
     */
    public final void toggleFavorite() {
        if (currentEntity == null) return;
        Observable.create(this::queryLike)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Boolean>(null) {
                @Override
                public void onNext(Boolean likeStatus) {
                    super.onNext(likeStatus);
                    setFavorite(likeStatus);
                }
            });
    }

    /**
     * Synchronized and guarded by the parent check so two calls cannot add screenLockView twice.
     */
    public final synchronized void addToWindow() {
        if (screenLockView.getParent() != null) return;

        try {
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            // The view is added before the receiver is registered; any exception here is
            // swallowed, leaving the window detached, and the enter methods that check the parent
            // then return early.
            windowManager.addView(screenLockView, layoutParams);
            appContext.registerReceiver(closeDialogReceiver, filter);

            // Same test as updateWindowMode except page index, so the first show in a play
            // activity always starts as the in-app strip.
            if (isForeground && BaseMusicApplication.getInstance().getCurrentActivity() != null &&
                BaseMusicApplication.getInstance().getCurrentActivity() instanceof BasePlayActivity &&
                BaseMusicApplication.getInstance().getActivityProvider() != null &&
                BaseMusicApplication.getInstance().getActivityProvider().hasPlayerView()) {

                viewState = 0;
                enterInApp();

                // 300 ms later enterInApp runs again and re-reads the player view top from the
                // activity provider.
                screenLockView.postDelayed(this::reenterInApp, 300);
            } else {
                // 后台时直接设置为小屏状态
                viewState = 1;
                enterSmall();
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Mode 0 is order, 1 is single, and any other value is shuffle. Without a callback, the last
     * playMode is shown.
     */
    public final void updatePlayMode() {
        // The callback is the source of truth for the mode; its value is cached so the icon can be
        // redrawn without it.
        if (callback != null) {
            playMode = callback.getPlayMode();
        }

        if (playMode == BaseMusicService.MODE_ORDER) {
            playModeIcon.setImageResource(DrawableIds.playModeOrder);
        } else if (playMode == BaseMusicService.MODE_SINGLE) {
            playModeIcon.setImageResource(DrawableIds.playModeSingle);
        } else {
            playModeIcon.setImageResource(DrawableIds.playModeShuffle);
        }
    }

    public void requestClose() {
        if (callback != null) {
            callback.onRemove(-1);
        }
    }

    /**
     * Restores layouts from fullscreen or lock mode, then shows the full-width window with
     * controls and reloads the favorite and download flags.
     */
    public final void enterNormal() {
        if (uiController != null) {
            uiController.showControls(true);
        }

        // Coming from fullscreen, the player view leaves match-parent; coming from lock mode,
        // scrolling is turned off, controls return, the list hides and brightness is restored.
        if (viewState == 3) {
            youtubePlayerView.wrapContent();
        } else if (viewState == 4) {
            screenLockView.setCanScroll(false);
            controlsLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            // A saved brightness of 0 would leave the window at its dimmest, so it becomes 1.0,
            // full brightness.
            if (savedBrightness == 0.0F) {
                savedBrightness = 1.0F;
            }
            layoutParams.screenBrightness = savedBrightness;
        }

        // The back-to-app and close icons are shown only when expanding from the small window;
        // from other modes they are hidden.
        if (viewState == 1) {
            fullscreenIcon.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            fullscreenIcon.setVisibility(View.INVISIBLE);
            closeIcon.setVisibility(View.GONE);
        }

        viewState = 2;
        hintLayout.setVisibility(View.GONE);

        // Width 0 with end constraint MATCH_CONSTRAINT lets the player view stretch between its
        // constraints, with height following the content.
        ConstraintLayout.LayoutParams youtubeParams = (ConstraintLayout.LayoutParams) youtubePlayerView.getLayoutParams();
        youtubeParams.topMargin = 0;
        youtubeParams.width = 0;
        youtubeParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        youtubeParams.endToEnd = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        youtubePlayerView.setLayoutParams(youtubeParams);

        Log.e("jfyv", "======start==");
        layoutParams.width = screenWidth;
        layoutParams.x = 0;
        // In the foreground the window starts at the very top; in the background it starts below
        // the status bar.
        layoutParams.y = isForeground ? 0 : statusBarHeight;

        // In the foreground the height depends on the IS_ACTION_BAR preference: usableHeight when
        // it is false, full screenHeight when true, and the panel covering the status bar is
        // shown.
        if (isForeground) {
            if (!PrefsUtil.getBoolean(appContext, "IS_ACTION_BAR", false)) {
                layoutParams.height = usableHeight;
            } else {
                layoutParams.height = screenHeight;
            }
            hidePanel.setVisibility(View.VISIBLE);
        } else {
            hidePanel.setVisibility(View.GONE);
            // In the background the window runs from statusBarHeight to usableHeight: 2274 - 80
            // gives a height of 2194.
            layoutParams.height = usableHeight - statusBarHeight;
        }

        windowManager.updateViewLayout(screenLockView, layoutParams);

        controlsLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        loadFavoriteState();
        loadDownloadState();
    }

    /**
     * Sizes the window to a full-width strip of normalHeight and places it over the activity's
     * player area, with controls and bottom bar hidden.
     */
    public void enterInApp() {
        if (screenLockView.getParent() == null) return;
        // Lock mode is kept; leaving it is done through enterNormal.
        if (viewState == 4) return;

        // Brings the app forward when in the background, since the strip is meant to sit over its
        // player view.
        if (!isForeground) {
            openApp();
        }

        if (uiController != null) {
            uiController.showControls(false);
        }

        controlsLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        viewState = 0;

        // The player view takes smallWidth by normalHeight and is pinned to the parent's end,
        // leaving the rest of the strip to hintLayout.
        ConstraintLayout.LayoutParams youtubeParams = (ConstraintLayout.LayoutParams) youtubePlayerView.getLayoutParams();
        youtubeParams.width = smallWidth;
        youtubeParams.height = normalHeight;
        youtubeParams.endToEnd = ConstraintLayout.LayoutParams.MATCH_PARENT;
        youtubePlayerView.setLayoutParams(youtubeParams);

        hintLayout.setVisibility(View.VISIBLE);
        layoutParams.width = screenWidth;
        layoutParams.height = normalHeight;
        layoutParams.x = 0;

        // Without an activity provider, y keeps its previous value.
        if (BaseMusicApplication.getInstance().getActivityProvider() != null) {
            int offset = BaseMusicApplication.getInstance().getActivityProvider().getPlayerViewTop();
            int y;

            // A reported top of 0 puts the strip at the bottom: usableHeight 2274 and normalHeight
            // 600 give y 1674; a top of 300 with topOffset 24 gives y 324.
            if (offset == 0) {
                if (!PrefsUtil.getBoolean(appContext, "IS_ACTION_BAR", false)) {
                    y = usableHeight - normalHeight;
                } else {
                    y = screenHeight - normalHeight;
                }
            } else {
                y = offset + topOffset;
            }
            layoutParams.y = y;
        }

        windowManager.updateViewLayout(screenLockView, layoutParams);
        AppLogger.log("===enterinapp===");
    }

    /**
     * Lock mode shows the list, enables scrolling on screenLockView, widens the player to
     * fullWidth below the status bar and dims the window almost completely.
     */
    public final void enterLockMode() {
        viewState = 4;

        if (uiController != null) {
            uiController.showControls(false);
        }

        screenLockView.setCanScroll(true);
        controlsLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);

        // The player view's top margin and width are left as set here until the next layout
        // change.
        ConstraintLayout.LayoutParams youtubeParams = (ConstraintLayout.LayoutParams) youtubePlayerView.getLayoutParams();
        youtubeParams.topMargin = marginTop + statusBarHeight;
        youtubeParams.width = fullWidth;
        youtubePlayerView.setLayoutParams(youtubeParams);

        // The current brightness is saved before dimming so enterNormal can restore it; scrolling
        // the lock view calls enterNormal through the scroll listener.
        savedBrightness = layoutParams.screenBrightness;
        layoutParams.screenBrightness = 0.01F;
        windowManager.updateViewLayout(screenLockView, layoutParams);
    }

    /**
     * Reads the favorite flag on an io thread and shows it through setFavorite on the main thread;
     * nothing runs without a current song.
     */
    public final void loadFavoriteState() {
        if (currentEntity == null) return;
        Observable.create(this::queryFavorite)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Boolean>(null) {
                @Override
                public void onNext(Boolean favoriteStatus) {
                    super.onNext(favoriteStatus);
                    setFavorite(favoriteStatus);
                }
            });
    }

    /**
     * Shrinks the window to smallWidth with content height at the last dragged position, hiding
     * controls and the hint strip.
     */
    public void enterSmall() {
        if (screenLockView.getParent() == null) return;
        // Leaving fullscreen first undoes match-parent; lock mode is left unchanged.
        if (viewState == 3) {
            youtubePlayerView.wrapContent();
        } else if (viewState == 4) {
            return;
        }

        if (uiController != null) {
            uiController.showControls(false);
        }

        controlsLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        viewState = 1;
        hintLayout.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams youtubeParams = (ConstraintLayout.LayoutParams) youtubePlayerView.getLayoutParams();
        youtubeParams.width = 0;
        youtubeParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        youtubeParams.endToEnd = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        youtubePlayerView.setLayoutParams(youtubeParams);

        // savedX and savedY come from the end of the last drag, so the small window reappears
        // where the user left it.
        layoutParams.width = smallWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = savedX;
        layoutParams.y = savedY;

        windowManager.updateViewLayout(screenLockView, layoutParams);
        AppLogger.log("===entersmall===");
    }

    /**
     * Reads the download flag on an io thread and shows it through setDownloaded on the main
     * thread; nothing runs without a current song.
     */
    public final void loadDownloadState() {
        if (currentEntity == null) return;
        Observable.create(this::queryDownload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Boolean>(null) {
                @Override
                public void onNext(Boolean downloadStatus) {
                    super.onNext(downloadStatus);
                    setDownloaded(downloadStatus);
                }
            });
    }

    /**
     * Inflates the window and hint layouts and looks up every view that later methods use; the
     * field names are kept as assigned here even where they differ from the ids.
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent ignores the layout root's own layout params; WindowManager
        // params set size and position instead.
        screenLockView = (ScreenLockView)inflater.inflate(LayoutIds.floatWindow, null);
        hintView = inflater.inflate(LayoutIds.floatHint, null);

        youtubePlayerView = screenLockView.findViewById(ViewIds.youtubePlayerView);
        dragBarView = screenLockView.findViewById(ViewIds.dragBar);
        controlsLayout = screenLockView.findViewById(ViewIds.controlsLayout);
        bottomLayout = screenLockView.findViewById(ViewIds.bottomLayout);
        listLayout = screenLockView.findViewById(ViewIds.listLayout);
        hidePanel = screenLockView.findViewById(ViewIds.hidePanel);
        // Pads the panel by the status bar height so content under it is not covered when the
        // window reaches the top edge.
        StatusBarUtils.fitStatusBar(appContext, hidePanel);

        backButton = screenLockView.findViewById(ViewIds.backButton);
        fullscreenIcon = screenLockView.findViewById(ViewIds.fullscreenIcon);
        closeIcon = screenLockView.findViewById(ViewIds.closeIcon);
        listIcon = screenLockView.findViewById(ViewIds.listIcon);
        youTubeIcon = screenLockView.findViewById(ViewIds.dragHandle);
        favoriteButton = screenLockView.findViewById(ViewIds.replayButton);
        downloadButton = screenLockView.findViewById(ViewIds.enterIcon);
        lockIcon = screenLockView.findViewById(ViewIds.playModeIcon2);
        playlistView = screenLockView.findViewById(ViewIds.playlist);
        hintLayout = screenLockView.findViewById(ViewIds.hintLayout);
        coverImage = screenLockView.findViewById(ViewIds.coverImage);
        downloadIcon = screenLockView.findViewById(ViewIds.downloadIcon);
        playModeIcon = screenLockView.findViewById(ViewIds.playModeIcon);
        prevIcon = screenLockView.findViewById(ViewIds.prevIcon);
        nextIcon = screenLockView.findViewById(ViewIds.nextIcon);
        playIcon = screenLockView.findViewById(ViewIds.forwardIcon);

        ivNext = screenLockView.findViewById(ViewIds.ivNext);
        ivPrevious = screenLockView.findViewById(ViewIds.ivPrevious);
        ivPlayMode = screenLockView.findViewById(ViewIds.ivPlayMode);
        ivDragHandle = screenLockView.findViewById(ViewIds.ivDragHandle);

        titleText = screenLockView.findViewById(ViewIds.titleText);
        artistText = screenLockView.findViewById(ViewIds.artistText);
        authorText = screenLockView.findViewById(ViewIds.authorText);
        favoriteIcon = screenLockView.findViewById(ViewIds.favoriteIcon);
        authorText2 = screenLockView.findViewById(ViewIds.authorText2);
    }

    public abstract void download(MusicEntity musicEntity);

    public abstract void initSizes();

    /**
     * Starts the embedded player with its own controls turned off and a custom UI, wires player
     * events to this manager and the callback, and hooks up every button.
     */
    public final void initPlayer() {
        IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        // controls(0) hides the YouTube player's own controls; the UiController panel supplies
        // them.
        builder.controls(0);
        IFramePlayerOptions playerOptions = builder.build();

        youtubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(final YouTubePlayer youTubePlayer) {
                // player is set before uiController, and both in this callback, so later code that
                // checks player can use uiController.
                player = youTubePlayer;
                youtubePlayerView.setSystemUiVisibility(View.INVISIBLE);
                uiController = new UiController(youtubePlayerView, youTubePlayer);
                youtubePlayerView.setCustomPlayerUi(uiController.getPlayerUi());
                uiController.showControls(false);
                uiController.showYouTubeButton(false);
                uiController.showMenuButton(false);
                FloatStateManager.this.onUiControllerCreated(uiController);
                uiController.setFullscreenClickListener(view -> onFullscreenToggle(view));
                uiController.setPanelClickListener(view -> onPanelClick(view));
                uiController.setPanelTouchListener(dragTouchListener);

                // Time and seek bar show only if the window is already fullscreen when the player
                // becomes ready.
                if (viewState == 3) {
                    uiController.showSeekBar(true);
                    uiController.showCurrentTime(true);
                    uiController.showDuration(true);
                } else {
                    uiController.showSeekBar(false);
                    uiController.showDuration(false);
                    uiController.showCurrentTime(false);
                }

                // A playMusic call that came before the player was ready is replayed here with the
                // stored playlist and song, but only while the window is attached.
                if (screenLockView.getParent() == null) return;
                if (currentEntity != null) {
                    playMusic(getPlaylist(FloatStateManager.this), currentEntity);
                }
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
                super.onStateChange(youTubePlayer, state);
                // BUFFERING counts as playing and UNSTARTED as not playing, so isPlaying stays
                // true through loading.
                if (state == PlayerState.ENDED) {
                    isPlayingVideo = false;
                } else if (state == PlayerState.PAUSED) {
                    isPlayingVideo = false;
                } else if (state == PlayerState.PLAYING) {
                    isPlayingVideo = true;
                } else if (state == PlayerState.UNSTARTED) {
                    isPlayingVideo = false;
                } else if (state == PlayerState.BUFFERING) {
                    isPlayingVideo = true;
                }

                AppLogger.log("===onStateChange===" + state);
                // Any state change ends seek filtering.
                FloatStateManager.this.seekTargetMs = -1;

                // A detached window pauses playback, so audio does not continue after release.
                if (screenLockView.getParent() == null) {
                    pauseVideo();
                } else if (!BaseMusicApplication.getInstance().isPlayable(currentEntity)) {
                    if (state == PlayerState.PLAYING) {
                        onPlayingChanged(true);
                        if (callback != null) {
                            callback.onPlayStateChanged(true);
                        }
                    } else if (state == PlayerState.ENDED) {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    } else if (state == PlayerState.PAUSED) {
                        onPlayingChanged(false);
                        AppLogger.log("====yt==paused=");
                        if (callback != null) {
                            callback.onPlayStateChanged(false);
                        }
                    }
                }
            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                super.onCurrentSecond(youTubePlayer, second);
                // 跳转未完成时忽略中间的进度
                if (seekTargetMs > 0 && seekTargetMs / 1000 != (int)second) {
                    return;
                }
                // Seconds are turned into milliseconds so the callback and updateProgress get the
                // same units as durationMs.
                seekTargetMs = -1;
                if (callback != null) {
                    callback.onProgress(durationMs, second * 1000.0F);
                }
                updateProgress(durationMs, second * 1000.0F);
            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
                super.onVideoDuration(youTubePlayer, duration);
                if (screenLockView.getParent() == null) {
                    pauseVideo();
                    return;
                }
                // The player reports seconds; 215.0 becomes 215000 ms.
                durationMs = duration * 1000.0F;
                if (callback != null) {
                    callback.onDuration(durationMs);
                }
            }

            // Tapping the panel of the small window or the in-app strip expands to normal mode.
            private void onPanelClick(View view) {
                if (viewState == 1 || viewState == 0) {
                    FloatStateManager.exitFullscreen(FloatStateManager.this);
                }
            }

            private void onFullscreenToggle(View view) {
                if (viewState == 3) {
                    FloatStateManager.exitFullscreen(FloatStateManager.this);
                } else {
                    FloatStateManager.this.enterFullscreen();
                }
            }
        }, playerOptions);

        // Entering the player's fullscreen shows the time and seek bar; leaving it hides them
        // again and notifies only from normal mode.
        youtubePlayerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onEnterFullscreen(View fullscreenView, Function0<Unit> exitFullscreen) {
                FloatStateManager.notifyFullscreenChanged(FloatStateManager.this, true);
                if (player != null) {
                    uiController.showSeekBar(true);
                    uiController.showDuration(true);
                    uiController.showCurrentTime(true);
                }
            }

            @Override
            public void onExitFullscreen() {
                // The fullscreen notice is sent only when the window is already in normal mode.
                if (viewState == 2) {
                    FloatStateManager.notifyFullscreenChanged(FloatStateManager.this, false);
                }
                if (player != null) {
                    uiController.showSeekBar(false);
                    uiController.showDuration(false);
                    uiController.showCurrentTime(false);
                }
            }
        });

        // Hint and drag-handle taps expand, the back button re-picks the mode, the fullscreen icon
        // returns to the app, and the close, list, lock, download and favorite buttons call their
        // handlers.
        hintLayout.setOnClickListener(view -> onHintClick(view));
        youTubeIcon.setOnClickListener(view -> onMvClick(view));
        backButton.setOnClickListener(view -> onBackClick(view));
        // The fullscreen icon, shown only after expanding from the small window, brings the app
        // back rather than going fullscreen.
        fullscreenIcon.setOnClickListener(view -> onBackToAppClick(view));
        closeIcon.setOnClickListener(view -> onCloseClick(view));
        listIcon.setOnClickListener(view -> onListClick(view));
        // lockIcon enters lock mode; lock mode ends when screenLockView reports a scroll.
        lockIcon.setOnClickListener(view -> onLockClick(view));
        downloadButton.setOnClickListener(view -> onDownloadClick(view));
        favoriteButton.setOnClickListener(view -> onFavoriteClick(view));
        playModeIcon.setOnClickListener(controlClickListener);
        // The scroll listener is what leaves lock mode, since scrolling is enabled only there.
        screenLockView.setScrollListener(() -> enterNormal());
        // pauseClickListener raises onPauseClicked, playClickListener raises onPlayClicked, and
        // controlClickListener raises the previous, next or play mode action of the view.
        coverImage.setOnClickListener(pauseClickListener);
        downloadIcon.setOnClickListener(pauseClickListener);
        playIcon.setOnClickListener(playClickListener);
        prevIcon.setOnClickListener(controlClickListener);
        nextIcon.setOnClickListener(controlClickListener);
        ivNext.setOnClickListener(controlClickListener);
        ivPrevious.setOnClickListener(controlClickListener);
        ivPlayMode.setOnClickListener(controlClickListener);
        // The drag handle carries both the drag listener and a click listener; the drag listener
        // consumes releases after a real drag so only taps expand.
        ivDragHandle.setOnTouchListener(dragTouchListener);
        ivDragHandle.setOnClickListener(view -> onExpandClick(view));
    }

    public abstract void onUiControllerCreated(UiControllerView view);

    // The activities' and the config's calls, made through BaseMusicApplication.getFloatPlayer().
    public abstract boolean isShowing();

    public abstract void hide();

    public abstract void refresh();

    public abstract boolean isActive();

    /**
     * A detached window is never reported as normal, even if viewState still holds 2.
     */
    public boolean isNormalMode() {
        if (screenLockView.getParent() == null) return false;
        return viewState == 2;
    }

    public boolean isPlaying() {
        return isPlayingVideo;
    }

    /**
     * The player view fills the window and the window is sized as landscape, with display cutout
     * short edges used on API 28 and later.
     */
    public void enterFullscreen() {
        youtubePlayerView.matchParent();
        viewState = 3;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // 横屏全屏：宽高互换
        layoutParams.x = 0;
        layoutParams.y = 0;
        // With screenWidth 1080 and screenHeight 2400, the window becomes 2400 wide and 1080 tall
        // at the top-left corner.
        layoutParams.width = screenHeight;
        layoutParams.height = screenWidth;

        windowManager.updateViewLayout(screenLockView, layoutParams);
        controlsLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Implemented by the owner of the music service; this class reports button actions, player
     * progress, duration, state and completion through it and reads the play mode from it.
     */
    public interface FloatCallback {
        void onCloseClicked();
        int getPlayMode();
        void onAction(int action, int events);
        void onPauseClicked();
        void onPlayClicked();
        void onDuration(float duration);
        void onMusicChanged(MusicEntity musicEntity);
        void onPlayStateChanged(boolean state);
        void onProgress(float duration, float position);
        void onCompleted();
        /**
         * Every remove request from this class passes -1, whether from the close button,
         * requestClose or a drop in the delete zone.
         */
        void onRemove(int i);
        void onSeek(float position);
    }

    /**
     * Returns the manager's own list, so changes made through it change the playlist used by
     * onReady.
     */
    public static List getPlaylist(FloatStateManager manager) {
        return manager.playlist;
    }

    /**
     * Used by the player UI listeners; leaving fullscreen and expanding from small or in-app both
     * go to normal mode.
     */
    public static void exitFullscreen(FloatStateManager manager) {
        manager.enterNormal();
    }

    /**
     * Forwards to onFullscreenChanged from the fullscreen listener.
     */
    public static void notifyFullscreenChanged(FloatStateManager manager, boolean fullscreen) {
        manager.onFullscreenChanged(fullscreen);
    }

    /**
     * A null intent is dropped; otherwise the intent is checked for an ad click and started from
     * the application context.
     */
    public static void safedk_Application_startActivity_1baa8fbf075affc453c08de2ba4a507f(Application application, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        application.startActivity(intent);
    }
}
