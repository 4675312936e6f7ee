/*
 * Sets up a music app's shared state once, and only in the main process: onCreate stops early
 * elsewhere, then runs the subclass hooks initDependencies and initialize, and on first launch
 * seeds five song-list rows through daoSession. Other code reaches the app through the static
 * instance and its public fields, which lifecycle callbacks keep pointed at the current activity
 * and keep counting. Server replies to fetchAdConfig can switch the three ad types off for the
 * life of the process. The AppEventListener setters store browse, list, country and remote-config
 * results; setBrowsePage and setListConfig post a RefreshEvent, and setRemoteConfig calls
 * refreshUi.
 */
package com.ff.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.multidex.MultiDex;

import com.google.firebase.messaging.FirebaseMessaging;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * M is the repository type whose checkAdEnabled drives the ad flags; F is the floating player that
 * resumes and page changes refresh.
 */
public abstract class BaseMusicApplication<M extends Model, F extends FloatStateManager> extends MusicApplication implements AppEventListener {
    /**
     * Assigned only in onCreate after the process check, so it stays null in other processes;
     * getInstance reads it under the class lock, but the field itself is public.
     */
    public static BaseMusicApplication instance = null;
    public DaoSession daoSession;
    public PresenterHolder<M> presenterHolder;
    public ThemeManager themeManager;
    public MusicApi musicApi;
    public BrowsePage browsePage;
    public long startTime;
    /**
     * Non-empty defaults mean getLanguage and getCountry return "ja" and "jp" until updateLocale
     * replaces them or something sets them empty.
     */
    public String language = "ja";
    public String country = "jp";
    public M repository;
    public int pageIndex;
    public F floatPlayer;
    public Activity currentActivity;
    public Handler mainHandler;
    /**
     * All three start true; fetchAdConfig is the only code that changes them, and only to false.
     */
    public boolean nativeEnabled = true;
    public boolean fullEnabled = true;
    public boolean bannerEnabled = true;
    public ViewGroup rootView;
    public ListConfig listConfig;
    public BasePlayActivity activityProvider;
    public AppComponent appComponent;

    public TelephonyManager telephonyManager;
    public CountryInfo countryInfo;

    /**
     * Raised in onActivityCreated and onActivityStarted and lowered in onActivityDestroyed and
     * onActivityStopped; a created count of zero clears the activity references.
     */
    public int createdActivityCount;
    public int startedActivityCount;
    public RemoteConfig remoteConfig;

    public WindowManager windowManager;

    /**
     * Scans the running processes for pid and returns null when the list is null or no entry
     * matches; onCreate treats that null like a foreign process.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static synchronized BaseMusicApplication getInstance() {
        return instance;
    }

    public abstract void initComponents();

    public abstract void refreshUi();

    public abstract void initDependencies();

    @Override
    public void onCreate() {
        super.onCreate();
        String pkgNameDaemonApp = getPackageName();
        String processNameApp = getProcessName(this, android.os.Process.myPid());
        // Other processes, and a process whose name could not be found, skip all setup, so
        // instance, mainHandler and the database seeding are left undone there.
        if (!pkgNameDaemonApp.equals(processNameApp)) {
            return;
        }
        instance = this;

        initDependencies();
        // This null check does not cover initialize, which calls presenterHolder unconditionally,
        // so presenterHolder must be set by the end of initComponents, and daoSession before the
        // seeding below.
        if (presenterHolder != null)
            presenterHolder.setValue(this);

        // Recorded on every start for getScreenHeight, which returns the full window height when
        // this is true.
        PrefsUtil.putValue(this, "IS_ACTION_BAR", AppUtils.hasNavigationBar(this));
        initialize();

        // Runs once per install; insertOrReplace keyed by the constant ids means a repeated run
        // cannot duplicate the five song lists.
        if (!PrefsUtil.getBoolean(this, "FIRST_LUNCH", false)) {
            SongListEntityDao songDao = daoSession.getSongListEntityDao();

            SongListEntity songListEntity = new SongListEntity();
            songListEntity.set_id(AppConstants.SONG_LIST_FAVORITE);
            SongListEntity songListEntity1 = new SongListEntity();
            songListEntity1.set_id(AppConstants.SONG_LIST_RECENT);
            SongListEntity songListEntity2 = new SongListEntity();
            songListEntity2.set_id(AppConstants.SONG_LIST_DOWNLOAD);
            SongListEntity songListEntity3 = new SongListEntity();
            songListEntity3.set_id(AppConstants.SONG_LIST_LOCAL);
            SongListEntity songListEntity5 = new SongListEntity();
            songListEntity5.set_id(AppConstants.SONG_LIST_RECENT_VIDEO);

            songDao.insertOrReplace(songListEntity);
            songDao.insertOrReplace(songListEntity1);
            songDao.insertOrReplace(songListEntity2);
            songDao.insertOrReplace(songListEntity3);
            songDao.insertOrReplace(songListEntity5);
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1, so month index 2 is written as 3; no
            // part is zero-padded.
            Analytics.logEvent("新用户安装", calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));

            PrefsUtil.putValue(this, "INSTALL_TIME", System.currentTimeMillis());
            PrefsUtil.putValue(this, "FIRST_LUNCH", true);
            // Set here so the catch-up block below skips on fresh installs, which have just
            // inserted the recent-video list.
            PrefsUtil.putValue(this, "UPDATE_RECENT_VIDEO", true);
        }

        // Applies when FIRST_LUNCH is already true but UPDATE_RECENT_VIDEO is not: only the
        // recent-video list is inserted, and the flag stops it from repeating.
        if (!PrefsUtil.getBoolean(this, "UPDATE_RECENT_VIDEO", false)) {
            SongListEntityDao songDao = daoSession.getSongListEntityDao();
            SongListEntity songListEntity5 = new SongListEntity();
            songListEntity5.set_id(AppConstants.SONG_LIST_RECENT_VIDEO);

            songDao.insertOrReplace(songListEntity5);

            PrefsUtil.putValue(this, "UPDATE_RECENT_VIDEO", true);
        }
    }

    /**
     * Final, so subclasses cannot reorder it: initComponents runs first, before mainHandler
     * exists, then lifecycle tracking, then the three ad checks and the presenter fetches.
     */
    public final void initialize() {
        initComponents();
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        mainHandler = new Handler(Looper.getMainLooper());
        // fetchAdConfig lower-cases the type, so "Banner" reaches the banner case; count 0 and
        // limit 2 are passed to the repository unchanged.
        fetchAdConfig("Banner", 0, 2);
        fetchAdConfig("full", 0, 2);
        fetchAdConfig("native", 0, 2);

        presenterHolder.fetchCountryInfo();
        presenterHolder.fetchBrowseContent();
    }


    private class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppLogger.log("app=====onActivityCreated=");
            ++createdActivityCount;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AppLogger.log("app=====onActivityStarted=" + activity);

            ++startedActivityCount;
            // Set on both start and resume, so it names the most recently started or resumed
            // activity; stopping does not clear it.
            currentActivity = activity;
            if (activity instanceof BasePlayActivity) {
                // Only BasePlayActivity instances replace activityProvider; other activities leave
                // the previous one in place.
                activityProvider = (BasePlayActivity) activity;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
            if (activity instanceof BasePlayActivity) {
                activityProvider = (BasePlayActivity) activity;
            }

            // Refreshes on every resume unless isMumaEnabled, so floatPlayer must be set by then.
            if (!isMumaEnabled()) {
                getFloatPlayer().refresh();
            }

            AppLogger.log("===onresume==" + activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {

            AppLogger.log("app=====onActivityStopped=" + activity);

            // Only the count changes on stop; currentActivity keeps pointing at the stopped
            // activity.
            --startedActivityCount;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            --createdActivityCount;

            // References are dropped only when the last created activity is destroyed; while
            // others remain, both are left unchanged.
            if (createdActivityCount == 0) {
                currentActivity = null;
                activityProvider = null;
            }
        }

    }


    @Override
    public void onRequestFinished() {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void setBrowsePage(BrowsePage bundle) {
        browsePage = bundle;
        // The flag becomes true only when songs is non-null and songs, playlists and videos are
        // all empty; a null page or any non-empty list writes false, and a RefreshEvent is posted
        // either way.
        if (browsePage != null && browsePage.getSongs() != null && browsePage.getSongs().size() == 0 &&
                browsePage.getPlaylists().size() == 0 && browsePage.getVideos().size() == 0) {
            PrefsUtil.putValue(BaseMusicApplication.getInstance(), "YOUTUBE_MUSIC_HEI", true);
        } else {
            PrefsUtil.putValue(BaseMusicApplication.getInstance(), "YOUTUBE_MUSIC_HEI", false);
        }
        BusManager.getInstance().post(new RefreshEvent());
    }

    public boolean isMumaEnabled() {
        // getRemoteConfig builds a type 4 config when MUMA is set.
        return getRemoteConfig().getMediaType() == 4;
    }

    public boolean isYoutubeMusicEnabled() {
        // Returns true on the first of three checks that passes: the stored YOUTUBE_MUSIC_HEI
        // flag, the country code appearing in the comma list from getYtmusDisableCountry ("KR"
        // when that is empty), or a sync time other than 1.
        if (PrefsUtil.getBoolean(BaseMusicApplication.getInstance(), "YOUTUBE_MUSIC_HEI", false)) {
            return true;
        }
        String disableContry = BaseMusicApplication.getInstance().getRemoteConfig().getYtmusDisableCountry();
        String[] countries = TextUtils.isEmpty(disableContry) ? "KR".split(",") : disableContry.split(",");
        // Matching is exact: entries are neither trimmed nor case-folded, so with "KR, JP" the
        // code "JP" misses, because the entry is " JP".
        if (Arrays.asList(countries).contains(BaseMusicApplication.getInstance().getCountryCode())) {
            return true;
        }

        // Reaching here with a sync time of 1 is the only way to get false.
        return BaseMusicApplication.getInstance().getRemoteConfig().getSyncTime() != 1;
    }

    /**
     * Asks the server whether adType may show. Only a reply of exactly 1 keeps it enabled; any
     * other value turns it off, and nothing here turns it back on. Nothing happens while
     * repository is null. adType is lower-cased, so "Banner" matches "banner"; unknown types are
     * ignored.
     */
    public void fetchAdConfig(final String adType, final int count, final int limit) {
        AppLogger.log(adType + "------saveip==1=" + count);
        if (repository != null) {
            repository.checkAdEnabled(adType, AppUtils.getClientId(), count, limit).compose(RxTransformers.applySchedulers()).compose(RxTransformers.applyErrorHandler()).subscribe(new BaseObserver<Integer>(null) {
                @Override
                public void onNext(Integer value) {
                    super.onNext(value);
                    AppLogger.log("------saveip=2==" + value);
                    // The flags are also applied in setRemoteConfig and getRemoteConfig, so a
                    // config that arrives later cannot re-enable a refused ad type.
                    if (value != 1) {
                        switch (adType.toLowerCase()) {
                            case "banner":
                                bannerEnabled = false;
                                if (remoteConfig != null) {
                                    remoteConfig.setAdBanner(0);
                                }
                                break;
                            case "full":
                                fullEnabled = false;
                                if (remoteConfig != null) {
                                    remoteConfig.setAdInter(0);
                                }
                                break;
                            case "native":
                                nativeEnabled = false;
                                if (remoteConfig != null) {
                                    remoteConfig.setAdNative(0);
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Both calls go through presenterHolder; nothing here re-enables ad flags that fetchAdConfig
     * cleared.
     */
    public void resumeAds() {
        presenterHolder.reloadConfig();
        presenterHolder.fetchRemoteConfig();
    }

    @Override
    public void onResourceChanged() {

    }

    @Override
    public void onLanguageChanged(String langCode) {

    }

    @Override
    public void setListConfig(ListConfig bundle) {
        listConfig = bundle;
        // Same rule as setBrowsePage without the videos list: true only when songs and playlists
        // are both empty, false for a null config.
        if (listConfig != null && listConfig.getSongs().size() == 0 &&
                listConfig.getPlaylists().size() == 0) {
            PrefsUtil.putValue(BaseMusicApplication.getInstance(), "YOUTUBE_MUSIC_HEI", true);
        } else {
            PrefsUtil.putValue(BaseMusicApplication.getInstance(), "YOUTUBE_MUSIC_HEI", false);
        }
        BusManager.getInstance().post(new RefreshEvent());
    }

    /*获取app全局的上下文*/
    @Override
    public Context getAppContext() {
        return this;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
        // Negative indexes clamp to 0, so -1 stores 0; there is no upper bound.
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        // floatPlayer must be non-null here, just as on resume.
        if (!isMumaEnabled()) {
            getFloatPlayer().refresh();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getLanguage() {
        // The locale is read only when language is empty, and that read also overwrites country;
        // for en-US it stores "en" and "us".
        if (TextUtils.isEmpty(language)) {
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
            String lang = locale.getLanguage().toLowerCase();
            String con = locale.getCountry().toLowerCase();
            language = lang;
            country = con;
        }
        return language;
    }

    public String getCountry() {
        // Mirrors getLanguage: an empty country triggers the locale read, which also replaces
        // language.
        if (TextUtils.isEmpty(country)) {
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
            String lang = locale.getLanguage().toLowerCase();
            String con = locale.getCountry().toLowerCase();
            language = lang;
            country = con;
        }
        return country;
    }



    /**
     * Unlike the getters, this always overwrites both fields from the first default locale and
     * then asks presenterHolder to reload for it.
     */
    public void updateLocale() {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
        String lang = locale.getLanguage().toLowerCase();
        String con = locale.getCountry().toLowerCase();
        language = lang;
        country = con;
        presenterHolder.reloadForLocale();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public BasePlayActivity getActivityProvider() {
        return activityProvider;
    }

    /**
     * On API 30 and later the height is the current window bounds minus the bottom system-bar
     * inset, unless IS_ACTION_BAR is true; bounds of 2400 and an inset of 48 give 2352 when it is
     * false. Older releases return the real display height, system bars included.
     */
    public int getScreenHeight() {
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            if (PrefsUtil.getBoolean(this, "IS_ACTION_BAR", false))
                return metrics.getBounds().height();
            return metrics.getBounds().height() - insets.bottom;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Width subtracts no inset on any release: the window bounds width on API 30 and later, the
     * real display width before that.
     */
    public int getScreenWidth() {
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            return metrics.getBounds().width();
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    @Override
    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public M getRepository() {
        return repository;
    }

    public F getFloatPlayer() {
        return floatPlayer;
    }

    /**
     * A non-null code from countryInfo overrides the network ISO, even when it is empty. The
     * result is not case-normalised: a network code "kr" comes back as "kr", while the uppercase
     * comparison below also catches "cn".
     */
    public String getCountryCode() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        }

        String countryCode = telephonyManager.getNetworkCountryIso();
        if (countryInfo != null && countryInfo.getCountryCode() != null) {
            countryCode = countryInfo.getCountryCode();
        }

        // Empty or CN falls back to JP
        if (TextUtils.isEmpty(countryCode) || TextUtils.equals(countryCode.toUpperCase(), "CN")) {
            countryCode = "JP";
        }

        AppLogger.log("======ip=====" + countryCode);
        return countryCode;
    }

    /**
     * True for a non-MV entry whose picture is empty or not an i.ytimg.com URL, for local music,
     * or for a finished download whose file DOWNLOAD_DIR + id exists; an MV that is neither local
     * nor downloaded is not playable. bean must be non-null.
     */
    public boolean isPlayable(MusicEntity bean) {
        return (bean.getIs_mv() == 0 && (TextUtils.isEmpty(bean.getPic()) || !bean.getPic().contains("i.ytimg.com"))) || bean.getIsLocalMusic() || (bean.getIsDownloadSuccess() && new File(AppConstants.DOWNLOAD_DIR + bean.getId()).exists());
    }

    /**
     * saveType is not used. The incoming config gets a zero ad setting for every cleared flag
     * before it replaces the cached one, then refreshUi runs; remoteConfig must be non-null.
     */
    @Override
    public void setRemoteConfig(RemoteConfig remoteConfig, int saveType) {

        if (!bannerEnabled) {
            remoteConfig.setAdBanner(0);
        }
        if (!fullEnabled) {
            remoteConfig.setAdInter(0);
        }
        if (!nativeEnabled) {
            remoteConfig.setAdNative(0);
        }
        // getInstance() is this object in the main process, where onCreate set it.
        getInstance().remoteConfig = remoteConfig;
        refreshUi();
    }

    public RemoteConfig getRemoteConfig() {
        // Builds a fallback only while nothing is cached; once built or set, later calls return
        // the same object until setRemoteConfig replaces it.
        if (remoteConfig == null) {
            if (PrefsUtil.getBoolean(this, "MUMA", false)) {
                remoteConfig = new RemoteConfig(4, 1);
                if (!bannerEnabled) {
                    remoteConfig.setAdBanner(0);
                }
                if (!fullEnabled) {
                    remoteConfig.setAdInter(0);
                }
                if (!nativeEnabled) {
                    remoteConfig.setAdNative(0);
                }

                // FIREBASE_SUB1 makes the topic subscription happen once per install; language is
                // compared raw, so anything other than "ja" or "ko" gets the en topic.
                if (!PrefsUtil.getBoolean(this, "FIREBASE_SUB1", false)) {
                    if (TextUtils.equals(language, "ja")) {
                        FirebaseMessaging.getInstance().subscribeToTopic("open_download_ja");
                    } else if (TextUtils.equals(language, "ko")) {
                        FirebaseMessaging.getInstance().subscribeToTopic("open_download_ko");
                    } else {
                        FirebaseMessaging.getInstance().subscribeToTopic("open_download_en");
                    }
                    PrefsUtil.putValue(this, "FIREBASE_SUB1", true);
                }
            } else {
                // RES_TYPE defaults to 1: a value of 1 builds RemoteConfig(1, 0) and skips the ad
                // flags, while 3 builds RemoteConfig(3, 1) and applies them.
                int defaultValue = PrefsUtil.getInt(this, "RES_TYPE", 1);
                remoteConfig = new RemoteConfig(defaultValue, defaultValue > 1 ? 1 : 0);
                if (defaultValue > 1) {
                    if (!bannerEnabled) {
                        remoteConfig.setAdBanner(0);
                    }
                    if (!fullEnabled) {
                        remoteConfig.setAdInter(0);
                    }
                    if (!nativeEnabled) {
                        remoteConfig.setAdNative(0);
                    }
                }
            }
        }
        return remoteConfig;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The injected repository (the model), typed for the callers that store through it.
     */
    public MusicRepository getDbManager() {
        return (MusicRepository) repository;
    }

}
