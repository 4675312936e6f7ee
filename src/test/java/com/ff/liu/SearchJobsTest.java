/*
 * Drives online search from the home screen's search bar into SousuoActivity and its two result
 * tabs, free and music, against the class-rule server. The tests cover suggestions, paging,
 * refresh, a failed request, history and empty input. Each UI test must call openSearch first: it
 * binds the service, opens the screen and stores the activity and both tabs in fields that
 * searchFor and settled read. searchFor waits until both tabs' refresh layouts are idle before
 * typing, and settled counts a tab as done only when it is idle with the expected row count. One
 * test feeds JSON straight to the SearchConverterFactory parser, with no screen.
 */
package com.ff.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ff.ads.Album;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.SearchConverterFactory;
import com.ff.ads.SearchPage;
import com.ff.liu.ui.MainActivity;
import com.ff.liu.ui.SousuoActivity;
import com.ff.liu.ui.YtSearchResultFragment;
import com.ff.server.ReplacementServer;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search online: from the home screen's search bar to the result tabs, against the server
 * (its catalogue: 13 songs match "love", the music search pages by 10; nothing matches "xyzzy").
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    @Rule
    public AppTestRule rule = new AppTestRule();

    /**
     * Upper bound in milliseconds for every poll in this class.
     */
    static final long WAIT = 10000;
    /**
     * These three fields are null until openSearch sets them.
     */
    SousuoActivity search;
    YtSearchResultFragment free;
    YtSearchResultFragment music;

    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    /**
     * The search bar of the home screen opens the search screen.
     */
    void openSearch() {
        rule.bindMusicService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.searchBar.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The search bar click only records the intent; the search screen is then built from it.
        assertEquals(SousuoActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(SousuoActivity.class, intent).setup().get();
        free = search.freeSearchFragment;
        music = search.youtubeSearchFragment;
    }

    /**
     * Types the word and presses the keyboard's search key, once both tabs are at rest.
     */
    void searchFor(String word) throws InterruptedException {
        // Both tabs must be idle first; otherwise settled() could already match the end state of
        // the previous search.
        assertTrue(rule.idleUntil(() -> free.mSmartView.getState() == RefreshState.None
                && music.mSmartView.getState() == RefreshState.None, WAIT));
        search.binding.searchInput.setText(word);
        // Sends the keyboard's search action to the field as if the key had been pressed.
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * For example, settled(music, 10) becomes true once the first page of "love" has loaded and
     * the tab has stopped refreshing.
     */
    boolean settled(YtSearchResultFragment tab, int rows) {
        return tab.mSmartView.getState() == RefreshState.None && tab.musicAdapter.getData().size() == rows;
    }

    static List<String> titles(List<MusicEntity> musics) {
        List<String> titles = new ArrayList<>();
        for (MusicEntity m : musics) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    static List<String> words(List<HistoryEntity> history) {
        List<String> words = new ArrayList<>();
        for (HistoryEntity h : history) {
            words.add(h.getData());
        }
        return words;
    }

    List<String> storedHistory() {
        // Reads the words from the database, not from the screen's adapter.
        return words(BaseMusicApplication.getInstance().getDbManager().getHistory());
    }

    @Test
    public void searchSuggestsFindsPagesRemembersAndTellsOfNoResult() throws Exception {
        openSearch();
        search.binding.searchInput.setText("lo");
        // Typing "lo" alone, without pressing search, brings suggestions that include "love
        // letter".
        assertTrue(rule.idleUntil(() -> search.suggestAdapter.getData().contains("love letter"), WAIT));
        assertEquals(View.VISIBLE, search.binding.suggestionList.getVisibility());

        searchFor("love");
        // The free tab gets all 13 matches at once, while the music tab gets the first page of 10.
        assertTrue(rule.idleUntil(() -> settled(free, 13) && settled(music, 10), WAIT));
        assertEquals(View.INVISIBLE, search.binding.suggestionList.getVisibility());
        assertEquals(View.VISIBLE, search.binding.headerLayout.getVisibility());
        assertEquals("Summer Love", music.musicAdapter.getItem(0).getTitle());
        assertEquals(0, music.musicAdapter.getItem(0).getIs_mv());
        assertEquals(1, free.musicAdapter.getItem(0).getIs_mv());
        assertTrue(rule.idleUntil(() -> words(search.historyAdapter.getData()).equals(Arrays.asList("love")), WAIT));

        // A load-more is accepted because 13 matches exceed the first page. It brings rows 10 to
        // 12, after which no further load-more is accepted.
        assertTrue(music.mSmartView.autoLoadMore());
        assertTrue(rule.idleUntil(() -> settled(music, 13), WAIT));
        assertEquals(Arrays.asList("Love Me Slowly", "Secret Love Code", "Love Train Home"),
                titles(music.musicAdapter.getData()).subList(10, 13));
        assertFalse(music.mSmartView.autoLoadMore());

        searchFor("xyzzy");
        assertTrue(rule.idleUntil(() -> settled(free, 0) && settled(music, 0), WAIT));
        // Both tabs show their empty view, and the music tab's first child shows empty_list.
        assertTrue(music.musicAdapter.hasEmptyView() && free.musicAdapter.hasEmptyView());
        TextView empty = (TextView) music.musicAdapter.getEmptyLayout().getChildAt(0);
        assertEquals(search.getString(R.string.empty_list), empty.getText().toString());
        // The history lists the newest word first.
        assertTrue(rule.idleUntil(() -> words(search.historyAdapter.getData()).equals(Arrays.asList("xyzzy", "love")), WAIT));
    }

    /**
     * A page token belongs to one word's pages: a new word and a pull-to-refresh start again from
     * the first page.
     */
    @Test
    public void newWordAndRefreshStartFromTheFirstPage() throws Exception {
        openSearch();
        searchFor("love");
        assertTrue(rule.idleUntil(() -> settled(music, 10), WAIT));
        // A token is kept because "love" has more matches than one page holds.
        assertNotNull(music.nextPageToken);

        assertTrue(music.mSmartView.autoRefresh());
        // Waits up to 1 s for the refresh to start; otherwise settled(music, 10) would pass at
        // once on the rows already shown.
        rule.idleUntil(() -> music.mSmartView.getState() != RefreshState.None, 1000);
        assertTrue(rule.idleUntil(() -> settled(music, 10), WAIT));
        assertEquals("Summer Love", music.musicAdapter.getItem(0).getTitle());
        assertNotNull(music.nextPageToken);

        searchFor("city");
        // "city" has 4 matches, one page, so no token is left and load-more is refused.
        assertTrue(rule.idleUntil(() -> settled(music, 4), WAIT));
        assertTrue(titles(music.musicAdapter.getData()).contains("City Lights"));
        assertNull(music.nextPageToken);
        assertFalse(music.mSmartView.autoLoadMore());

        // the search page's own pull-to-refresh has no stored source to search again: it ends
        assertTrue(search.binding.refreshLayout.autoRefresh());
        // Only checks that the indicator returns to rest.
        assertTrue(rule.idleUntil(() -> search.binding.refreshLayout.getState() == RefreshState.None, WAIT));
    }

    /**
     * The playlist results' parser skips a playlist or shelf entry without an id or title and
     * keeps the entries after it.
     */
    @Test
    public void anEntryWithoutAnIdIsSkippedAndTheNextKept() throws Exception {
        // Each renderer's first entry is empty and its second is complete, so only the two
        // complete entries should survive parsing.
        String json = """
            {"contents": {
              "tabbedSearchResultsRenderer": {"tabs": [{"tabRenderer": {"content": {"sectionListRenderer": {"contents": [
                {"musicShelfRenderer": {"contents": [
                  {"musicResponsiveListItemRenderer": {}},
                  {"musicResponsiveListItemRenderer": {"navigationEndpoint": {"browseEndpoint": {"browseId": "MPREb1",
                    "browseEndpointContextSupportedConfigs": {"browseEndpointContextMusicConfig": {"pageType": "MUSIC_PAGE_TYPE_ALBUM"}}}},
                    "flexColumns": [{"musicResponsiveListItemFlexColumnRenderer": {"text": {"runs": [{"text": "Blue Hour"}]}}}]}}]}}]}}}}]},
              "twoColumnSearchResultsRenderer": {"primaryContents": {"sectionListRenderer": {"contents": [
                {"itemSectionRenderer": {"contents": [
                  {"playlistRenderer": {}},
                  {"playlistRenderer": {"title": {"simpleText": "City Nights"},
                    "viewPlaylistText": {"runs": [{"navigationEndpoint": {"browseEndpoint": {"browseId": "VLPLcitynights02"}}}]}}}]}}]}}}}}
            """;
        // The converter is used directly, with no annotations and no Retrofit instance.
        SearchPage page = (SearchPage) SearchConverterFactory.createDefault()
                .responseBodyConverter(SearchPage.class, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.get("application/json"), json));
        List<String> names = new ArrayList<>();
        // Albums come out in document order: the shelf's entry first, then the playlist's.
        for (Album album : page.getAlbums()) {
            names.add(album.getName());
        }
        assertEquals(Arrays.asList("Blue Hour", "City Nights"), names);
    }

    /**
     * A failed request stops both tabs' indicators: the music tab keeps its rows, the free tab
     * shows its empty list.
     */
    @Test
    public void failedSearchStopsTheIndicators() throws Exception {
        openSearch();
        searchFor("love");
        assertTrue(rule.idleUntil(() -> settled(free, 13) && settled(music, 10), WAIT));
        int closedPort;
        // Binding port 0 on loopback picks a free port; closing the socket leaves nothing
        // listening there, so requests to it fail.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ReplacementServer.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            searchFor("city");
            // Waits for the failing search to start before checking the end state.
            rule.idleUntil(() -> music.mSmartView.getState() != RefreshState.None, 1000);
            // The free tab empties, while the music tab keeps its 10 "love" rows.
            assertTrue(rule.idleUntil(() -> settled(free, 0) && settled(music, 10), WAIT));
            assertEquals("Summer Love", music.musicAdapter.getItem(0).getTitle());
        } finally {
            // Runs in finally, so it happens even when an assertion above fails.
            ReplacementServer.start();
        }
    }

    /**
     * A word searched again moves to the top instead of being stored twice; the row's delete
     * button removes it from the list and the database; a tap on a row searches it again.
     */
    @Test
    public void historyKeepsEachWordOnceNewestFirstAndDeletes() throws Exception {
        openSearch();
        for (String word : new String[]{"love", "xyzzy", "love"}) {
            searchFor(word);
            // Each search is awaited until its word is first in the stored history, so the next
            // search starts only after it is stored.
            assertTrue(rule.idleUntil(() -> !storedHistory().isEmpty() && storedHistory().get(0).equals(word), WAIT));
        }
        // The repeated "love" moved to the top instead of being stored a second time, leaving two
        // words.
        assertTrue(rule.idleUntil(() -> words(search.historyAdapter.getData()).equals(Arrays.asList("love", "xyzzy")), WAIT));
        assertEquals(Arrays.asList("love", "xyzzy"), storedHistory());

        // Going back shows the history list.
        search.onBackPressed();
        assertEquals(View.VISIBLE, search.binding.historyList.getVisibility());
        assertTrue(rule.idleUntil(() -> search.binding.historyList.findViewHolderForAdapterPosition(1) != null, WAIT));
        // The kl child of row 1 deletes "xyzzy". The adapter changes at once, while the database
        // is polled.
        search.binding.historyList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.kl).performClick();
        assertEquals(Arrays.asList("love"), words(search.historyAdapter.getData()));
        assertTrue(rule.idleUntil(() -> storedHistory().equals(Arrays.asList("love")), WAIT));

        // Tapping a history row puts its word in the input and searches it, so the music tab
        // settles at 10.
        search.binding.historyList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("love", search.binding.searchInput.getText().toString());
        assertTrue(rule.idleUntil(() -> settled(music, 10), WAIT));
    }

    /**
     * Empty input: the suggestions go away and the search key only shows the message.
     */
    @Test
    public void emptyInputShowsTheMessageAndSearchesNothing() throws Exception {
        openSearch();
        search.binding.searchInput.setText("lo");
        assertTrue(rule.idleUntil(() -> search.binding.suggestionList.getVisibility() == View.VISIBLE, WAIT));
        // Searching with empty input clears the suggestions and shows the empty_search toast.
        searchFor("");
        assertTrue(search.suggestAdapter.getData().isEmpty());
        assertEquals(View.INVISIBLE, search.binding.suggestionList.getVisibility());
        assertEquals(search.getString(R.string.empty_search), ShadowToast.getTextOfLatestToast());
        // Lets 300 ms pass, then checks that no search ran: the header stays hidden, there are no
        // rows and nothing is stored.
        rule.idleUntil(() -> false, 300);
        assertEquals(View.INVISIBLE, search.binding.headerLayout.getVisibility());
        assertTrue(music.musicAdapter.getData().isEmpty());
        assertTrue(storedHistory().isEmpty());
    }
}
