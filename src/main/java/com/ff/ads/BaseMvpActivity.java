package com.ff.ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ff.liu.newp.KeepAliveService;
import com.ff.liu.newp.MyApp;
import com.ff.liu.ui.custom.PlayerView;
import com.lightmp3music.free.music.download.R;

/**
 * Base of the app's screens: injects the presenter, hands it this screen, binds the music
 * service and runs the screen's hooks in order.
 */
public abstract class BaseMvpActivity<P extends WeakValueHolder> extends BasePlayActivity<P, PlayerView> {

    public ActivityComponent component;
    public DownloadManager downloadManager;
    public IDownloadService downloadService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector and the download engine are in place before any hook runs.
        component = ActivityComponent.builder().setComponent(((MyApp) getApplication()).getAppComponent()).build();
        downloadManager = ((AppComponent) ((MyApp) getApplication()).getAppComponent()).downloadProvider.get();
        downloadService = downloadManager;
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        bindService(new Intent(this, KeepAliveService.class), playServiceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(this, KeepAliveService.class).setAction(BaseMusicService.ACTION_TIMER), secondaryServiceConnection, BIND_AUTO_CREATE);
        onInitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void initFlags() {
        initStatusBar();
    }

    @Override
    public View getLayoutView() {
        return createContentView();
    }

    @Override
    public void initPresenter() {
        attachView();
    }

    @Override
    public void initToolbar() {
        initView();
    }

    @Override
    public void initBroadcasts() {
        showAd();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewListeners() {
    }

    @Override
    public void initRecycler() {
    }

    @Override
    public void initPlayerViews() {
    }

    @Override
    public int getPlayerViewId() {
        return R.id.oa;
    }

    @Override
    public void onPlayerClosed() {
    }

    /**
     * Whether the screen's ads may show: not while a video plays.
     */
    @Override
    public void onAdVisibilityChanged(boolean visible) {
    }

    public void showToast(String message) {
        showMessage(message);
    }

    /**
     * The status bar style, set before the content view.
     */
    public void initStatusBar() {
    }

    public View createContentView() {
        return createView();
    }

    public View createView() {
        return null;
    }

    /**
     * Injects the presenter and the DAO session through component.
     */
    public void attachView() {
        injectComponent();
    }

    public void injectComponent() {
    }

    public void initView() {
    }

    public void showAd() {
    }

    /**
     * Loads the screen's data once everything else is set up.
     */
    public void onInitData() {
        refreshList();
    }

    public void refreshList() {
        loadData();
    }

    public void loadData() {
    }

    public void onResumeData() {
    }
}
