/*
 * Application class that registers the default pull-to-refresh header and footer, builds the
 * dependency component, and starts ads and the keep-alive service. A lifecycle listener records
 * when the app goes to background. On return it restarts an idle timer and, over an eligible
 * activity, shows an open ad if the time away exceeded a configured limit. The idle timer calls
 * AdManager.onIdle after a configured delay, but only while startedActivityCount is positive. A
 * remote-config update with flag 1 resets and preloads ads.
 */
package com.ff.liu.newp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.multidex.MultiDex;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ff.liu.ui.LoadingActivity;
import com.ff.ads.AdManager;
import com.ff.ads.AppComponent;
import com.ff.ads.AppDependencies;
import com.ff.ads.FloatPlayer;
import com.ff.ads.AppLogger;
import com.ff.ads.AppModule;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BrowsePage;
import com.ff.ads.LifecycleTracker;
import com.ff.ads.MusicRefreshFooter;
import com.ff.ads.MusicRefreshHeader;
import com.ff.ads.MusicRepository;
import com.ff.ads.PrefsUtil;
import com.ff.ads.RemoteConfig;
import com.ff.ads.ColorResolver;
import com.library.musicplay.MyLifecycleObserver;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyApp extends BaseMusicApplication<MusicRepository, FloatPlayer> {
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/ff/liu/newp/MyApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }


    static {
        // A static block registers these creators once, when this class loads.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            MusicRefreshHeader header = new MusicRefreshHeader(context);
            header.setColors(ColorResolver.getColor(context,R.color.main_2), ColorResolver.getColor(context,R.color.main_2));
            header.setTextVisible(false);
            return header;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new MusicRefreshFooter(context));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install comes after super.attachBaseContext because it needs the base context
        // attached.
        MultiDex.install(this);
    }

    public AppDependencies appComponent;
    public AppDependencies getAppComponent() {
        return appComponent;
    }




    @Override
    public void initDependencies(){
        PrefsUtil.putValue(this, "LOG_DEBUG", Boolean.FALSE);
        AppComponent.Builder builder = AppComponent.builder();
        builder.setAppModule(new AppModule(this));
        appComponent = builder.build();
        // appComponent stays null until this runs; BasePopup, H5Helper and KeepAliveService all
        // read it through getAppComponent.
        appComponent.inject(MyApp.this);

    }


    @Override
    public void refreshUi() {

    }


    private void onIdleTimeout() {


        if (startedActivityCount > 0) {
            AdManager.onIdle();
        }
    }

    public void scheduleIdleTimeout() {
        // The remote value is in seconds: 30 gives a 30000 ms delay, while 0 or a negative value
        // falls back to 45000 ms.
        int idleTimeout = BaseMusicApplication.getInstance().getRemoteConfig().getAdInterTime();
        if (idleTimeout <= 0){
            idleTimeout = 45000;
        }else {
            idleTimeout = idleTimeout * 1000;
        }
        // Cancel any existing idle timeout.
        mainHandler.removeCallbacks(idleTimeoutTask);
        mainHandler.postDelayed(idleTimeoutTask, idleTimeout);
    }

    public Runnable idleTimeoutTask = () -> onIdleTimeout();
    public MyLifecycleObserver.LifecycleListener lifecycleListener=new MyLifecycleObserver.LifecycleListener() {
        @Override
        public void onPause() {
            LifecycleTracker.onPause(this);
            // Time of going to background; onResume measures time away from it.
            startTime = System.currentTimeMillis();

            AdManager.reset();


        }

        @Override
        public void onResume() {
            LifecycleTracker.onResume(this);
            scheduleIdleTimeout();
            // No open ad over a finishing or destroyed activity, or over LoadingActivity.
            if (currentActivity != null
                    && !currentActivity.isFinishing()
                    && !currentActivity.isDestroyed()
                    && !(currentActivity instanceof LoadingActivity)
                    ) {
                // Seconds to milliseconds, with 0 becoming 15 s. Example: a value of 20 gives
                // 20000 ms, so 25 s in background shows the ad and 10 s does not.
                long adOpenTime = getRemoteConfig().getAdOpenTime() * 1000L;
                if (adOpenTime == 0) {
                    adOpenTime = 15 * 1000;
                }

                if (rootView == null) {
                    // Inflated once and reused on later resumes.
                    rootView = (ViewGroup) LayoutInflater.from(MyApp.this).inflate(R.layout.a5, null);
                }

                // Show the open ad once the app was in background longer than the configured time
                long duration = System.currentTimeMillis() - startTime;
                if (duration > adOpenTime) {
                    // A view can have only one parent, so the cached view is detached from its
                    // previous container before it is shown again.
                    FrameLayout container = (FrameLayout) rootView.getParent();
                    if (container != null) {
                        container.removeView(rootView);
                    }
                    AdManager.showOpenAd(rootView, true);
                }
            }
        }

        @Override
        public void onStart() {
            LifecycleTracker.onStart(this);
        }

        @Override
        public void onStop() {
            LifecycleTracker.onStop(this);
        }

        @Override
        public void onDestroy() {
            LifecycleTracker.onDestroy(this);
        }
    };


    @Override
    public void initComponents(){
        // The floating player; activities refresh and hide it from their first resume on.
        floatPlayer = new FloatPlayer(this);
        MyLifecycleObserver.getInstance().addChangeListener(lifecycleListener);
        AdManager.init(this);
        // startForegroundService is used on Android O and later; any exception from it is ignored,
        // so start-up goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                startForegroundService(new Intent(this, KeepAliveService.class));
            }catch (Exception e){

            }

        } else {
            startService(new Intent(this, KeepAliveService.class));
        }

        resumeAds();
    }
    @Override
    public void setBrowsePage(BrowsePage browsePage) {
        super.setBrowsePage(browsePage);
        if (browsePage!=null&&browsePage.getSections()!=null&&browsePage.getSections().size()==0
                &&browsePage.getBanners().size()==0
                &&browsePage.getPlaylists().size()==0
                ){
            // One marker is logged when sections, banners and playlists are all empty, and the
            // other in every remaining case, a null page included.
            AppLogger.log("=showExport=======hei==");
        }else{
            AppLogger.log("=showExport=======bai==");
        }
    }

    @Override
    public void setRemoteConfig(RemoteConfig remoteConfig, int flag) {
        super.setRemoteConfig(remoteConfig, flag);
        // Other flags only store the config through the base class.
        if (flag == 1){
            AdManager.reset();
            AdManager.preload();
        }
    }

}
