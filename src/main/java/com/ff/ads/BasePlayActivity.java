/*
 * Base activity for screens that show a player bar and talk to a remote music service through AIDL
 * interfaces. onCreate runs the subclass setup hooks in a fixed order and wires the player view's
 * play and next buttons to musicService. Two ServiceConnections store the service proxies and call
 * hooks when a binding arrives. playCallback then carries play state, progress and track changes
 * from the service into playerView, the event bus, ad visibility and the subclass hooks.
 * isResumed, set by onResume and onPause, decides which of those callback steps run, and onDestroy
 * unregisters the callback before unbinding both connections.
 */
package com.ff.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ff.liu.ui.custom.PlayerView;
import com.library.musicplay.LoadPopup;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

/**
 * Base Activity for all Activities to extend from it for easily implementation.
 *
 * @param <T> Presenter.
 */
public abstract class BasePlayActivity<T extends WeakValueHolder, K extends PlayerView> extends BaseActivity implements BaseView {

    private static final long DOUBLE_CLICK_TIME_DELTA = 200;// 点击后限制的时间
    /**
     * Static, so one timestamp is shared by every instance and subclass: a quick tap on a newly
     * opened screen is measured against the last accepted tap on the previous one. It is updated
     * only when a touch is accepted.
     */
    public static long lastClickTime;
    /**
     * Created by the subclass in initPresenter; onCreate hands it this activity through setValue,
     * and onDestroy clears and drops it.
     */
    public T presenter;
    /**
     * Set only by playServiceConnection and never reset to null, so after a disconnect it still
     * holds the old proxy.
     */
    public IMusicPlayer musicService;
    public ISecondaryService timerService;
    /**
     * Created lazily by showPopup and reused for every later show and dismiss.
     */
    public LoadPopup loadPopup;
    public PlayerView playerView;
    public Unbinder unbinder;
    /**
     * Tracked beside loadPopup.isShowing(): showPopup needs both to report hidden, while
     * dismissPopup checks only this flag.
     */
    public boolean isPopupShowing;
    public ViewHelper barHelper = new ViewHelper();
    public boolean isResumed;
    /**
     * Read by applyImmersiveMode to choose between hiding the status bar and keeping a stable
     * layout.
     */
    public boolean isFullScreen = false;

    public ServiceConnection playServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // musicService is assigned before the hook runs, so onServiceBound can use it.
            // A disconnect does not clear it.
            musicService = IMusicPlayer.Stub.asInterface(service);
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onPlayServiceDisconnected();
        }
    };
    public DaoSession daoSession;
    /**
     * Same pattern as the play connection for the secondary service; it registers no callback, so
     * onServiceReady is the only notice subclasses get.
     */
    public ServiceConnection secondaryServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            timerService = ISecondaryService.Stub.asInterface(service);
            onServiceReady();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onTimerServiceDisconnected();
        }
    };

    public static boolean isActivityResumed(BasePlayActivity activity) {
        return activity.isResumed;
    }

    /**
     * The gap is measured from the last accepted touch, not the last attempt. With lastClickTime
     * 1000 and now 1150, the gap is 150, inside the window, so the touch is rejected and 1000
     * stays. At 1250 the gap is 250, so the touch is accepted and 1250 is stored.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of zero or less, as with two events in the same millisecond or a clock moved back,
        // counts as a new accepted touch.
        if (0 < timeD && timeD < DOUBLE_CLICK_TIME_DELTA) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    /**
     * Kept separate so dismissPopup can post it to the UI thread.
     */
    private void hidePopup() {
        loadPopup.dismiss();
    }

    @Override
    public void dismissPopup() {
        if (loadPopup != null && isPopupShowing) {
            try {
                Log.e("jfydoalog" ,"==dis=" + isPopupShowing);
                // Posting lets callers on background threads dismiss the popup. The flag below is
                // cleared at once, before the posted dismiss runs when called from another thread.
                runOnUiThread(this::hidePopup);
                isPopupShowing = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * The listener reapplies the flags whenever system UI visibility changes, so the bars are
     * hidden again after the user reveals them.
     */
    public void setupSystemUi() {
        final Window window = getWindow();
        applyImmersiveMode(window);
        window.getDecorView().
            setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiChanged(window, visibility));
    }

    private void onSystemUiChanged(Window window, int uiVisibility) {
        applyImmersiveMode(window);
    }

    /**
     * Returns the view's y position on screen in pixels, or 0 when this screen has no player view.
     */
    public int getPlayerViewTop() {
        if (playerView != null) {
            int[] location = new int[2];
            playerView.getLocationOnScreen(location);
            return location[1];
        }
        return 0;
    }

    public boolean hasPlayerView() {
        return playerView != null;
    }

    public abstract View getLayoutView();

    public abstract int getPlayerViewId();

    /**
     * If the id does not resolve to a PlayerView, playerView stays null and the exception from
     * setClickListener or the cast is swallowed. The null checks elsewhere rely on this for
     * screens without a player bar.
     */
    public void bindPlayerView() {
        try {
            playerView = findViewById(getPlayerViewId());
            playerView.setClickListener(new PlayerView.ClickListener() {
                @Override
                public void onPlayClick() {
                    try {
                        // Only RemoteException is caught here, so the button assumes the play
                        // service has already connected.
                        musicService.playOrPause();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNextClick() {
                    try {
                        musicService.playNext();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            });
            View.OnLayoutChangeListener onLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onPlayerLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            playerView.addOnLayoutChangeListener(onLayoutChangeListener);

        } catch (Exception e) {

        }
    }

    private void onPlayerLayoutChanged(View v,
        int left, int top, int right, int bottom,
        int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a vertical move counts, for example top going from 0 to 120. Width or height
        // changes with the same top are ignored.
        boolean isChange = top != oldTop;
        // The float player is hidden only while this activity is resumed and isMumaEnabled() is
        // false.
        if (!BaseMusicApplication.getInstance().isMumaEnabled() && (isResumed) && isChange) {
            BaseMusicApplication.getInstance().getFloatPlayer().hide();
        }
        AppLogger.log(isChange + "=====addOnLayoutChangeListener====" + getClass().getSimpleName());

    }

    /**
     * Applies the color and then turns immersive mode off for this activity.
     */
    public void applyStatusBarColor(int color) {
        StatusBarHelper helper = StatusBarHelper.getInstance(this);
        helper.setColor(color);
        helper.apply();
        ImmersiveHelper.setImmersive(this, false);
    }

    /**
     * Called when the play service is connected.
     */
    public void onServiceBound() {
        try {
            MusicEntity entity = musicService.getCurrentEntity();
            if (playerView != null) {
                playerView.setEntity(entity);
                playerView.setPlayStatus(musicService.isPlaying());
                playerView.updateProgress(
                    musicService.getCurrentPosition(),
                    musicService.getBufferedPosition(),
                    musicService.getDuration()
                    );
            }
            // Listeners always get one NowPlayingEvent on connect; with no current track it
            // carries a null id and not playing.
            if (entity != null) {
                BusManager.getInstance().post(new NowPlayingEvent(entity.getId(), musicService.isPlaying()));
            } else {
                BusManager.getInstance().post(new NowPlayingEvent(null, false));

            }


            musicService.registerCallback(playCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called when the play service is disconnected.
     */
    public void onPlayServiceDisconnected() {
        try {
            if (musicService != null) {
                musicService.unregisterCallback(playCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Apply immersive mode for Activity window.
     */
    public void applyImmersiveMode(final Window window) {
        // For example, on API 19 or later with isFullScreen false, the result is layout stable,
        // hide navigation, layout fullscreen, immersive and immersive sticky. Below API 19, low
        // profile replaces sticky.
        boolean stickySupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        if (stickySupported)
            visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        else
            visibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;

        if (isFullScreen)
            visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        else
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        window.getDecorView().setSystemUiVisibility(visibility);
    }

    @Override
    public void showPopup() {
        if (loadPopup == null) {
            loadPopup = new LoadPopup(this);
        }
        // Checks both the dialog and the flag, so repeated calls while the popup is up do nothing.
        // The flag is set before show() so a failing show still leaves it true.
        if (!loadPopup.isShowing() && !isPopupShowing) {
            try {
                Log.e("jfydoalog" ,"==show=" );
                isPopupShowing = true;
                loadPopup.show();
            } catch (Exception e) {
            }
        }
    }


    @Override
    public <V> LifecycleTransformer<V> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onBackPressed() {
        boolean isShow = false;
        // When isMumaEnabled() is false and the float player is showing, back only hides it and is
        // consumed. The activity is not closed and onPlayerClosed is not called.
        if (!BaseMusicApplication.getInstance().isMumaEnabled()) {
            isShow = BaseMusicApplication.getInstance().getFloatPlayer().isShowing();
            if (isShow) {
                BaseMusicApplication.getInstance().getFloatPlayer().hide();
                return;
            }
        }
        // onPlayerClosed runs after the default back handling, which normally finishes the
        // activity.
        super.onBackPressed();

        onPlayerClosed();
    }

    /**
     * Called after the back press has been handled by the activity.
     */
    public abstract void onPlayerClosed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brought an existing task to the front finishes this new instance
        // before any setup. onDestroy still runs, so its null checks on unbinder, presenter and
        // loadPopup matter.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // initFlags runs before setContentView, so window flags apply before the layout is
        // inflated.
        initFlags();
        setContentView(getLayoutView());
        unbinder = ButterKnife.bind(this);
        BusManager.getInstance().register(this);
        ActivityStack.getInstance().add(this);
        if (needsStatusBarColor()) {
            applyStatusBarColor(StatusBarColors.DEFAULT_COLOR);
        }
        // initData runs before initPresenter, and the presenter gets this activity only after it
        // exists. bindPlayerView follows, so playerView is set before initToolbar and the other
        // hooks run, and before initPlayerViews.
        initData();
        initPresenter();

        if (presenter != null) {
            presenter.setValue(this);
        }
        bindPlayerView();
        initToolbar();
        initBroadcasts();
        initViewListeners();
        initRecycler();
        // The same preference is checked again in onResume, so immersive mode is reapplied each
        // time the screen returns.
        if (PrefsUtil.getBoolean(this, "IS_ACTION_BAR", false)) {
            setupSystemUi();
        }
        initPlayerViews();
    }

    public abstract void initData();

    public abstract void initPresenter();

    public abstract void initFlags();

    public abstract void initViewListeners();

    public abstract void initToolbar();

    public abstract void initRecycler();
    public abstract void initPlayerViews();

    public abstract void initBroadcasts();

    /**
     * The empty methods below are optional hooks that playCallback or the secondary connection
     * call. Subclasses override only the ones they need.
     */
    public void onPlayStateChanged(boolean playing) {
    }

    public void onPlayModeChanged(int mode) {
    }

    public void onTimerUpdate(long remaining) {
    }

    public void onMusicChanged(MusicEntity entity) {
    }

    public void onProgressUpdate(long position, long bufferedPosition, long duration) {
    }

    /**
     * Subclasses return false to keep their own status bar color instead of the default.
     */
    public boolean needsStatusBarColor() {
        return true;
    }

    public void onServiceReady() {
    }

    /**
     * Called from playCallback with true when ads may show and false when they should be hidden.
     */
    public abstract void onAdVisibilityChanged(boolean visible);

    public void onTimerServiceDisconnected() {
    }

    /**
     * The callback is unregistered while the proxy is still usable, then each connection is
     * unbound in its own try. unbindService throws IllegalArgumentException for a connection that
     * was never bound, and one failure must not skip the other steps.
     */
    @Override
    public void onDestroy() {
        try {
            if (musicService != null) {
                musicService.unregisterCallback(playCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unbindService(playServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unbindService(secondaryServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadPopup != null && loadPopup.isShowing()) {
            loadPopup.dismiss();
        }
        BusManager.getInstance().unregister(this);
        ActivityStack.getInstance().remove(this);
        if (presenter != null) {
            presenter.clear();
            presenter = null;
        }
        // Unbinder.EMPTY is the shared placeholder returned when nothing was bound, so it is not
        // unbound.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
        // isResumed gates the bus posts and ad visibility updates in playCallback.
        isResumed = false;
    }

    /**
     * Analytics and isResumed are updated on every return to the screen, and immersive mode is
     * reapplied when enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(BasePlayActivity.this);

        isResumed = true;
        if (PrefsUtil.getBoolean(this, "IS_ACTION_BAR", false)) {
            setupSystemUi();
        }
    }

    /**
     * Registered by onServiceBound and removed on disconnect or destroy. Each event updates
     * playerView first when present and then forwards to the matching hook.
     */
    public MusicListener playCallback = new MusicListener.Stub() {
        @Override
        public void onPlayingChanged(boolean isPlaying) throws RemoteException {
            if (playerView != null) {
                playerView.setPlayStatus(isPlaying);
            }
            onPlayStateChanged(isPlaying);
            // Bus events and ad visibility updates happen only between onResume and onPause. Play-state
            // and view updates above still run while paused.
            if (isActivityResumed(BasePlayActivity.this)) {
                // The entity is read from the service again rather than passed in, so the event
                // reflects the service's state when this call runs.
                MusicEntity entity = musicService.getCurrentEntity();
                if (entity != null) {
                    BusManager.getInstance().post(new NowPlayingEvent(musicService.getCurrentEntity().getId(), musicService.isPlaying()));
                    // With an entity, ads may show when the entity is playable or playback has
                    // stopped. Without one, they always may. Both updates apply
                    // only while the banner count is 2 or less.
                    if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() <= 2)
                        onAdVisibilityChanged(BaseMusicApplication.getInstance().isPlayable(musicService.getCurrentEntity()) || !isPlaying);
                } else {
                    BusManager.getInstance().post(new NowPlayingEvent(null, false));
                    if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() <= 2)
                        onAdVisibilityChanged(true);
                }
            }
        }

        @Override
        public void onPlayModeChanged(int mode) throws RemoteException {
            BasePlayActivity.this.onPlayModeChanged(mode);
        }

        @Override
        public void onProgressUpdate(long position, long bufferedPosition, long duration) throws RemoteException {
            if (playerView != null) {
                playerView.updateProgress(position, bufferedPosition, duration);
            }
            BasePlayActivity.this.onProgressUpdate(position, bufferedPosition, duration);
        }

        @Override
        public void onCountdownChanged(long remaining) throws RemoteException {
            BasePlayActivity.this.onTimerUpdate(remaining);

        }

        @Override
        public void onMusicChanged(MusicEntity entity) throws RemoteException {
            // The view is updated before the null check, so a null entity still clears the bar.
            if (playerView != null) {
                playerView.setEntity(entity);
            }
            // playerView also receives null, but onMusicChanged is only ever called with a
            // non-null entity.
            if (entity == null) {
                return;
            }
            if (isActivityResumed(BasePlayActivity.this)) {
                // Ad visibility here depends only on whether the new track is playable, not on the
                // play state.
                if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() <= 2)
                    onAdVisibilityChanged(BaseMusicApplication.getInstance().isPlayable(entity));

                AppLogger.log("===refreshUIResouse===" + entity.getTitle());
            }
            BasePlayActivity.this.onMusicChanged(entity);
        }
    };

    /**
     * When isMumaEnabled() is false on API 23 or later without overlay permission, this opens the
     * permission screen and drops the request, so the caller must call again after the grant.
     * Without isMumaEnabled() restrictions, any exception is caught; the other branches catch only
     * RemoteException.
     */
    public void playMusic(MusicEntity entity, boolean video) {
        if (!BaseMusicApplication.getInstance().isMumaEnabled()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    // The package URI opens the overlay settings page for this app directly.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResultSafe(this,intent, 0);
                }
                else {
                    try {
                        musicService.updateMusic(entity, video);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    musicService.updateMusic(entity, video);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                musicService.updateMusic(entity, video);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Sends the whole list with the starting index to the service, following the same three
     * branches as playMusic(entity).
     */
    public void playMusic(List<MusicEntity> entities, int index) {
        if (!BaseMusicApplication.getInstance().isMumaEnabled()) {
            // Same permission rule as playMusic(entity): the list request is dropped while the overlay
            // permission is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResultSafe(this,intent, 0);
                }
                else {
                    try {
                        musicService.selectFromList(entities, index);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    musicService.selectFromList(entities, index);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                musicService.selectFromList(entities, index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Only ACTION_DOWN is checked. A rejected down returns true without reaching the views, but
     * the MOVE and UP events that follow are still dispatched normally.
     */
    public boolean dispatchTouchEventSafe(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // swallow touches that follow the previous one too quickly
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /*
     * Reports the intent to SafeDK's ad click detection before starting the activity.
     * */
    public static void startActivityForResultSafe(ComponentActivity activity , Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Every event is reported for touch detection before the double-tap filter, so rejected taps
     * are still reported.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.d("ButterKnife|SafeDK: Execution> Lcom/ff/py/pjo;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
        DetectTouchUtils.activityOnTouch("butterknife", ev);
        return dispatchTouchEventSafe(ev);
    }
}
