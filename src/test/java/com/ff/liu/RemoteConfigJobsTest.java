/*
 * Checks how the app applies its remote config at startup and how the screens react to its
 * switches. The first test starts the app through AdsJobsTest and reads the resulting
 * RemoteConfig, the RES_TYPE and REMOTE_CONFIG preferences, the ad manager's readiness, and the
 * home and search views. The second test writes a config into REMOTE_CONFIG, reloads it through
 * presenterHolder, checks the search screen under it, then fetches from the server and expects the
 * fetched values to replace the saved ones.
 */
package com.ff.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ff.ads.AdMobManager;
import com.ff.ads.PrefsUtil;
import com.ff.ads.RemoteConfig;
import com.ff.liu.guanggao.BannerView;
import com.ff.liu.newp.MyApp;
import com.ff.liu.ui.MainActivity;
import com.ff.liu.ui.SousuoActivity;
import com.google.gson.JsonObject;
import com.lightmp3music.free.music.download.R;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The remote config: read from the server and the preferences as the app does at its
 * start, and its switches as the screens see them. This class serves a config with the ads under
 * review (so off), the lowest feature level and the banner refused by the ad switch.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigJobsTest {
    @Rule
    public AppTestRule rule = new AppTestRule();

    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    @BeforeClass
    public static void serve() throws ReflectiveOperationException {
        // Runs once before the tests; the first test expects ad_review 0, media_type 1 (stored as
        // RES_TYPE) and request_key "test-key" back from the app.
        JsonObject config = AdsJobsTest.servedConfig();
        config.addProperty("ad_review", 0);
        config.addProperty("media_type", 1);
        config.addProperty("ad_banner", 0);
        config.addProperty("search_native", 1);
        config.addProperty("request_key", "test-key");
    }

    /**
     * The first tab's title follows the media type: search_free is expected with type 1 and
     * search_free4 with type 4.
     */
    static String searchTab(SousuoActivity search) {
        return search.binding.tabLayout.getTitleView(0).getText().toString();
    }

    @Test
    public void theServedConfigIsSavedAndKeepsAdsAndDownloadsOff() throws Exception {
        MyApp app = (MyApp) rule.app();
        ActivityController<MainActivity> home = AdsJobsTest.startApp(rule);
        RemoteConfig config = app.getRemoteConfig();
        // The client version is compared with the same servedConfig() object the properties were
        // added to.
        assertEquals(AdsJobsTest.servedConfig().get("client_version").getAsString(), config.getClientVersion());
        assertEquals(0, config.getAdReview());
        assertEquals(1, PrefsUtil.getInt(app, "RES_TYPE", 0));
        assertTrue(PrefsUtil.getString(app, "REMOTE_CONFIG", "").contains("\"request_key\":\"test-key\""));
        assertFalse(AdMobManager.instance.isAppOpenAdAvailable());
        assertFalse(AdMobManager.instance.isInterstitialReady("full-admob-1"));
        assertEquals(View.GONE, home.get().binding.downloadedEntry.getVisibility());
        assertEquals(0, AdsJobsTest.returnHome(home).getChildCount());
        SousuoActivity search = AdsJobsTest.openSearch(home.get());
        assertEquals(app.getString(R.string.search_free), searchTab(search));
        BannerView banner = search.binding.bannerTop;
        // The search banner is expected to be invisible and to hold no ad view.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void aSavedConfigAppliesAtOnceKeepsARefusedAdTypeOffAndTheServersReplacesIt() throws Exception {
        MyApp app = (MyApp) rule.app();
        MainActivity main = AdsJobsTest.startApp(rule).get();
        // Waits until the app has turned banners off before writing the saved config. The saved
        // ad_banner 1 is then expected to read back as 0, while ad_native 1 is kept.
        assertTrue(rule.idleUntil(() -> !app.bannerEnabled, 3000));
        PrefsUtil.putValue(app, "REMOTE_CONFIG", "{\"media_type\":4,\"ad_review\":1,\"ad_banner\":1,\"ad_native\":1,\"search_native\":1}");
        // Applies the saved preference string at once, without waiting for a fetch.
        app.presenterHolder.reloadConfig();
        RemoteConfig saved = app.getRemoteConfig();
        assertEquals(4, saved.getMediaType());
        assertEquals(0, saved.getAdBanner());
        assertEquals(1, saved.getAdNative());
        SousuoActivity search = AdsJobsTest.openSearch(main);
        assertEquals(app.getString(R.string.search_free4), searchTab(search));
        // Visible but empty: the banner view is shown without any ad inside it.
        assertEquals(View.VISIBLE, search.binding.bannerTop.getVisibility());
        assertEquals(0, search.binding.bannerTop.getChildCount());
        app.presenterHolder.fetchRemoteConfig();
        // Fetching replaces media type 4 with the served 1, both in memory and in the
        // REMOTE_CONFIG preference.
        assertTrue(rule.idleUntil(() -> app.getRemoteConfig().getMediaType() == 1, 3000));
        assertTrue(PrefsUtil.getString(app, "REMOTE_CONFIG", "").contains("\"media_type\":1"));
    }
}
