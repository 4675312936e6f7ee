/*
 * Checks the app start under Robolectric: the song lists present once MyApp is up, the foreground
 * KeepAliveService it launches, the splash's wait before MainActivity with and without a filled
 * open ad, and LoadingActivity's day count and one-time launch events. Whether ads fill is set
 * through the static loadErrorCode fields of the Google, AppLovin and Audience Network classes,
 * which tearDown resets after each test.
 */
package com.ff.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.ff.ads.AppConstants;
import com.ff.ads.PrefsUtil;
import com.ff.ads.RemoteConfig;
import com.ff.liu.newp.KeepAliveService;
import com.ff.liu.newp.MyApp;
import com.ff.liu.ui.LoadingActivity;
import com.ff.liu.ui.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.library.musicplay.greendao.SongListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

/**
 * The app start: MyApp's initialisation, the splash and the move to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public AppTestRule rule = new AppTestRule();
    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    /** The ads start off (under review), so the splash tests can turn them on while it shows. */
    @BeforeClass
    public static void serveTheAdsOff() throws ReflectiveOperationException {
        // Runs once, before the per-test rule and setUp of every test.
        AdsJobsTest.servedConfig().addProperty("ad_review", 0);
    }

    @Before
    public void setUp() throws Exception {
        rule.configServed();
        rule.bindMusicService();
    }

    @After
    public void tearDown() {
        // These fields are static, so each goes back to -1, where every load fills, and one test's
        // failures do not reach the next.
        MobileAds.loadErrorCode = -1;
        AppLovinSdk.loadErrorCode = -1;
        AudienceNetworkAds.loadErrorCode = -1;
    }

    @Test
    public void startSeedsListsRunsServiceAndOpensMainAfterTheSplash() {
        // All three providers now fail; 204 is the code the AppLovin class reports as "No fill".
        MobileAds.loadErrorCode = AdRequest.ERROR_CODE_NO_FILL;
        AppLovinSdk.loadErrorCode = 204;
        AudienceNetworkAds.loadErrorCode = 1001;
        MyApp app = (MyApp) rule.app();

        Set<Long> ids = new TreeSet<>();
        // The ids are compared as sets, so the check is that exactly these five list ids exist, in
        // any order.
        for (SongListEntity list : app.getDaoSession().getSongListEntityDao().loadAll()) {
            ids.add(list.get_id());
        }
        assertEquals(new TreeSet<>(java.util.Arrays.asList(AppConstants.SONG_LIST_FAVORITE, AppConstants.SONG_LIST_RECENT,
                AppConstants.SONG_LIST_DOWNLOAD, AppConstants.SONG_LIST_LOCAL, AppConstants.SONG_LIST_RECENT_VIDEO)), ids);

        // MyApp itself starts KeepAliveService at startup, and the test builds that service from
        // the captured intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), started.getComponent().getClassName());
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class, started).create().get();
        // Once created, the service runs in the foreground, and its notification reopens the
        // splash.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(LoadingActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // a config with the ads on arrives while the splash shows, and no provider fills the open ad
        app.setRemoteConfig(new RemoteConfig(1, 1), 1);
        // Timeline: nothing has started by 3800 ms. MainActivity starts within the next 300 ms (by
        // 4100), the splash finishes, and no ad is marked loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(splash.adLoaded);
    }

    @Test
    public void anOpenAdLoadedDuringTheSplashLeadsToMainWhenClosed() throws Exception {
        MyApp app = (MyApp) rule.app();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Under Robolectric the clock moves as the looper is idled, so the difference below is
        // simulated time.
        long start = SystemClock.uptimeMillis();
        // a config with the ads on arrives while the splash shows: the ads are loaded, the open ad too
        app.setRemoteConfig(new RemoteConfig(1, 1), 1);
        assertTrue(rule.idleUntil(() -> splash.isFinishing(), 3000));
        // The splash finished within 3000 and in under 4000 ms since start. That is sooner than
        // the no-fill case, which still starts nothing at 3800 ms.
        assertTrue(SystemClock.uptimeMillis() - start < 4000);
        assertTrue(splash.adLoaded);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void daysSinceLastLaunchCountAcrossTheYearEnd() {
        Calendar last = Calendar.getInstance();
        // Sets 12:00 on Dec 30 of last year. On day d of this year the count is d + 1: on Jan 5 (d
        // = 5) that is Dec 31, then Jan 1 through Jan 5, six days.
        last.set(last.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 30, 12, 0);
        PrefsUtil.putValue(rule.app(), "INSTALL_TIME", last.getTimeInMillis());
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).create().get();
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1, splash.getDaysSinceLastLaunch());
    }

    @Test
    public void theSecondAndSeventhDayLaunchEventsAreLoggedOnce() {
        for (int days : new int[]{1, 6}) {
            Calendar last = Calendar.getInstance();
            // 1 day back is the second launch day and 6 back is the seventh. Each is opened twice
            // to show that the event is not repeated.
            last.add(Calendar.DAY_OF_YEAR, -days);
            PrefsUtil.putValue(rule.app(), "INSTALL_TIME", last.getTimeInMillis());
            Robolectric.buildActivity(LoadingActivity.class).create().destroy();
            Robolectric.buildActivity(LoadingActivity.class).create().destroy();
        }
        assertEquals(1, count("次日启动="));
        assertEquals(1, count("七日启动="));
        // Both events also leave a stored flag set, SECONDARY and WEEKDARY.
        assertTrue(PrefsUtil.getBoolean(rule.app(), "SECONDARY", false));
        assertTrue(PrefsUtil.getBoolean(rule.app(), "WEEKDARY", false));
    }

    static long count(String prefix) {
        // Counts the messages under the "Analytics" log tag that start with the prefix, whatever
        // follows the equals sign.
        return ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.startsWith(prefix)).count();
    }
}
