/*
 * Shows a splash screen that logs one-time launch-day analytics events, then waits up to four
 * seconds for an app-open ad before opening MainActivity. onInitData registers loadListener and
 * starts a 4-second main-thread timer. If an open ad loads first, adLoaded stops the timer from
 * navigating, and the ad's close callback calls goToMain instead. goToMain and onDestroy both
 * remove the listener from Analytics.
 */
package com.ff.liu.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.ff.ads.Analytics;
import com.ff.ads.AdLoadListener;
import com.ff.ads.AdManager;
import com.ff.ads.AppLogger;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BaseMvpActivity;
import com.ff.ads.BaseObserver;
import com.ff.ads.LaunchStore;
import com.ff.ads.LoadingBinding;
import com.ff.ads.PrefsUtil;
import com.ff.ads.Tracker;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoadingActivity extends BaseMvpActivity {

    public LoadingBinding binding;
    /**
     * Written by the ad callback and read by the timer's onNext. It stays false when the open ad
     * fails to load, so the timer path opens the main screen.
     */
    public boolean adLoaded;
    /**
     * Only onAppOpenLoaded and onAppOpenClosed act. The other callbacks are empty.
     */
    public AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void onInterstitialShown(String placementId, boolean shown) {

        }

        @Override
        public void onNativeLoaded(String placementId, boolean isSuccess) {

        }

        @Override
        public void onAppOpenLoaded(String placementId, boolean isSuccess) {
            if (isSuccess) {
                // Once this is set, the 4-second timer no longer opens the main screen.
                // onAppOpenClosed does instead.
                adLoaded = true;
                Tracker.reportLoad(null, false);
                // The loaded open ad is shown over the splash; its close goes to the main screen.
                AdManager.showOpenAd(binding.getRoot(), false);
            }
            AppLogger.log(placementId + "===openLoadSuccess=" + isSuccess);
        }

        @Override
        public void onNativeLoadStarted(String placementId) {

        }

        @Override
        public void onRewardedClosed(String placementId, boolean rewarded) {

        }

        @Override
        public void onInterstitialLoaded(String placementId) {

        }

        @Override
        public void onRewardedLoaded(String placementId) {

        }

        @Override
        public void onAppOpenClosed(String placementId) {
            // With adLoaded set, this is the path to MainActivity.
            goToMain();
        }

        @Override
        public void onExtraAdScreens(String placementId, int count) {

        }
    };

    @Override
    public void onInitData() {
        Tracker.start();
        BaseMusicApplication.getInstance().updateLocale();
        //七日启动
        if (!PrefsUtil.getBoolean(this, "WEEKDARY", false) && getDaysSinceLastLaunch() == 6) {
            // Calendar.MONTH is 0-based, hence the +1. No zero padding is added, so the fifth of
            // March is logged with a "-3-5" ending.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Analytics.logEvent("七日启动", year + "-" + month + "-" + day);
            // The flag makes the event one-time. The test is an exact 6, so a user who opens the
            // app only on days 5 and 7 never logs it.
            PrefsUtil.putValue(this, "WEEKDARY", true);
        }
        //次日启动
        if (!PrefsUtil.getBoolean(this, "SECONDARY", false) && getDaysSinceLastLaunch() == 1) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Analytics.logEvent("次日启动", year + "-" + month + "-" + day);
            // Same one-time rule. A second launch on the same calendar day gives 0 and logs
            // nothing.
            PrefsUtil.putValue(this, "SECONDARY", true);
        }
        // The listener is registered before the timer starts, so an ad loading within the 4
        // seconds can set adLoaded.
        Analytics.addListener(loadListener);
        Tracker.stop();
        // go on to the main screen after 4 seconds unless an ad has loaded; the timer runs on the
        // main thread, which starts the next screen
        Observable.just("").delay(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Skips when an ad has loaded and leaves the move to onAppOpenClosed.
                        if (!adLoaded) {
                            goToMain();
                        }
                    }
                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public View createContentView() {
        binding = LoadingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public final void goToMain() {
        Analytics.removeListener(loadListener);
        startActivitySafely(this, new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    /**
     * Counts calendar-day boundaries from the stored first-launch time to now, not 24-hour
     * periods, so 23:59 to 00:01 the next day counts as 1.
     */
    public int getDaysSinceLastLaunch() {
        // 当前时间
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        // 获取最后使用时间
        Calendar last = Calendar.getInstance();
        last.setTime(new Date(LaunchStore.getFirstLaunchTime(this)));
        // 表示为同一年，则返回变的2个日期的间隔
        if (last.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Same year: the difference of day-of-year numbers, for example day 40 minus day 33
            // gives 7.
            return now.get(Calendar.DAY_OF_YEAR) - last.get(Calendar.DAY_OF_YEAR);
        }
        // 表示为不是同一年，则需要考虑闰年问题
        else {
            // Clearing the calendar and setting only the year puts it on the first day of that
            // year.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Calendar.YEAR, last.get(Calendar.YEAR));
            // 该年的天数
            calendar.roll(Calendar.DAY_OF_YEAR, -1);
            // Rolling DAY_OF_YEAR back by one wraps within the year to its last day, so days is
            // 365 or 366. Example: last launch on day 360 of a 365-day year and now on day 5 gives
            // 365 - 360 + 5 = 10.
            int days = calendar.get(Calendar.DAY_OF_YEAR);
            // 加上跨年的2个日期的间隔的情况
            return days - last.get(Calendar.DAY_OF_YEAR) + now.get(Calendar.DAY_OF_YEAR);
        }
    }

    @Override
    public void onDestroy() {
        // Covers leaving the splash before goToMain runs, such as pressing back during the wait.
        Analytics.removeListener(loadListener);
        super.onDestroy();

    }

    /**
     * A null intent returns without starting anything. Otherwise the intent is passed to
     * BrandSafetyUtils.detectAdClick and then started from the given activity.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch goes to DetectTouchUtils before normal dispatch. The return value is
        // whatever the standard dispatch returns.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
