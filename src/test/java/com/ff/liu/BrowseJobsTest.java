/*
 * Checks that building the launcher screen makes the app browse the replacement server's home
 * page, store it on the application and post a RefreshEvent on the app's bus. A Refreshes
 * subscriber counts the events. The test clears the page stored by the application's own start,
 * then polls the main looper until a page is back and an event has come, and checks the shelves
 * that the server's page yields.
 */
package com.ff.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ff.ads.Album;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BrowsePage;
import com.ff.ads.BusManager;
import com.ff.ads.NavButton;
import com.ff.ads.PrefsUtil;
import com.ff.ads.RefreshEvent;
import com.ff.ads.Song;
import com.ff.liu.ui.LoadingActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home browse content: the start's browse request to the server, its page stored by the
 * application and a RefreshEvent posted.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * Registered on the app's bus by the test. The count only ever rises, so the test waits for it
     * to pass zero rather than for an exact number.
     */
    public static class Refreshes {
        public int count;

        @Subscribe
        public void on(RefreshEvent event) {
            count++;
        }
    }

    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    @Test
    public void startBrowsesHomeShelvesStoresThemAndPostsRefresh() throws Exception {
        BaseMusicApplication app = BaseMusicApplication.getInstance();
        // The application's own start has browsed already; the launcher's start browses again.
        app.browsePage = null;
        Refreshes refreshes = new Refreshes();
        BusManager.getInstance().getBus().register(refreshes);
        rule.bindMusicService();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The wait covers both the stored page and the posted event, whichever comes last;
        // checking only one could read the page before the event was counted.
        assertTrue(rule.idleUntil(() -> app.browsePage != null && refreshes.count > 0, 5000));

        BrowsePage page = app.browsePage;
        assertEquals(3, page.getSections().size());
        List<String> songs = new ArrayList<>();
        for (Song song : page.getVideos()) {
            songs.add(song.getTitle());
        }
        assertEquals(10, songs.size());
        assertEquals(Arrays.asList("Summer Love", "Love Letter"), songs.subList(0, 2));
        List<String> playlists = new ArrayList<>();
        for (List<Album> shelf : page.getPlaylists().values()) {
            for (Album album : shelf) {
                playlists.add(album.getName());
            }
        }
        assertEquals(Arrays.asList("Love Songs", "City Nights", "Slow Days"), playlists);
        // Only the first banner shelf is checked, and it must hold six buttons.
        List<NavButton> genres = page.getBanners().values().iterator().next();
        assertEquals(6, genres.size());
        // The default true makes this fail if the flag was never written; the start must have
        // stored false under that key.
        assertFalse(PrefsUtil.getBoolean(app, "YOUTUBE_MUSIC_HEI", true));
    }
}
