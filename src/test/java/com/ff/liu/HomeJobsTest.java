/*
 * Checks the home, settings and local-list screens under Robolectric, reading the results back
 * from the app's repository, its preferences and the shown dialogs. Each test first sets up state:
 * songs and playlists in the repository, rows in an in-memory Rows provider, a remote config
 * parsed from JSON, or an installed sibling package. It then builds the activities and answers the
 * storage permission request by hand. Adapter contents are awaited with rule.idleUntil and a 3000
 * ms limit rather than checked right after setup. ShadowDialog keeps every dialog shown within one
 * test, so dialog counts after several visits are running totals.
 */
package com.ff.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.ff.ads.MusicRepository;
import com.ff.ads.PrefsUtil;
import com.ff.ads.RemoteConfig;
import com.ff.liu.newp.MyApp;
import com.ff.liu.ui.LoadingActivity;
import com.ff.liu.ui.MainActivity;
import com.ff.liu.ui.MusicActivity;
import com.ff.liu.ui.SettingActivity;
import com.ff.liu.ui.custom.StarView;
import com.google.gson.Gson;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home screen's lists and songs, the local scan, the visit's prompt and the sync from the
 * sibling app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The package name goes into the config's "package" field and into the shadow package manager,
     * and the URI's authority matches the one that sibling() registers Rows under, so the inserts
     * here reach the same provider the app queries.
     */
    static final String SIBLING = "com.example.sibling";
    static final String SIBLING_URI = "content://com.example.sibling.music/musics";

    @Rule
    public AppTestRule rule = new AppTestRule();
    /**
     * A class rule, so it starts once before the first test and stops after the last instead of
     * running around each test.
     */
    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    /**
     * The app's own repository, so rows written through it are the ones the screens load.
     */
    MusicRepository repo;

    @Before
    public void setUp() throws Exception {
        // Config is served and the music service bound before the repository is read, so every
        // test starts with both in place.
        rule.configServed();
        rule.bindMusicService();
        repo = ((MyApp) rule.app()).getDbManager();
    }

    @Test
    public void homeShowsSixListsAndTenSongsFromTheDbAfterTheSplash() throws Exception {
        // Eight playlists and twelve songs, more than home shows, so the asserts below prove home
        // stops at six lists and ten songs.
        for (int i = 1; i <= 8; i++) repo.createPlaylist("List " + i);
        List<MusicEntity> songs = new ArrayList<>();
        for (int i = 1; i <= 12; i++) songs.add(song("s" + i));
        repo.saveLocalMusics(songs);

        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advancing 4100 ms of main-looper time lets the splash start its next activity, and that
        // intent is what builds MainActivity here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Both adapters must be non-empty; idleUntil returns false if 3000 ms pass first, which
        // fails the assert.
        assertTrue(rule.idleUntil(() -> main.musicAdapter.getData().size() > 0 && main.playlistAdapter.getData().size() > 0, 3000));

        List<String> names = new ArrayList<>();
        for (SongListEntity list : main.playlistAdapter.getData()) names.add(list.getName());
        assertEquals(List.of("List 1", "List 2", "List 3", "List 4", "List 5", "List 6"), names);
        // Collecting ids in a set means a song shown twice would bring the count below 10.
        Set<String> ids = new HashSet<>();
        for (MusicEntity music : main.musicAdapter.getData()) ids.add(music.getId());
        assertEquals(10, ids.size());
        // Checks the adapter attached to the RecyclerView as well, not only the field.
        assertEquals(10, main.binding.musicRecyclerView.getAdapter().getItemCount());

        // the storage request is refused: no scan, the stored songs stay, no sync offer
        answerPermission(main, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, repo.getLocalMusics().size());
        // The flag stays false after a refusal; in the grant test it is true once the sync has
        // run.
        assertFalse(PrefsUtil.getBoolean(main, "FIRST_LUNCH3", false));
    }

    @Test
    public void theScanAfterTheGrantStoresTheDevicesMusicAndReloadsHome() throws Exception {
        // "media" is MediaStore's authority, so inserts on EXTERNAL_CONTENT_URI and the app's scan
        // both land in this provider's media table.
        Robolectric.setupContentProvider(Rows.class, "media");
        // "%02d" gives titles "Track 01" to "Track 12"; the extra "Ringtone" row has is_music 0
        // and must be left out of the scan.
        for (int i = 1; i <= 12; i++) insertAudio(String.format("Track %02d", i), 1);
        insertAudio("Ringtone", 0);

        // Built directly, without the splash, so the permission request comes from this activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPermission(main, true);
        // Home shows 10 of the 12 scanned songs, the same cap as with stored songs.
        assertTrue(rule.idleUntil(() -> main.musicAdapter.getData().size() == 10, 3000));

        List<MusicEntity> local = repo.getLocalMusics();
        assertEquals(12, local.size());
        MusicEntity first = null;
        for (MusicEntity music : local) {
            assertFalse(music.getTitle().equals("Ringtone"));
            if (music.getTitle().equals("Track 01")) first = music;
        }
        assertEquals("Artist", first.getAuthor());
        // The duration of 185000 ms is 185 s, which is 3 min 5 s, shown as "03:05".
        assertEquals("03:05", first.getTime());
        // The URL is the _data path that insertAudio built from the title.
        assertEquals("/sdcard/Music/Track 01.mp3", first.getUrl());
        assertTrue(first.getIsLocalMusic());

        // the local list shows all the scanned songs
        main.binding.localEntry.performClick();
        // rule.started() gives the intent from the click, so the local list is opened the way the
        // entry opens it.
        MusicActivity device = Robolectric.buildActivity(MusicActivity.class, rule.started()).setup().get();
        assertTrue(rule.idleUntil(() -> device.adapter.getData().size() == 12, 3000));
    }

    @Test
    public void aServerMessageComesFirstThenAForcedUpdateWithoutLater() {
        // This config holds both a server message and a mandatory update, yet only one dialog
        // shows: the message.
        config("{\"prompt_type\":1,\"prompt_content\":\"We moved\",\"new_domain\":\"https://new.example/\",\"mandatory_up\":1,\"upgrade\":9}");
        visit();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("We moved", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens new_domain as the started intent's data.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://new.example/", rule.started().getDataString());

        config("{\"mandatory_up\":1,\"mandatory_content\":\"Update now\",\"upgrade\":9}");
        visit();
        // Two is the total over both visits, so this visit adds only the update dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Update now", ((TextView) update.findViewById(R.id.update_message)).getText().toString());
        // With mandatory_up set, the cancel button is gone.
        assertEquals(View.GONE, update.findViewById(R.id.update_cancel).getVisibility());
        update.findViewById(R.id.update_ok).performClick();
        assertEquals("market://details?id=" + rule.app().getPackageName(), rule.started().getDataString());
        // After OK the store page opens but the dialog stays up, so a mandatory update can't be
        // dismissed.
        assertTrue(update.isShowing());
    }

    @Test
    public void anOptionalUpdateIsOfferedOncePerVersionAndTakesTheRatingsTurn() {
        config("{\"upgrade\":2,\"upgrade_message\":\"New player\"}");
        // A RATINGMAIN_ of 2 makes this visit one where the rating would show, as the rating test
        // relies on; the update takes its turn instead.
        PrefsUtil.putValue(rule.app(), "RATINGMAIN_", 2);
        visit();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("New player", ((TextView) update.findViewById(R.id.update_message)).getText().toString());
        // No R.id.sg view is found, and the rating dialog has one, so this is the update dialog.
        assertNull(update.findViewById(R.id.sg));
        update.findViewById(R.id.update_cancel).performClick();
        // 300 ms lets the dismissal finish before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(update.isShowing());
        // UPGRADE_MAIN now holds 2, the offered version; the default of 1 proves the key was
        // written.
        assertEquals(2, PrefsUtil.getInt(rule.app(), "UPGRADE_MAIN", 1));
        // the same version is not offered on the next visit; a newer one is
        visit();
        // Still one in total: version 2 is already recorded.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        config("{\"upgrade\":3,\"upgrade_message\":\"New player\"}");
        visit();
        // Version 3 is above the recorded 2, so the update is offered again.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theRatingShowsOnTheThirdVisitOnlyAndNeverOnceGiven() {
        // Visits 1 and 2 show nothing and visit 3 shows the rating. Visit 4 adds no dialog, so the
        // total stays 1.
        for (int visit = 1; visit <= 4; visit++) {
            visit();
            assertEquals(visit >= 3 ? 1 : 0, ShadowDialog.getShownDialogs().size());
        }
        Dialog rating = ShadowDialog.getShownDialogs().get(0);
        StarView stars = rating.findViewById(R.id.sg);
        // Index 2 is the third star; three stars give a toast and open no page.
        stars.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        rating.findViewById(R.id.ut).performClick();
        assertEquals(rule.app().getString(R.string.good_toast), ShadowToast.getTextOfLatestToast());
        assertNull(rule.started());
        assertTrue(PrefsUtil.getBoolean(rule.app(), "RATINGGO", false));

        // Even with the count back at the showing point, RATINGGO being true keeps the rating
        // away.
        PrefsUtil.putValue(rule.app(), "RATINGMAIN_", 2);
        visit();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // five stars open the store page
        PrefsUtil.putValue(rule.app(), "RATINGGO", false);
        PrefsUtil.putValue(rule.app(), "RATINGMAIN_", 2);
        visit();
        rating = ShadowDialog.getLatestDialog();
        ((StarView) rating.findViewById(R.id.sg)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        rating.findViewById(R.id.ut).performClick();
        // ButterKnife's click debounce is re-armed by a posted runnable
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + rule.app().getPackageName(), rule.started().getDataString());
        assertTrue(PrefsUtil.getBoolean(rule.app(), "RATINGGO", false));
    }

    @Test
    public void theFirstGrantSyncsTheSiblingsSongsAndTheListsReload() throws Exception {
        // The sibling is set up before the activity is built, so config, package and provider
        // exist when the grant arrives.
        sibling();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPermission(main, true);
        // The sync popup is already up right after the grant, before any idling.
        assertTrue(main.syncPopup.isShowing());
        // Waits until the popup has closed and the synced list has loaded.
        assertTrue(rule.idleUntil(() -> !main.syncPopup.isShowing() && !main.playlistAdapter.getData().isEmpty(), 3000));

        SongListEntity synced = main.playlistAdapter.getData().get(0);
        assertEquals("Sibling list", synced.getName());
        List<MusicEntity> musics = repo.getPlaylistMusics(synced);
        // The two rows inserted by sibling() end up in the synced list.
        assertEquals(2, musics.size());
        assertEquals("Shared song 1", musics.get(0).getTitle());
        assertTrue(PrefsUtil.getBoolean(main, "FIRST_LUNCH3", false));
    }

    @Test
    public void theSettingsSyncItemSyncsOnlyWhenTheSiblingIsInstalled() throws Exception {
        // The config names the sibling, but the package is not installed yet.
        config("{\"package\":\"" + SIBLING + "\"}");
        // visit() returns the new MainActivity, whose settings button starts SettingActivity.
        visit().binding.settingsButton.performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, rule.started()).setup().get();
        settings.binding.syncItem.performClick();
        // Without the package installed, the sync item only shows the "no app" toast.
        assertEquals(rule.app().getString(R.string.sync_no_app), ShadowToast.getTextOfLatestToast());

        sibling();
        settings.binding.syncItem.performClick();
        // The done message is formatted with the count of synced songs, 2.
        String done = rule.app().getString(R.string.sync_done, 2);
        assertTrue(rule.idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals("Sibling list", repo.getAllPlaylists().get(0).getName());
    }

    /**
     * Writes a config naming the sibling's package, list title and provider URI, installs that
     * package in the shadow package manager, and fills a new Rows provider with two songs.
     */
    void sibling() {
        config("{\"package\":\"" + SIBLING + "\",\"sync_title\":\"Sibling list\",\"sync_url\":\"" + SIBLING_URI + "\"}");
        PackageInfo info = new PackageInfo();
        info.packageName = SIBLING;
        shadowOf(rule.app().getPackageManager()).installPackage(info);
        // Each call builds a new Rows with its own in-memory database, so the rows here are
        // separate from any media rows.
        Robolectric.setupContentProvider(Rows.class, "com.example.sibling.music");
        for (int i = 1; i <= 2; i++) {
            ContentValues values = new ContentValues();
            // Columns are named by the DAO's property column names, matching the table that
            // MusicEntityDao.createTable makes in Rows.
            values.put(MusicEntityDao.Properties.Id.columnName, "sib" + i);
            values.put(MusicEntityDao.Properties.Title.columnName, "Shared song " + i);
            values.put(MusicEntityDao.Properties.Is_mv.columnName, 0);
            values.put(MusicEntityDao.Properties.IsLocalMusic.columnName, 0);
            values.put(MusicEntityDao.Properties.IsDownload.columnName, 1);
            values.put(MusicEntityDao.Properties.IsDownloadSuccess.columnName, 1);
            rule.app().getContentResolver().insert(Uri.parse(SIBLING_URI), values);
        }
    }

    /**
     * Each call builds a fresh MainActivity; dialogs from earlier calls stay in ShadowDialog's
     * list.
     */
    MainActivity visit() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Gson fills a RemoteConfig from the JSON, and the app takes it through setRemoteConfig.
     */
    void config(String json) {
        ((MyApp) rule.app()).setRemoteConfig(new Gson().fromJson(json, RemoteConfig.class), 0);
    }

    /**
     * Takes the activity's last permission request, which must exist, and feeds back one result
     * per requested permission through the activity's own callback.
     */
    void answerPermission(MainActivity main, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // On a grant, the shadow app is also given write access, so later permission checks agree
        // with the result passed in.
        if (granted) shadowOf(rule.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Inserts one MediaStore audio row; the column constants' values are the column names of the
     * media table in Rows.
     */
    void insertAudio(String title, int isMusic) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, "Artist");
        values.put(MediaStore.Audio.Media.DURATION, 185000L);
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        rule.app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Only the id and title are set, enough for the repository to store the song and for home to
     * list it.
     */
    static MusicEntity song(String id) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("Song " + id);
        return music;
    }

    /**
     * The device's media store ("media") and the sibling app's song provider, on one in-memory
     * database.
     */
    public static class Rows extends ContentProvider {
        /**
         * Created in onCreate, so each registered instance has its own database that lasts as long
         * as the instance.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database, and both tables are made in
            // every instance, whichever authority it serves.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, duration INTEGER, _data TEXT, is_music INTEGER)");
            MusicEntityDao.createTable(new StandardDatabase(db), false);
            return true;
        }

        /**
         * The "media" authority maps to the media table; every other authority maps to the
         * MusicEntity table.
         */
        String table(Uri uri) {
            return "media".equals(uri.getAuthority()) ? "media" : MusicEntityDao.TABLENAME;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Passes the arguments through, with no grouping or having clause.
            return db.query(table(uri), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the URI with the new row id that db.insert gave appended.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Always returns 0 and removes nothing; update below does the same.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
