/*
 * Checks playback from the app's screens under Robolectric: songs are written as local mp3 files,
 * stored through the repository, and played from the home list, the mini player, the player
 * screen, the float video window and the sleep timer. Each result is read from the
 * KeepAliveService bound in setUp, from the repository or from PrefsUtil keys. Main-looper time is
 * advanced with idle or rule.idleUntil so posted updates and countdowns run. The last tests call
 * the binder and custom views directly to fix the rules for play modes, queue edits, the seek bar
 * and the playing indicator.
 */
package com.ff.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BaseMusicService;
import com.ff.ads.FloatPlayer;
import com.ff.ads.MusicRepository;
import com.ff.ads.PrefsUtil;
import com.ff.ads.RemoteConfig;
import com.ff.liu.newp.KeepAliveService;
import com.ff.liu.ui.MainActivity;
import com.ff.liu.ui.PlayActivity;
import com.ff.liu.ui.TimedActivity;
import com.ff.liu.ui.custom.PlayerView;
import com.ff.liu.ui.custom.VoisePlaying;
import com.library.musicplay.BaseSeekBar1;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Playing a song, the float video player and the sleep timer, run from the app's screens against
 * its own music service, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

    @Rule
    public AppTestRule rule = new AppTestRule();
    /**
     * A class rule, started once for all tests in the class.
     */
    @ClassRule
    public static ExternalResource server = AppTestRule.server();
    /**
     * The service bound in setUp; tests read its state fields such as currentEntity, playing,
     * playMode and sleepEndTime.
     */
    public KeepAliveService service;

    @Before
    public void setUp() throws Exception {
        rule.configServed();
        // The float video window needs overlay permission, so granting it here lets the video test
        // show that window.
        ShadowSettings.setCanDrawOverlays(true);
        service = rule.bindMusicService();
    }

    /** Local songs stored as the scan stores them, each a copy of the server's mp3. */
    List<MusicEntity> localSongs(String... titles) throws Exception {
        Application app = rule.app();
        // The path is relative to the working directory, and each title gets its own copy so every
        // song has a playable file.
        byte[] mp3 = Files.readAllBytes(new File("stubs/com/ff/server/audio.mp3").toPath());
        List<MusicEntity> songs = new ArrayList<>();
        for (String title : titles) {
            File file = new File(app.getFilesDir(), title + ".mp3");
            Files.write(file.toPath(), mp3);
            MusicEntity song = new MusicEntity();
            // Ids are "local-" plus the title, so titles must be unique within a test.
            song.setId("local-" + title);
            song.setTitle(title);
            song.setAuthor("Artist " + title);
            song.setUrl(file.getAbsolutePath());
            songs.add(song);
        }
        repository().saveLocalMusics(songs);
        // The list comes back from the repository as getLocalMusics reads it, not the objects
        // built above.
        return repository().getLocalMusics();
    }

    MusicRepository repository() {
        // The repository held by the application singleton, the same one the app's screens use.
        return BaseMusicApplication.getInstance().getDbManager();
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs every task that falls
     * due.
     */
    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    MusicEntity video(String id) {
        MusicEntity video = new MusicEntity();
        video.setId(id);
        video.setTitle("Video " + id);
        video.setAuthor("Channel");
        // Is_mv is 1, unlike localSongs' entries; with it set, playMusic opens the float player in
        // the video test.
        video.setIs_mv(1);
        video.setPic("https://i.ytimg.com/vi/" + id + "/hqdefault.jpg");
        return video;
    }

    @Test
    public void playSongsFromTheHomeList() throws Exception {
        localSongs("one", "two");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // 500 ms lets home load the stored songs before the list is measured.
        idle(500);
        RecyclerView list = home.get().findViewById(R.id.qo);
        // The RecyclerView only creates row views after measure and layout; without them
        // getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        idle(500);

        MusicEntity first = service.currentEntity;
        assertNotNull(first);
        assertTrue(service.playing);
        PlayerView mini = home.get().findViewById(R.id.oa);
        assertEquals(first.getTitle(), mini.titleText.getText().toString());
        // The mini player's play button is selected while the service is playing.
        assertTrue(mini.playButton.isSelected());

        // A second press pauses, and the button's selected state follows.
        mini.playButton.performClick();
        idle(200);
        assertFalse(service.playing);
        assertFalse(mini.playButton.isSelected());

        // Next moves to the other of the two songs and plays it at once.
        mini.nextButton.performClick();
        idle(200);
        assertNotEquals(first.getId(), service.currentEntity.getId());
        assertTrue(service.playing);
        assertEquals(service.currentEntity.getTitle(), mini.titleText.getText().toString());

        // The player screen: mode, seek, previous and the queue.
        mini.performClick();
        // The mini player's click starts PlayActivity, and that intent builds the screen.
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), open.getComponent().getClassName());
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, open).setup().get();
        idle(200);
        assertEquals(service.currentEntity.getTitle(), play.binding.titleText.getText().toString());

        // A single press from the default mode gives MODE_SINGLE, the first step of the cycle that
        // playModesPickNextAndPrevious walks.
        play.binding.playModeButton.performClick();
        assertEquals(BaseMusicService.MODE_SINGLE, service.playMode);
        assertEquals(R.drawable.iw, shadowOf(play.binding.playModeButton.getDrawable()).getCreatedFromResId());

        // A drag on the seek bar ends with a user change: the service seeks there.
        play.binding.seekBar.progressListener.onProgressChanged(play.binding.seekBar, 600, 600f, true, false);
        assertEquals(600, service.binder.getCurrentPosition(), 50);
        // the player's own thread reads the file's length
        assertTrue(rule.idleUntil(() -> play.binding.seekBar.getMax() > 0, 10000));
        // The bar's maximum is the player's duration.
        assertEquals(service.player.getDuration(), (long) play.binding.seekBar.getMax());

        play.binding.previousButton.performClick();
        idle(200);
        // Previous goes back to the first song.
        assertEquals(first.getId(), service.currentEntity.getId());

        play.binding.playListButton.performClick();
        idle(200);
        assertEquals(2, play.musicListPopup.mAdapter.getData().size());
        // The queue popup lists both songs and marks the first one as playing.
        assertEquals(first.getId(), play.musicListPopup.mAdapter.playingId);

        // Recent songs list the ones that started, newest first.
        assertEquals(first.getId(), repository().getRecentMusics().get(0).getId());
        // Two entries: one for each song that started.
        assertEquals(2, repository().getRecentMusics().size());
    }

    @Test
    public void videoOpensTheFloatPlayerSwitchesModesAndCloses() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        // Passing a video (Is_mv 1) opens the float player rather than the normal player.
        home.get().playMusic(video("vid1"), true);
        idle(200);

        FloatPlayer window = (FloatPlayer) BaseMusicApplication.getInstance().getFloatPlayer();
        // A parent on the lock view shows the window's views were attached.
        assertNotNull(window.screenLockView.getParent());
        assertEquals("vid1", window.currentEntity.getId());
        assertEquals("Channel", window.artistText.getText().toString());
        assertTrue(service.videoMode);

        // Its download icon takes the quota: none is left with the ad switches on, then one.
        BaseMusicApplication.getInstance().setRemoteConfig(new RemoteConfig(3, 1), 0);
        // With a count of 0 the click adds no task. With 1 it adds one and writes 0; the default
        // of 20 in the read proves the key was written.
        PrefsUtil.putValue(rule.app(), "DOWNLOAD_COUNT", 0);
        window.downloadButton.performClick();
        assertTrue(home.get().downloadManager.getTasks().isEmpty());
        PrefsUtil.putValue(rule.app(), "DOWNLOAD_COUNT", 1);
        window.downloadButton.performClick();
        assertEquals(0, PrefsUtil.getInt(rule.app(), "DOWNLOAD_COUNT", 20));
        assertEquals("vid1", home.get().downloadManager.getTasks().get(0).getId());

        window.hintLayout.performClick();
        // Tapping the hint layout sets viewState to 2, and the window stays showing.
        assertEquals(2, window.viewState);
        assertTrue(window.isShowing());

        window.lockIcon.performClick();
        // The lock icon sets viewState to 4.
        assertEquals(4, window.viewState);

        window.enterNormal();
        window.enterFullscreen();
        // enterNormal then enterFullscreen leaves viewState at 3.
        assertEquals(3, window.viewState);
        window.hide();
        assertFalse(window.isShowing());

        // Closing detaches the lock view and clears the service's current song and playing flag.
        window.closeIcon.performClick();
        idle(100);
        assertNull(window.screenLockView.getParent());
        assertNull(service.currentEntity);
        assertFalse(service.playing);
    }

    @Test
    public void sleepTimerCountsDownAndPausesPlayback() throws Exception {
        List<MusicEntity> songs = localSongs("one");
        // Selecting index 0 starts the first song, so the timer has something to pause.
        service.binder.selectFromList(songs, 0);
        idle(200);
        assertTrue(service.playing);

        TimedActivity timed = Robolectric.buildActivity(TimedActivity.class).setup().get();
        idle(200);
        timed.binding.fiveMinOption.performClick();
        assertTrue(timed.binding.fiveMinLabel.isSelected());
        // The five-minute option stores TIMEING_TYPE 1.
        assertEquals(1, PrefsUtil.getInt(timed, "TIMEING_TYPE", 0));
        idle(1000);
        assertEquals(View.VISIBLE, timed.binding.countdownText.getVisibility());
        // After 1 s of the 5 minutes, the countdown reads "04:5" plus one digit.
        assertTrue(timed.binding.countdownText.getText().toString().matches("04:5\\d"));

        // Once the five minutes pass, playback pauses, the countdown hides and TIMEING_TYPE goes
        // back to 0.
        idle(5 * 60 * 1000);
        assertFalse(service.playing);
        assertEquals(View.INVISIBLE, timed.binding.countdownText.getVisibility());
        assertEquals(0, PrefsUtil.getInt(timed, "TIMEING_TYPE", 0));
    }

    @Test
    public void customSleepTimeIsMinutesAndOffCancels() throws Exception {
        TimedActivity timed = Robolectric.buildActivity(TimedActivity.class).setup().get();
        idle(200);
        // the custom popup closed without a time keeps the saved choice
        timed.binding.fiveMinOption.performClick();
        timed.binding.customOption.performClick();
        // Clicking the popup's root closes it without a time.
        timed.timedPopup.rootView.performClick();
        idle(300);
        assertTrue(timed.binding.fiveMinLabel.isSelected());
        assertFalse(timed.binding.customLabel.isSelected());

        timed.binding.customOption.performClick();
        // "3" is read as minutes: 3 × 60 000 = 180 000 ms, and TIMEING_TYPE becomes 6.
        timed.timedPopup.mEtMinutes.setText("3");
        timed.timedPopup.clickView(timed.timedPopup.getContentView().findViewById(R.id.ut));
        assertTrue(timed.binding.customLabel.isSelected());
        assertEquals(6, PrefsUtil.getInt(timed, "TIMEING_TYPE", 0));
        // No looper time passes between setting and reading, so Robolectric's clock gives exactly
        // 180 000 ms left.
        long remaining = service.sleepEndTime - android.os.SystemClock.elapsedRealtime();
        assertEquals(180_000, remaining);

        timed.binding.offOption.performClick();
        // Off clears the end time to 0 and selects the off label.
        assertEquals(0, service.sleepEndTime);
        assertTrue(timed.binding.offLabel.isSelected());
    }

    /**
     * The player's seek bar takes its measured size without the spec's mode, and a finger on it
     * keeps its drag when the next song's first update comes after the last one ended at its end.
     */
    @Test
    public void theSeekBarMeasuresToItsSizeAndKeepsADragAcrossSongs() throws Exception {
        service.binder.selectFromList(localSongs("one"), 0);
        idle(200);
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        idle(200);
        BaseSeekBar1 bar = play.binding.seekBar;
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Measured values with state equal the plain sizes, so no too-small state bits are set
        // under AT_MOST.
        assertEquals(1080, bar.getMeasuredWidthAndState());
        assertEquals(200, bar.getMeasuredHeightAndState());
        bar.layout(0, 0, 1080, 200);

        // The first update has the old song at 1000 of 1000, its end; the second, 10 of 2000, is
        // the next song's first.
        play.onProgressUpdate(1000, 0, 1000);
        // The finger goes down on the thumb's x, halfway down the 200-pixel height.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.thumbX, 100, 0));
        play.onProgressUpdate(10, 0, 2000);
        assertTrue(bar.touching);
    }

    /** The playing row's bars change their heights a little each frame, also after 16 s of frames. */
    @Test
    public void thePlayingIndicatorMovesSmoothlyFrameAfterFrame() {
        // Built with null attributes and laid out at 30 × 30 so onDraw can size its bars.
        VoisePlaying indicator = new VoisePlaying(rule.app(), null);
        indicator.layout(0, 0, 30, 30);
        Canvas canvas = new Canvas(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        float before = 0;
        for (int frame = 0; frame < 600; frame++) {
            indicator.onDraw(canvas);
            float height = indicator.bars.get(0).getHeight();
            // Each height must be within 7.5 of the previous frame's, and the first frame is
            // compared with 0.
            assertEquals("frame " + frame, before, height, 7.5f);
            before = height;
        }
    }

    @Test
    public void playModesPickNextAndPrevious() throws Exception {
        List<MusicEntity> songs = localSongs("a", "b", "c");
        // Starting at index 2 ("c"), next wraps to "a" and previous wraps back to "c".
        service.binder.selectFromList(songs, 2);
        service.binder.playNext();
        assertEquals("a", service.currentEntity.getTitle());
        service.binder.playPrevious();
        assertEquals("c", service.currentEntity.getTitle());

        // The first switch gives single mode, so completion replays "c".
        service.binder.switchPlayMode();
        service.onCompleted();
        assertEquals("c", service.currentEntity.getTitle());

        // The second switch gives shuffle, and each of ten nexts must land on a different song
        // than the current one.
        service.binder.switchPlayMode();
        assertEquals(BaseMusicService.MODE_SHUFFLE, service.binder.getPlayMode());
        for (int i = 0; i < 10; i++) {
            String before = service.currentEntity.getId();
            service.binder.playNext();
            assertNotEquals(before, service.currentEntity.getId());
        }
        // The third switch returns to MODE_ORDER, closing the cycle order → single → shuffle →
        // order.
        service.binder.switchPlayMode();
        assertEquals(BaseMusicService.MODE_ORDER, service.binder.getPlayMode());
    }

    @Test
    public void queueEditsKeepTheCurrentEntry() throws Exception {
        List<MusicEntity> songs = localSongs("a", "b");
        service.binder.selectFromList(songs, 0);
        MusicEntity extra = localSongs("x").get(0);
        // With true, the extra song goes in right after the current one and becomes current: a, x,
        // b.
        service.binder.updateMusic(extra, true);
        assertEquals(Arrays.asList("a", "x", "b"), titles(service.binder.getMusicList()));
        assertEquals("x", service.currentEntity.getTitle());

        // Removing the current song moves current to the song that followed it, "b".
        service.binder.removeMusic(extra);
        assertEquals(Arrays.asList("a", "b"), titles(service.binder.getMusicList()));
        assertEquals("b", service.currentEntity.getTitle());

        // Removing a song that is not current leaves current as it was.
        service.binder.removeMusic(songs.get(0));
        assertEquals("b", service.currentEntity.getTitle());
        service.binder.removeMusic(songs.get(1));
        // Removing the last song empties the queue and clears current to null.
        assertNull(service.currentEntity);
        assertTrue(service.binder.getMusicList().isEmpty());
    }

    /**
     * Maps the songs to their titles so a queue can be compared with a plain list.
     */
    List<String> titles(List<MusicEntity> songs) {
        List<String> titles = new ArrayList<>();
        for (MusicEntity song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }
}
