/*
 * Robolectric tests of the app's ad and billing flows. Before any test, the config the test server
 * serves is edited through reflection to switch ads on, set ad timings and add one
 * cross-promotion. Each test starts the app through the startup provider, the music service, the
 * config fetch and the splash screen. It then drives screens and checks the events list, which
 * recorder fills from Analytics callbacks. Load and show failures are forced through static error
 * codes on the provider SDK classes, and fill() resets them to -1 after each test.
 */
package com.ff.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.android.billingclient.api.Purchase;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.core.gamecore.AdSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.ff.ads.AdLoadListener;
import com.ff.ads.AdManager;
import com.ff.ads.FacebookAdManager;
import com.ff.ads.AdMobManager;
import com.ff.ads.Analytics;
import com.ff.ads.BillingListener;
import com.ff.ads.BillingManager;
import com.ff.ads.BillingProduct;
import com.ff.ads.PlayBillingClient;
import com.ff.ads.PrefsUtil;
import com.ff.ads.ShowCallback;
import com.ff.liu.guanggao.NativeView;
import com.ff.liu.newp.MyApp;
import com.ff.liu.ui.LoadingActivity;
import com.ff.liu.ui.MainActivity;
import com.ff.liu.ui.MusicActivity;
import com.ff.liu.ui.SousuoActivity;
import com.ff.server.ReplacementServer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The ads: the app started with the ad switches on (the server's config says so), its banner,
 * native, rewarded, open and idle ads through the ad SDK stand-ins, and the fallbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    /**
     * Supplies app(), bindMusicService and idleUntil, which the helpers and tests below call.
     */
    @Rule
    public AppTestRule rule = new AppTestRule();
    /**
     * Events in callback order. Tests look for exact strings such as "loaded native true" and
     * compare positions with indexOf, so the formats below must not change.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Several callbacks share one format. A loaded interstitial, rewarded, native or open ad all
     * record "loaded <id> ...". A rewarded close records "shown <id> <rewarded>", the same shape
     * as a shown interstitial, so "shown reward true" means a rewarded ad closed with its reward.
     */
    public final AdLoadListener recorder = new AdLoadListener() {
        public void onInterstitialShown(String id, boolean ok) { events.add("shown " + id + " " + ok); }
        public void onNativeLoaded(String id, boolean ok) { events.add("loaded " + id + " " + ok); }
        public void onAppOpenLoaded(String id, boolean ok) { events.add("loaded " + id + " " + ok); }
        public void onRewardedClosed(String id, boolean rewarded) { events.add("shown " + id + " " + rewarded); }
        public void onInterstitialLoaded(String id) { events.add("loaded " + id + " true"); }
        public void onRewardedLoaded(String id) { events.add("loaded " + id + " true"); }
        public void onAppOpenClosed(String id) { events.add("closed " + id); }
    };

    /** The config the server hands out (the replacement server's data, changed for this class). */
    static JsonObject servedConfig() throws ReflectiveOperationException {
        // Reads the server class's private static catalog field. getAsJsonObject returns the
        // stored member itself, so edits made to the returned object change what the server hands
        // out.
        Field catalog = ReplacementServer.class.getDeclaredField("catalog");
        catalog.setAccessible(true);
        return ((JsonObject) catalog.get(null)).getAsJsonObject("config");
    }

    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    @BeforeClass
    public static void serveTheAdsOn() throws ReflectiveOperationException {
        JsonObject config = servedConfig();
        // ad_open_time 20 lines up with the 20_000 ms threshold that
        // theOpenAdShowsOnReturnOnlyAfterTheConfiguredTime asserts.
        config.addProperty("ad_review", 1);
        config.addProperty("media_type", 4);
        config.addProperty("search_native", 1);
        config.addProperty("reward_time", 3);
        config.addProperty("ad_open_time", 20);
        config.addProperty("ad_inter_time", 30);
        // The one promotion that withoutAnyFillTheCrossPromotionTakesTheNativeAdsPlace expects to
        // find on the home native view: its appname as text and its packagename in the store link.
        JsonObject promo = new JsonObject();
        promo.addProperty("appname", "Promo Player");
        promo.addProperty("packagename", "com.example.promo");
        promo.addProperty("desc", "Try it");
        JsonArray promotions = new JsonArray();
        promotions.add(promo);
        config.add("promotion_pks", promotions);
    }

    /**
     * Runs after each test, and is also called mid-test in two tests, so a forced error code never
     * carries into what follows. -1 is the value the tests use for no forced error.
     */
    @After
    public void fill() {
        MobileAds.loadErrorCode = -1;
        AppLovinSdk.loadErrorCode = -1;
        AudienceNetworkAds.loadErrorCode = -1;
        MobileAds.showErrorCode = -1;
        AppLovinSdk.showErrorCode = -1;
    }

    /**
     * Started as on a phone: the startup provider (which Robolectric does not run by itself)
     * attaches the process lifecycle that MyApp's return and idle ads hang on; the config arrives
     * from the server before the splash shows, so the ads load meanwhile and the splash times out.
     */
    ActivityController<MainActivity> startApp() throws InterruptedException {
        Analytics.addListener(recorder);
        return startApp(rule);
    }

    static ActivityController<MainActivity> startApp(AppTestRule rule) throws InterruptedException {
        // The authority is the package name plus ".androidx-startup", the form the
        // androidx.startup provider is registered under.
        Robolectric.setupContentProvider(InitializationProvider.class, rule.app().getPackageName() + ".androidx-startup");
        rule.bindMusicService();
        // Waits up to 5000 ms for the fetched config to be saved under REMOTE_CONFIG; until then
        // the stored value is the empty default.
        assertTrue(rule.idleUntil(() -> !PrefsUtil.getString(rule.app(), "REMOTE_CONFIG", "").isEmpty(), 5000));
        idle(100);
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Moves the main looper on 4 s so the splash can time out; the assert below fails if it
        // has not finished.
        idle(4000);
        assertTrue(splash.get().isFinishing());
        splash.pause();
        // Builds MainActivity from the intent the splash actually started, so it gets the same
        // extras.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        // The splash is stopped and destroyed only after home is set up, matching the order of an
        // activity switch.
        splash.stop().destroy();
        return home;
    }

    static void idle(long millis) {
        // Runs main-looper tasks that fall due within the given time and moves Robolectric's clock
        // on by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static SousuoActivity openSearch(MainActivity main) {
        main.binding.searchBar.performClick();
        // Built from the intent MainActivity started, then the looper is idled briefly so the
        // banner can load.
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        return search;
    }

    /** Home -> another screen -> back home: MainActivity.onRestart shows its native ad. */
    static NativeView returnHome(ActivityController<MainActivity> home) {
        // Pause and stop, then restart and resume, take the same MainActivity through onRestart
        // without building a new instance.
        home.pause().stop();
        home.restart().resume();
        idle(100);
        return home.get().binding.nativeAdView;
    }

    @Test
    public void aBannerShowsOnTheSearchPage() throws Exception {
        SousuoActivity search = openSearch(startApp().get());
        assertEquals(View.VISIBLE, search.binding.bannerTop.getVisibility());
        AdView banner = (AdView) search.binding.bannerTop.getChildAt(0);
        // The unit id shows which provider filled. Here nothing fails and the admob unit is used;
        // compare banner-max-1 when AdMob is made to fail.
        assertEquals("banner-admob-1", banner.adUnitId);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void theNativeAdLoadedAtTheStartShowsOnTheHomeScreen() throws Exception {
        ActivityController<MainActivity> home = startApp();
        // The native ad must already have loaded during startup, before any return to home.
        assertTrue(events.contains("loaded native true"));
        NativeView ad = returnHome(home);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("native-admob-1", ad.currentAd.getPlacementId());
        assertEquals("Ad", ((TextView) ad.findViewById(R.id.tv_native_ad_title)).getText().toString());
    }

    @Test
    public void aConfirmWithoutARewardedAdLoadsOneAndTheNextConfirmRefillsTheQuota() throws Exception {
        MusicEntity song = new MusicEntity();
        song.setId("f6c725a23b6");
        song.setTitle("Summer Love");
        ((MyApp) rule.app()).getDbManager().addRecent(song);
        // Starts the DOWNLOAD_COUNT quota at 0. The loop checks that it is still 0 after the first
        // confirm and 2 after the second.
        PrefsUtil.putValue(rule.app(), "DOWNLOAD_COUNT", 0);
        // All three providers fail to load, so startup ends with no rewarded ad held, as the next
        // assert checks.
        MobileAds.loadErrorCode = AdRequest.ERROR_CODE_NO_FILL;
        AppLovinSdk.loadErrorCode = 204;
        AudienceNetworkAds.loadErrorCode = 1001;
        MainActivity main = startApp().get();
        assertFalse(events.contains("loaded reward true"));
        // Clears the forced errors so a rewarded load started from here on can fill.
        fill();
        main.binding.recentEntry.performClick();
        MusicActivity recent = Robolectric.buildActivity(MusicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits up to 3 s for the recent list to show the one song added above.
        assertTrue(rule.idleUntil(() -> recent.adapter.getItemCount() == 1, 3000));
        // Measuring and laying out by hand gives the RecyclerView a child row, so getChildAt(0)
        // has something to click.
        recent.binding.recyclerView.measure(0, 0);
        recent.binding.recyclerView.layout(0, 0, 1000, 2000);
        recent.binding.recyclerView.getChildAt(0).findViewById(R.id.ks).performClick();
        // Two passes through the same popup item and dialog. The first, with no rewarded ad held,
        // expects no reward shown and the quota still 0; the second expects the reward shown and
        // DOWNLOAD_COUNT at 2. The 20 passed to getInt is returned only if the key is missing, so
        // a missing key fails both checks.
        for (int confirm = 1; confirm <= 2; confirm++) {
            recent.editPopup.getContentView().findViewById(R.id.m1).performClick();
            idle(100);
            ShadowDialog.getLatestDialog().findViewById(R.id.ut).performClick();
            idle(100);
            assertEquals(confirm == 2, events.contains("shown reward true"));
            assertEquals(confirm == 2 ? 2 : 0, PrefsUtil.getInt(rule.app(), "DOWNLOAD_COUNT", 20));
        }
        // Requires the rewarded load to have been recorded before the rewarded show.
        assertTrue(events.indexOf("loaded reward true") < events.indexOf("shown reward true"));
        // After the rewarded confirm, the song must be marked downloaded in the database within 3
        // s.
        assertTrue(rule.idleUntil(() -> ((MyApp) rule.app()).getDbManager().getMusic(song.getId()).getIsDownload(), 3000));
    }

    @Test
    public void theOpenAdShowsOnReturnOnlyAfterTheConfiguredTime() throws Exception {
        MyApp app = (MyApp) rule.app();
        ActivityController<MainActivity> home = startApp();
        assertTrue(events.contains("loaded open true"));
        events.clear();
        // Two absences, 19 s and 21 s, one each side of ad_open_time 20. Only the longer one may
        // produce "closed open". app.startTime is moved back by away instead of idling the clock
        // that long.
        for (long away : new long[]{19_000, 21_000}) {
            home.pause().stop();
            idle(1000);
            app.startTime -= away;
            home.restart().resume();
            idle(100);
            assertEquals(away > 20_000 ? Arrays.asList("closed open") : Arrays.asList(), events);
        }
        // Once the open ad has closed, rootView must no longer be attached to any parent.
        assertNull(app.rootView.getParent());
    }

    @Test
    public void theIdleInterstitialShowsAfterTheConfiguredTimeInTheForegroundOnly() throws Exception {
        ActivityController<MainActivity> home = startApp();
        // 24 s of idling is not enough for the interstitial, and 3 s more is.
        idle(24_000);
        assertFalse(events.contains("shown full true"));
        idle(3000);
        assertTrue(events.contains("shown full true"));
        events.clear();
        // Second half: after a short return the app is stopped again and 31 s pass with no
        // interstitial allowed. The event list is the assert message, so a failure prints what did
        // fire.
        home.pause().stop();
        idle(1000);
        home.restart().resume();
        home.pause().stop();
        idle(31_000);
        assertFalse(events.toString(), events.contains("shown full true"));
    }

    @Test
    public void aProviderWithoutFillHandsOverToTheNextInTheGroup() throws Exception {
        // Only AdMob fails, so each format is expected to come from the max units instead.
        MobileAds.loadErrorCode = AdRequest.ERROR_CODE_NO_FILL;
        MainActivity main = startApp().get();
        AdManager max = AdManager.instance;
        assertTrue(max.isInterstitialReady("full-max-1"));
        assertTrue(max.isRewardedReady("reward-max-1"));
        assertTrue(max.hasCachedAd("native-max-1"));
        assertFalse(AdMobManager.instance.isInterstitialReady("full-admob-1"));
        assertEquals("banner-max-1", ((MaxAdView) openSearch(main).binding.bannerTop.getChildAt(0)).adUnitId);
        // with AppLovin failing too, Facebook's turn comes; an interstitial shown hands out the next
        AppLovinSdk.loadErrorCode = 204;
        // Calls the idle handler directly instead of waiting out the timer.
        AdManager.onIdle();
        idle(100);
        assertTrue(events.contains("shown full true"));
        assertTrue(FacebookAdManager.getInstance(rule.app()).isInterstitialReady("full-fb-1"));
    }

    /**
     * A provider answers each call: a load of an ad it already holds, and a show that fails (the
     * caller is told it finished, and the next load starts afresh); a group that is gone is left.
     */
    @Test
    public void providersAnswerALoadOfAHeldAdAndAFailedShow() throws Exception {
        MainActivity main = startApp().get();
        List<String> answers = new ArrayList<>();
        AdMobManager admob = AdMobManager.instance;
        // Both ads were loaded at startup, so these calls answer true right away, in call order,
        // as the next assert checks.
        admob.loadRewarded("reward-admob-1", loaded -> answers.add("reward " + loaded));
        admob.loadAppOpen("open-admob-1", loaded -> answers.add("open " + loaded));
        assertEquals(Arrays.asList("reward true", "open true"), answers);

        // Setting showErrorCode to 0 for both providers makes the three shows below answer false.
        MobileAds.showErrorCode = 0;
        AppLovinSdk.showErrorCode = 0;
        AdManager max = AdManager.instance;
        admob.showRewarded("reward-admob-1", main, finished(answers, "admob reward"));
        max.showInterstitial("full-max-1", finished(answers, "max full"));
        max.showRewarded("reward-max-1", finished(answers, "max reward"));
        idle(100);
        // Compared as a set because the three answers may arrive in any order; indexes 2 to 4
        // follow the two load answers.
        assertEquals(new HashSet<>(Arrays.asList("admob reward false", "max full false", "max reward false")),
                new HashSet<>(answers.subList(2, 5)));
        fill();
        max.loadInterstitial("full-max-1", main, loaded -> answers.add("max full " + loaded));
        idle(100);
        // Index 5 is the first answer after the three failed shows, so the reload of full-max-1
        // must fill.
        assertEquals("max full true", answers.get(5));

        // The test passes only if this call returns without throwing.
        AdSdk.instance.recycleAd("gone", null, 0);
    }

    /**
     * Records only onAdFinished; onAdResult is ignored.
     */
    static ShowCallback finished(List<String> answers, String name) {
        return new ShowCallback() {
            public void onAdFinished(boolean success) { answers.add(name + " " + success); }
            public void onAdResult(boolean success) { }
        };
    }

    @Test
    public void withoutAnyFillTheCrossPromotionTakesTheNativeAdsPlace() throws Exception {
        // Only AdMob and AppLovin are set to fail, yet the native load is expected to be reported
        // false.
        MobileAds.loadErrorCode = AdRequest.ERROR_CODE_NO_FILL;
        AppLovinSdk.loadErrorCode = 204;
        ActivityController<MainActivity> home = startApp();
        assertTrue(events.contains("loaded native false"));
        NativeView ad = returnHome(home);
        // No ad object is held, so the view shows the promotion configured in serveTheAdsOn.
        assertNull(ad.currentAd);
        assertEquals("Promo Player", ((TextView) ad.findViewById(R.id.lj)).getText().toString());
        assertEquals(rule.app().getString(R.string.install), ((TextView) ad.findViewById(R.id.lf)).getText().toString());
        ad.findViewById(R.id.lf).performClick();
        Intent market = shadowOf(rule.app()).getNextStartedActivity();
        // The started intent's data must end with the promoted package name.
        assertTrue(market.getDataString().endsWith("id=com.example.promo"));
    }

    @Test
    public void anOpenAdThatFailsToLoadLiftsTheCoverWithoutAnAd() throws Exception {
        MyApp app = (MyApp) rule.app();
        // INTERNAL_ERROR rather than NO_FILL; the open ad load is expected to report false.
        MobileAds.loadErrorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
        ActivityController<MainActivity> home = startApp();
        assertTrue(events.contains("loaded open false"));
        events.clear();
        home.pause().stop();
        idle(1000);
        app.startTime -= 21_000;
        home.restart().resume();
        idle(100);
        // On a return after 21 s, rootView is attached to the activity's decor view. It must be
        // gone 2.5 s later with no ad event recorded.
        assertSame(home.get().getWindow().getDecorView(), app.rootView.getParent());
        idle(2500);
        assertNull(app.rootView.getParent());
        assertTrue(events.isEmpty());
    }

    @Test
    public void billingAnswersUnpaidAndGrantsNoPendingPurchase() {
        List<String> results = new ArrayList<>();
        BillingListener listener = new BillingListener() {
            public void onBillingReady() {
                results.add("ready");
            }

            public boolean onPurchaseResult(boolean success, int productId, boolean canceled, String orderId, String token, String type) {
                results.add(productId + " " + success);
                return false;
            }
        };
        // Registers product 7 under the name premium. The finally block clears it and the
        // purchases so other tests start empty.
        Analytics.getInstance().products.add(new BillingProduct(7, "premium", 1));
        try {
            BillingManager unpaid = new BillingManager(rule.app(), listener);
            idle(100);
            // With no purchases, the manager only reports ready and its purchases list is empty.
            assertEquals(Arrays.asList("ready"), results);
            assertTrue(unpaid.purchases.isEmpty());
            // The test name calls this purchase pending; the second manager must report it as
            // product 7 with success false.
            PlayBillingClient.purchases.add(new Purchase("premium", "inapp", "order-1", "token-1", 2));
            new BillingManager(rule.app(), listener);
            idle(100);
            assertEquals(Arrays.asList("ready", "ready", "7 false"), results);
        } finally {
            Analytics.getInstance().products.clear();
            PlayBillingClient.purchases.clear();
        }
    }
}
