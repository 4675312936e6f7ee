/*
 * Drives the app's screens against the replacement server to download songs and to view the
 * downloaded, in-progress, recent and local lists. Every test starts from setUp, which binds the
 * music service, waits for the served config, overwrites some of its fields and builds the home
 * screen. The helpers move between screens by taking the intent one activity started and building
 * the next one from it. The download quota lives in preferences under DOWNLOAD_COUNT and drops by
 * one per download. The in-progress test swaps the repository provider for one whose HTTP client
 * holds download answers on latches, so it can cancel, pause and resume at known points.
 */
package com.ff.liu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ff.ads.AppComponent;
import com.ff.ads.AppConstants;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.DownloadManager;
import com.ff.ads.MusicRepository;
import com.ff.ads.PrefsUtil;
import com.ff.ads.RemoteConfig;
import com.ff.ads.Repository;
import com.ff.liu.newp.KeepAliveService;
import com.ff.liu.newp.MyApp;
import com.ff.liu.ui.MainActivity;
import com.ff.liu.ui.MusicActivity;
import com.ff.liu.ui.PlayActivity;
import com.ff.liu.ui.SousuoActivity;
import com.ff.liu.ui.YtSearchResultFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Downloading a song, the downloads in progress and the downloaded / recent / local lists, from
 * the app's screens against the replacement server, and the quota, cancel and failure rules they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    @Rule
    public AppTestRule rule = new AppTestRule();
    MainActivity main;
    KeepAliveService service;

    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    /** The served config once it arrived, with downloads shown, ads on and 3 downloads a reward. */
    @Before
    public void setUp() throws Exception {
        service = rule.bindMusicService();
        // The config comes from the server in the background; a non-null client version shows it
        // has been stored, so the override on the next line can't be replaced by a later arrival.
        assertTrue(rule.idleUntil(() -> config().getClientVersion() != null, 5000));
        setConfig("{media_type: 4, ad_review: 1, reward_time: 3}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RemoteConfig config() {
        return BaseMusicApplication.getInstance().getRemoteConfig();
    }

    /**
     * Turns the current config into JSON, replaces only the keys named in changes and parses the
     * result back, so every other field keeps its value. For example "{ad_reward: 0}" changes only
     * ad_reward. Gson's lenient parsing is what lets the keys go unquoted.
     */
    static void setConfig(String changes) {
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(config()).getAsJsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : JsonParser.parseString(changes).getAsJsonObject().entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        BaseMusicApplication.getInstance().setRemoteConfig(gson.fromJson(json, RemoteConfig.class), 1);
    }

    static MusicRepository repository() {
        return BaseMusicApplication.getInstance().getDbManager();
    }

    static AppComponent component() {
        return (AppComponent) ((MyApp) BaseMusicApplication.getInstance()).getAppComponent();
    }

    /**
     * 20 is the default when the key was never written, so the first download on a fresh install
     * leaves 19, as the first test expects.
     */
    static int count() {
        return PrefsUtil.getInt(BaseMusicApplication.getInstance(), "DOWNLOAD_COUNT", 20);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static File file(String id) {
        return new File(AppConstants.DOWNLOAD_DIR + id);
    }

    boolean downloaded(String id) throws InterruptedException {
        // Both the file on disk and the repository's downloaded mark are required, since either
        // one can appear before the other.
        return rule.idleUntil(() -> file(id).exists() && repository().isDownloaded(repository().getMusic(id)), 5000);
    }

    static void click(RecyclerView list, int position, int id) {
        // Position -1 only lays the list out so its view holders exist. An id of 0 clicks the
        // whole row, any other id clicks that child view, and the 100 ms of main looper afterwards
        // run the work the click posted.
        rowText(list, -1);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle(100);
    }

    static String rowText(RecyclerView list, int position) {
        // RecyclerView creates no view holders until it is laid out, and
        // findViewHolderForAdapterPosition would return null. AT_MOST 1920 lets the list take only
        // the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        if (position < 0) return null;
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.uy)).getText().toString();
    }

    <T extends android.app.Activity> T open(android.app.Activity from, Class<T> type) {
        // The intent that the given activity started must name the expected class; the next
        // activity is then built from that same intent, so its extras arrive as they do in the
        // app.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The music tab of a search from the home screen. */
    YtSearchResultFragment search(String query) throws InterruptedException {
        main.binding.searchBar.performClick();
        SousuoActivity search = open(main, SousuoActivity.class);
        search.binding.searchInput.setText(query);
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        YtSearchResultFragment music = search.youtubeSearchFragment;
        assertTrue(rule.idleUntil(() -> music.musicAdapter.getData().size() > 1, 5000));
        return music;
    }

    /** The search menu's download button on the row. */
    MusicEntity downloadFromMenu(YtSearchResultFragment results, int position) {
        // Clicking R.id.ks on a row must open the edit popup with its download group visible
        // before the group is clicked.
        click(results.mRvList, position, R.id.ks);
        assertTrue(results.editPopup.isShowing());
        assertEquals(View.VISIBLE, results.editPopup.mDownloadGroup.getVisibility());
        results.editPopup.mDownloadGroup.performClick();
        idle(100);
        // The row's song is read after the click so the caller can follow its id through the
        // download.
        return results.musicAdapter.getItem(position);
    }

    static List<String> ids(List<MusicEntity> musics) {
        List<String> ids = new ArrayList<>();
        for (MusicEntity m : musics) ids.add(m.getId());
        return ids;
    }

    @Test
    public void downloadTwoSongsFromTheSearchMenuIntoTheDownloadedList() throws Exception {
        YtSearchResultFragment results = search("love");
        MusicEntity first = downloadFromMenu(results, 0);
        assertEquals("Added to downloads", ShadowToast.getTextOfLatestToast());
        assertFalse(results.editPopup.isShowing());
        // The quota goes 20 to 19 here and to 18 after the second song.
        assertEquals(19, count());
        MusicEntity second = downloadFromMenu(results, 1);
        assertEquals(18, count());

        assertTrue(downloaded(first.getId()));
        assertTrue(downloaded(second.getId()));
        // Each downloaded file must equal the server's stub audio byte for byte.
        byte[] audio = Files.readAllBytes(new File("stubs/com/ff/server/audio.mp3").toPath());
        assertArrayEquals(audio, Files.readAllBytes(file(first.getId()).toPath()));
        assertArrayEquals(audio, Files.readAllBytes(file(second.getId()).toPath()));

        main.binding.downloadedEntry.performClick();
        MusicActivity list = open(main, MusicActivity.class);
        assertTrue(rule.idleUntil(() -> list.adapter.getData().size() == 2, 3000));
        // The downloaded list keeps the two songs in the order they were downloaded.
        assertEquals(List.of(first.getId(), second.getId()), ids(list.adapter.getData()));
        assertEquals("Downloaded", list.binding.titleBar.titleView.getText().toString());
    }

    @Test
    public void downloadFromThePlayerScreen() throws Exception {
        YtSearchResultFragment results = search("love");
        click(results.mRvList, 2, 0);
        MusicEntity song = results.musicAdapter.getItem(2);
        SousuoActivity search = (SousuoActivity) results.requireActivity();
        search.playerView.performClick();
        PlayActivity play = open(search, PlayActivity.class);
        idle(200);
        assertEquals(song.getTitle(), play.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, play.binding.downloadButton.getVisibility());

        play.binding.downloadButton.performClick();
        assertEquals(19, count());
        assertTrue(downloaded(song.getId()));
        assertEquals(View.GONE, play.binding.downloadButton.getVisibility());
    }

    @Test
    public void spentQuotaAsksForARewardedAdUnlessAnAdSwitchIsOff() throws Exception {
        PrefsUtil.putValue(rule.app(), "DOWNLOAD_COUNT", 0);
        YtSearchResultFragment results = search("love");
        MusicEntity song = downloadFromMenu(results, 0);
        // With the quota at zero no task is queued: a reward dialog appears instead, the popup
        // stays open and the count stays at 0.
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("Your free downloads are used up. Watch a short video to get 3 more downloads.",
                ((TextView) reward.findViewById(R.id.uq)).getText().toString());
        assertTrue(results.editPopup.isShowing());
        assertTrue(main.downloadManager.getTasks().isEmpty());
        assertEquals(0, count());

        // The rewarded ad adds 3, the download retried takes one.
        reward.findViewById(R.id.ut).performClick();
        // Traced: the reward adds 3 to 0, and the retried download takes one, which leaves the 2
        // checked below.
        idle(500);
        assertTrue(downloaded(song.getId()));
        assertEquals(2, count());
        assertFalse(results.editPopup.isShowing());

        // With the reward switch off the player downloads on, the count below zero.
        PrefsUtil.putValue(rule.app(), "DOWNLOAD_COUNT", 0);
        // With ad_reward switched off, the player's download goes ahead without a dialog and takes
        // the count from 0 to -1.
        setConfig("{ad_reward: 0}");
        click(results.mRvList, 1, 0);
        ((SousuoActivity) results.requireActivity()).playerView.performClick();
        PlayActivity play = open(results.requireActivity(), PlayActivity.class);
        idle(200);
        play.binding.downloadButton.performClick();
        assertEquals(-1, count());
        assertTrue(downloaded(results.musicAdapter.getItem(1).getId()));
    }

    static MusicEntity song(String id, String title) {
        MusicEntity song = new MusicEntity();
        song.setId(id);
        song.setTitle(title);
        song.setAuthor("Artist");
        return song;
    }

    /**
     * Waits at most five seconds and then goes on even if the latch was never released, so a held
     * answer can't hang the test. An interruption becomes an IOException, because the interceptor
     * and read may throw only that.
     */
    static void await(CountDownLatch latch) throws IOException {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    @Test
    public void downloadsInProgressShowProgressPauseResumeCancelAndFail() throws Exception {
        // The first file's answer is held until released; the second comes 1 KB at a time and is
        // held after its first KB.
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        AtomicInteger files = new AtomicInteger();
        AppComponent app = component();
        Repository real = app.repositoryProvider.get();
        // Only paths under /download/ are counted, in the order their requests arrive. Request 1
        // waits on first before its answer returns. Request 2's body is wrapped so each read takes
        // at most 1 KB, and its second read waits on second. Any later request passes through
        // unchanged.
        OkHttpClient held = real.getClient().newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            if (!chain.request().url().encodedPath().startsWith("/download/")) return response;
            int file = files.incrementAndGet();
            if (file == 1) await(first);
            if (file != 2) return response;
            Source slow = new ForwardingSource(response.body().source()) {
                int reads;

                @Override
                public long read(Buffer sink, long count) throws IOException {
                    // The first read goes through and the second one waits, so exactly 1024 bytes
                    // reach the part file before the hold, which is what the check further down
                    // expects.
                    if (reads++ == 1) await(second);
                    return super.read(sink, Math.min(count, 1024));
                }
            };
            // The original content type and length are kept on the new body, so the download can
            // still report its progress as a percentage.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(),
                    response.body().contentLength(), Okio.buffer(slow))).build();
        }).build();
        // Repositories made from now on reuse the real config and cache but hand out the held
        // client.
        app.repositoryProvider = () -> new Repository(real.config, app.cacheProvider.get()) {
            @Override
            public OkHttpClient getClient() {
                return held;
            }
        };
        MusicEntity cancelled = song("f6c725a23b6", "Summer Love");
        MusicEntity paused = song("0b5d8490cda", "Love Letter");
        MusicEntity failing = song("nosuchsong", "Missing");
        main.downloadService.startDownload(cancelled);
        main.downloadService.startDownload(paused);
        main.downloadService.startDownload(failing);

        // The downloaded list's title bar icon leads to the downloads in progress.
        main.binding.downloadedEntry.performClick();
        MusicActivity done = open(main, MusicActivity.class);
        assertTrue(rule.idleUntil(() -> done.binding.titleBar.rightImageView.getVisibility() == View.VISIBLE, 3000));
        done.binding.titleBar.rightImageView.performClick();
        MusicActivity list = open(done, MusicActivity.class);
        RecyclerView rows = list.binding.recyclerView;
        assertTrue(rule.idleUntil(() -> list.adapter.getData().size() == 3, 3000));
        assertEquals("Downloading", list.binding.titleBar.titleView.getText().toString());
        // The first download's request has reached the server and is being held, while the other
        // two wait their turn.
        assertTrue(rule.idleUntil(() -> files.get() == 1, 5000));
        assertEquals("Downloading", rowText(rows, 0));
        assertEquals("Waiting", rowText(rows, 1));

        // Cancelled while its file is on the way: the row, the file and the flags go.
        click(rows, 0, R.id.ks);
        // Cancelling the first row removes it at once, leaving the paused and failing songs in
        // that order.
        assertEquals(List.of(paused.getId(), failing.getId()), ids(list.adapter.getData()));
        // Releasing the held answer lets it reach a download that is already cancelled; the checks
        // below show that it leaves no file behind.
        first.countDown();
        assertTrue(rule.idleUntil(() -> "25%".equals(rowText(rows, 0)), 5000));
        // A click on the row's body pauses the download at 25%.
        click(rows, 0, 0);
        assertEquals("Paused 25%", rowText(rows, 0));
        // The paused download's second read can now go on, but its part file must still stop at
        // the first KB.
        second.countDown();

        // The unknown song fails and stays, to be tried again.
        assertTrue(rule.idleUntil(() -> "Download failed, tap to retry".equals(rowText(rows, 1)), 5000));
        // The cancelled song leaves no finished file, no part file and no entry in the downloaded
        // list.
        assertFalse(file(cancelled.getId()).exists());
        assertFalse(DownloadManager.partFile(cancelled.getId()).exists());
        assertFalse(ids(repository().getListMusics(AppConstants.SONG_LIST_DOWNLOAD)).contains(cancelled.getId()));
        assertEquals(1024, DownloadManager.partFile(paused.getId()).length());

        // Resumed from where it stopped.
        click(rows, 0, 0);
        // Clicking the paused row resumes it from the part file, and the joined file must match
        // the stub exactly.
        assertTrue(downloaded(paused.getId()));
        assertArrayEquals(Files.readAllBytes(new File("stubs/com/ff/server/audio.mp3").toPath()),
                Files.readAllBytes(file(paused.getId()).toPath()));
        // Finished rows drop out of the list, while the failed song stays so it can be tried
        // again.
        assertTrue(rule.idleUntil(() -> list.adapter.getData().size() == 1, 3000));
        assertEquals(failing.getId(), list.adapter.getItem(0).getId());
    }

    @Test
    public void recentAndLocalListsFromHome() throws Exception {
        File file = new File(rule.app().getFilesDir(), "local.mp3");
        // One byte is enough for the file to exist; its path becomes the local song's url.
        Files.write(file.toPath(), new byte[]{1});
        MusicEntity local = song("local-1", "Local One");
        local.setUrl(file.getAbsolutePath());
        repository().saveLocalMusics(List.of(local));
        repository().addRecent(song("f6c725a23b6", "Summer Love"));

        main.binding.recentEntry.performClick();
        MusicActivity recent = open(main, MusicActivity.class);
        assertTrue(rule.idleUntil(() -> recent.adapter.getData().size() == 1, 3000));
        assertEquals("f6c725a23b6", recent.adapter.getItem(0).getId());

        main.binding.localEntry.performClick();
        MusicActivity device = open(main, MusicActivity.class);
        assertTrue(rule.idleUntil(() -> device.adapter.getData().size() == 1, 3000));
        assertEquals("Local One", device.adapter.getItem(0).getTitle());
        // The local list shows no title bar icon, unlike the downloaded list that leads to the
        // downloads in progress.
        assertEquals(View.GONE, device.binding.titleBar.rightImageView.getVisibility());
    }
}
