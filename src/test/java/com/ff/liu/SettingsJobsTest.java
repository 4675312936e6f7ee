/*
 * Drives the settings screen as a user would: it is opened through MainActivity's settings button,
 * its items are clicked, and Robolectric builds each next screen from the intent that
 * rule.started() returns. The checks then read view text, toasts, loaded URLs and the feedback
 * list held by ReplacementServer. The config is served before each test, or, for the rate item,
 * set directly on MyApp.
 */
package com.ff.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ff.ads.RemoteConfig;
import com.ff.liu.newp.MyApp;
import com.ff.liu.ui.EmailActivity;
import com.ff.liu.ui.MainActivity;
import com.ff.liu.ui.SettingActivity;
import com.ff.liu.ui.TimedActivity;
import com.ff.liu.ui.WebActivity;
import com.ff.server.ReplacementServer;
import com.google.gson.Gson;
import com.lightmp3music.free.music.download.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * From the settings screen: feedback, the legal pages, rate, share and update.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public AppTestRule rule = new AppTestRule();
    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    /**
     * JUnit applies the rules around this method, so the rule's own setup has already run when the
     * config is served and the service bound.
     */
    @Before
    public void setUp() throws Exception {
        rule.configServed();
        rule.bindMusicService();
    }

    @Test
    public void theSettingsShowTheTimerAndTheirItemsOpenTheirScreens() throws Exception {
        SettingActivity settings = settings();
        assertEquals("V 1.0", settings.binding.versionText.getText().toString());
        // A sleep time of 90 is shown as 01:30, that is 90 split into 1 and 30 (1 × 60 + 30).
        settings.timerService.setSleepTime(90);
        // The text is read only after the main looper has run its pending work, where the timer's
        // change can reach the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:30", settings.binding.timerText.getText().toString());
        assertEquals(View.VISIBLE, settings.binding.timerText.getVisibility());
        // A time of 0 keeps the view in the layout but hides it: INVISIBLE, not GONE.
        settings.timerService.setSleepTime(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, settings.binding.timerText.getVisibility());
        settings.binding.timedItem.performClick();
        assertEquals(TimedActivity.class.getName(), rule.started().getComponent().getClassName());
        settings.binding.emailItem.performClick();
        assertEquals(EmailActivity.class.getName(), rule.started().getComponent().getClassName());
        // The share item leads to this app's own store page, built from its package name.
        settings.binding.shareItem.performClick();
        assertEquals("market://details?id=" + rule.app().getPackageName(), rule.started().getDataString());
        settings.binding.extraItem.performClick();
        assertNull(rule.started());
    }

    @Test
    public void twoFeedbacksAreSentAndAnEmptyContentIsRefused() throws Exception {
        SettingActivity settings = settings();
        String[][] sent = {{"Crash", "It closed on play"}, {"Idea", "Add lyrics"}};
        for (String[] feedback : sent) {
            // Each pass opens a new feedback screen from settings. A send counts as done when that
            // screen finishes and the success toast is the latest one.
            EmailActivity email = send(settings, feedback[0], feedback[1]);
            assertTrue(rule.idleUntil(email::isFinishing, 5000));
            assertEquals(rule.app().getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        }
        // Empty content is refused: the failure toast appears within the wait while the screen
        // stays open.
        EmailActivity email = send(settings, "Empty", "");
        String failed = rule.app().getString(R.string.feedback_failed);
        assertTrue(rule.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(email.isFinishing());

        // The server holds only the two accepted feedbacks, in send order, each as title then
        // content; the empty one never arrives.
        List<String> stored = new ArrayList<>();
        for (String[] feedback : ReplacementServer.feedback) stored.add(feedback[0] + "/" + feedback[1]);
        assertEquals(List.of("Crash/It closed on play", "Idea/Add lyrics"), stored);
    }

    @Test
    public void theFeedbackFieldsAreCutPastTheirLimits() {
        EmailActivity email = Robolectric.buildActivity(EmailActivity.class).setup().get();
        // 60 characters stay whole and 61 are cut back to 60, so 60 is the title limit; 520
        // content characters become 500.
        email.binding.titleEdit.setText("t".repeat(60));
        assertEquals(60, email.binding.titleEdit.getText().length());
        email.binding.titleEdit.setText("t".repeat(61));
        assertEquals(60, email.binding.titleEdit.getText().length());
        email.binding.contentEdit.setText("c".repeat(520));
        assertEquals(500, email.binding.contentEdit.getText().length());
    }

    @Test
    public void eachLegalPageOpensInTheWebViewWithItsTitle() {
        SettingActivity settings = settings();
        // Each row holds the item to click, the title string the web screen must show and the URL
        // it must load.
        Object[][] pages = {{settings.binding.policyItem, R.string.mine_policy, "http://policy.example"},
                {settings.binding.termsItem, R.string.mine_terms, "http://policy.example/terms.html"},
                {settings.binding.copyrightItem, R.string.mine_banquan, "http://policy.example/copyright.html"}};
        for (Object[] page : pages) {
            ((View) page[0]).performClick();
            // The web screen is built from the intent the click started, so its title and URL can
            // only come through that intent.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, rule.started()).setup().get();
            assertEquals(settings.getString((Integer) page[1]), web.binding.topbar.titleView.getText().toString());
            assertEquals(page[2], shadowOf(web.webview).getLastLoadedUrl());
        }
    }

    @Test
    public void theRateItemOpensTheStoreOnlyForANewerVersion() {
        SettingActivity settings = settings();
        // An upgrade value of 0 or 1 counts as no newer version: the latest-version toast shows
        // and no screen starts.
        for (int latest : new int[]{0, 1}) {
            config("{\"upgrade\":" + latest + "}");
            settings.binding.rateItem.performClick();
            assertEquals(rule.app().getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
            assertNull(rule.started());
        }
        config("{\"upgrade\":2}");
        settings.binding.rateItem.performClick();
        assertEquals("market://details?id=" + rule.app().getPackageName(), rule.started().getDataString());
    }

    /** Settings as the app opens them: from the home screen's settings button. */
    SettingActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.settingsButton.performClick();
        return Robolectric.buildActivity(SettingActivity.class, rule.started()).setup().get();
    }

    /**
     * Opens feedback from settings, fills both fields and taps the toolbar's right text, the send
     * action. It returns before any result, so callers wait for the toast or the finish.
     */
    EmailActivity send(SettingActivity settings, String title, String content) {
        settings.binding.emailItem.performClick();
        EmailActivity email = Robolectric.buildActivity(EmailActivity.class, rule.started()).setup().get();
        email.binding.titleEdit.setText(title);
        email.binding.contentEdit.setText(content);
        email.binding.emailToolbar.rightTextView.performClick();
        return email;
    }

    /**
     * Parses the JSON into a RemoteConfig with Gson and gives it to MyApp with 0 as the second
     * argument, where the start tests pass 1.
     */
    void config(String json) {
        ((MyApp) rule.app()).setRemoteConfig(new Gson().fromJson(json, RemoteConfig.class), 0);
    }
}
