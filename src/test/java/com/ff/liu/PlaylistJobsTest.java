/*
 * Drives the playlist screens end to end under Robolectric and checks both the on-screen adapters
 * and what the repository stores. The screens covered are creating, reordering, renaming and
 * deleting lists; a list's details and its song menu; choosing songs to add to another list;
 * adding the playing song from the player; and deleting from the play queue popup. setUp binds
 * KeepAliveService and takes the repository from MyApp before each test. One screen leads to the
 * next through open(), which takes the intent the previous activity started. layout() and idle()
 * run the main looper and lay out recycler views so row view holders exist before they are
 * clicked.
 */
package com.ff.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ff.ads.IMusicPlayer;
import com.ff.ads.MusicRepository;
import com.ff.liu.newp.KeepAliveService;
import com.ff.liu.newp.MyApp;
import com.ff.liu.ui.MainActivity;
import com.ff.liu.ui.MusicManagerActivity;
import com.ff.liu.ui.PlayActivity;
import com.ff.liu.ui.SonglistActivity;
import com.ff.liu.ui.SonglistDetailsActivity;
import com.ff.liu.ui.dialog.MusicListPopup;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Song actions (EditPopup), the song lists, a list's details and adding songs.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {
    /**
     * Per-test rule that supplies the application, the bound music service and idleUntil, which
     * polls a condition up to a timeout in milliseconds and returns whether it became true.
     */
    @Rule
    public AppTestRule rule = new AppTestRule();
    /**
     * Shared by every test in the class; started once before the first test.
     */
    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    /**
     * Used both to seed lists and songs directly and to check what the screens stored.
     */
    MusicRepository repo;
    KeepAliveService service;

    @Before
    public void setUp() {
        // The queue tests later call this service's onBind directly, and the player test reads its
        // currentEntity.
        service = rule.bindMusicService();
        repo = ((MyApp) rule.app()).getDbManager();
    }

    @Test
    public void listsAreCreatedReorderedRenamedAndDeletedFromTheListsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records a started intent; open() then builds the lists screen from it.
        main.binding.entryRow.performClick();
        SonglistActivity lists = (SonglistActivity) open(main, SonglistActivity.class);

        createList(lists, "Rock");
        createList(lists, "Pop");
        // Two creates give two rows, and the repository returns them in creation order, Rock
        // before Pop.
        assertTrue(rule.idleUntil(() -> lists.adapter.getData().size() == 2, 3000));
        assertEquals(Arrays.asList("Rock", "Pop"), names(repo.getAllPlaylists()));

        // drag Pop above Rock: the new order is stored and read back
        drag(lists.binding.recyclerView, lists.adapter, 1, 0);
        // Polled for up to 3 s rather than asserted once, then the adapter is checked to agree
        // with the stored order.
        assertTrue(rule.idleUntil(() -> names(repo.getAllPlaylists()).equals(Arrays.asList("Pop", "Rock")), 3000));
        assertEquals(Arrays.asList("Pop", "Rock"), names(lists.adapter.getData()));

        // rename Pop through the row's menu
        clickChild(lists.binding.recyclerView, 0, R.id.ks);
        // Clicking the ks child of row 0 showed lists.editPopup for Pop, so the rename applies to
        // Pop.
        lists.editPopup.mRenameGroup.performClick();
        idle();
        // The rename dialog is the newest dialog; its gm field takes the new name and its ut view
        // confirms.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.gm)).setText("Jazz");
        rename.findViewById(R.id.ut).performClick();
        // The stored names are checked only after the dialog has closed.
        assertTrue(rule.idleUntil(() -> !rename.isShowing(), 3000));
        assertEquals(Arrays.asList("Jazz", "Rock"), names(repo.getAllPlaylists()));
        assertEquals(Arrays.asList("Jazz", "Rock"), names(lists.adapter.getData()));

        // delete Rock
        clickChild(lists.binding.recyclerView, 1, R.id.ks);
        // The popup was opened for row 1, which is Rock after the reorder, so one row, Jazz,
        // remains.
        lists.editPopup.mDeleteGroup.performClick();
        assertTrue(rule.idleUntil(() -> lists.adapter.getData().size() == 1, 3000));
        assertEquals(Arrays.asList("Jazz"), names(repo.getAllPlaylists()));
    }

    @Test
    public void anEmptyListNameStoresNothing() throws Exception {
        SonglistActivity lists = Robolectric.buildActivity(SonglistActivity.class).setup().get();
        lists.binding.newSonglistItem.performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.gm)).setText("  ");
        popup.findViewById(R.id.ut).performClick();
        // The condition never holds, so this just lets 300 ms pass; the result is ignored.
        rule.idleUntil(() -> false, 300);
        assertTrue(popup.isShowing());
        assertEquals(lists.getString(R.string.songlist_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(repo.getAllPlaylists().isEmpty());
    }

    @Test
    public void detailsShowTheSongsInTheirSavedOrderAndOpenTheManager() throws Exception {
        SongListEntity list = seedList("Mix", "a", "b", "c");
        // openDetails waits until all three seeded songs are shown, in the order they were added.
        SonglistDetailsActivity details = openDetails(list);
        assertEquals(Arrays.asList("a", "b", "c"), ids(details.adapter.getData()));

        // Dragging row 0 to 2 takes two adjacent swaps: a,b,c becomes b,a,c, then b,c,a.
        drag(details.binding.recyclerView, details.adapter, 0, 2);
        assertTrue(rule.idleUntil(() -> ids(repo.getPlaylistMusics(list)).equals(Arrays.asList("b", "c", "a")), 3000));
        // A freshly built details screen reloads from the repository, so it shows the stored order
        // rather than the dragged adapter.
        assertEquals(Arrays.asList("b", "c", "a"), ids(openDetails(list).adapter.getData()));

        details.binding.manageButton.performClick();
        Intent manage = shadowOf(details).getNextStartedActivity();
        assertEquals(MusicManagerActivity.class.getName(), manage.getComponent().getClassName());
        // The list extra is compared by get_id, not by object.
        assertEquals(list.get_id(), ((SongListEntity) manage.getParcelableExtra("INTENT_KEY2")).get_id());
    }

    @Test
    public void songActionsChangeTheListOnlyWhenChosen() throws Exception {
        SongListEntity list = seedList("Mix", "a", "b", "c");
        SonglistDetailsActivity details = openDetails(list);

        // closing the menu without a choice removes nothing
        clickChild(details.binding.recyclerView, 1, R.id.ks);
        // The popup is shown for row 1, song b, and then dismissed with no choice made.
        assertTrue(details.editPopup.isShowing());
        details.editPopup.dismiss();
        rule.idleUntil(() -> false, 300);
        assertEquals(Arrays.asList("a", "b", "c"), ids(details.adapter.getData()));

        // add to playlist opens the lists screen to pick one for this song
        clickChild(details.binding.recyclerView, 1, R.id.ks);
        details.editPopup.mAddGroup.performClick();
        Intent add = shadowOf(details).getNextStartedActivity();
        // The add action starts a screen with INTENT_KEY 1 and the row's song, b, under
        // INTENT_KEY2; the list itself keeps its three rows.
        assertEquals(1, add.getIntExtra("INTENT_KEY", 0));
        assertEquals("b", ((MusicEntity) add.getParcelableExtra("INTENT_KEY2")).getId());
        rule.idleUntil(() -> false, 300);
        assertEquals(3, details.adapter.getData().size());

        // delete from the list
        clickChild(details.binding.recyclerView, 1, R.id.ks);
        details.editPopup.mDeleteGroup.performClick();
        assertTrue(rule.idleUntil(() -> !details.editPopup.isShowing(), 3000));
        assertTrue(rule.idleUntil(() -> ids(repo.getPlaylistMusics(list)).equals(Arrays.asList("a", "c")), 3000));
        assertEquals(Arrays.asList("a", "c"), ids(details.adapter.getData()));
        // The stored list's length drops from 3 to 2 along with its rows.
        assertEquals(2, repo.getPlaylist(list.get_id()).getLen());
    }

    @Test
    public void chosenSongsAreAddedToAnotherListOnce() throws Exception {
        SongListEntity source = seedList("Mix", "a", "b", "c");
        SongListEntity target = repo.createPlaylist("Target");
        // INTENT_KEY 0 with the source list under INTENT_KEY2 makes the manager show that list's
        // songs.
        MusicManagerActivity manager = Robolectric.buildActivity(MusicManagerActivity.class,
                new Intent(rule.app(), MusicManagerActivity.class).putExtra("INTENT_KEY", 0).putExtra("INTENT_KEY2", source))
                .setup().get();
        assertTrue(rule.idleUntil(() -> manager.adapter.getData().size() == 3, 3000));
        layout(manager.binding.recyclerView);

        // Tapping rows 0 and 2 chooses songs a and c, giving checkedCount 2.
        manager.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        manager.binding.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, manager.checkedCount);
        // the second add of the same songs stores no second row
        for (int add = 0; add < 2; add++) {
            manager.binding.addButton.performClick();
            // The pick screen shows two lists, Mix then Target, and position 1 picks Target.
            pickList((SonglistActivity) open(manager, SonglistActivity.class), 2, 1);
        }
        // After two adds, Target still holds a and c once each, and its stored length is 2.
        assertEquals(Arrays.asList("a", "c"), ids(repo.getPlaylistMusics(target)));
        assertEquals(2, repo.getPlaylist(target.get_id()).getLen());
    }

    @Test
    public void thePlayerScreenAddsThePlayingSongToAList() throws Exception {
        SongListEntity target = repo.createPlaylist("Target");
        repo.saveLocalMusics(songs("a", "b"));
        // Overlay drawing is reported as allowed for the rest of this test.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list qo shows the two saved local songs.
        RecyclerView home = main.findViewById(R.id.qo);
        assertTrue(rule.idleUntil(() -> home.getAdapter().getItemCount() == 2, 3000));
        layout(home);
        // Tapping row 1 plays b, which the service reports as its current entity.
        home.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("b", service.currentEntity.getId());

        // The oa view starts PlayActivity, and its title bar's right image must be visible to
        // offer the add.
        main.findViewById(R.id.oa).performClick();
        PlayActivity play = (PlayActivity) open(main, PlayActivity.class);
        assertEquals(View.VISIBLE, play.binding.titleBar.rightImageView.getVisibility());
        play.binding.titleBar.rightImageView.performClick();
        SonglistActivity lists = (SonglistActivity) open(play, SonglistActivity.class);
        // The lists screen opened this way is titled with dialog_add.
        assertEquals(lists.getString(R.string.dialog_add), lists.binding.topbar.titleView.getText().toString());
        // Target is the only list, so the pick is position 0 of 1.
        pickList(lists, 1, 0);
        assertEquals(Arrays.asList("b"), ids(repo.getPlaylistMusics(target)));
    }

    @Test
    public void withoutAListTheManagerOffersThePlayQueue() throws Exception {
        // Calling onBind on the service directly gives the same IMusicPlayer binder a client would
        // get, without a connection.
        IMusicPlayer player = IMusicPlayer.Stub.asInterface(service.onBind(new Intent(rule.app(), KeepAliveService.class)));
        // Sets the play queue to a and b, starting at index 0.
        player.selectFromList(songs("a", "b"), 0);
        // With no extras, the manager shows the play queue instead of a list.
        ActivityController<MusicManagerActivity> screen = Robolectric.buildActivity(MusicManagerActivity.class).setup();
        MusicManagerActivity manager = screen.get();
        assertEquals(Arrays.asList("a", "b"), ids(manager.adapter.getData()));

        // both chosen, then the screen is left and reloaded: nothing is chosen, and "all" chooses all
        layout(manager.binding.recyclerView);
        for (int i = 0; i < 2; i++) {
            manager.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // Pausing and resuming reloads the screen; the right text view then acts as choose-all,
        // and every row must end up checked.
        screen.pause().resume();
        manager.binding.topbar.rightTextView.performClick();
        for (MusicEntity music : manager.adapter.getData()) {
            assertTrue(music.isChecked());
        }
    }

    @Test
    public void deletingFromTheQueueRemovesOneRow() throws Exception {
        IMusicPlayer player = IMusicPlayer.Stub.asInterface(service.onBind(new Intent(rule.app(), KeepAliveService.class)));
        player.selectFromList(songs("a", "b", "c"), 0);
        // The queue popup needs a running activity; the details screen of a one-song list serves
        // as its host.
        SonglistDetailsActivity details = openDetails(seedList("Mix", "x"));
        MusicListPopup queue = new MusicListPopup(details);
        // The popup shows the player's queue, with a as the current song.
        queue.showMusicList(player.getMusicList(), "a");
        clickChild(queue.mRvList, 1, R.id.ks);
        queue.mEditPopup.mDeleteGroup.performClick();
        assertTrue(rule.idleUntil(() -> !queue.mEditPopup.isShowing(), 3000));
        // Deleting row 1 removes b from both the popup's adapter and the player's own queue.
        assertEquals(Arrays.asList("a", "c"), ids(queue.mAdapter.getData()));
        assertEquals(Arrays.asList("a", "c"), ids(player.getMusicList()));
    }

    // ---- helpers ----

    SongListEntity seedList(String name, String... songIds) {
        // Songs are added in argument order, and the tests compare later orders against that
        // order.
        SongListEntity list = repo.createPlaylist(name);
        repo.addMusicsToPlaylist(list, songs(songIds));
        return list;
    }

    /**
     * Builds unsaved entities whose id and title are both the given string, so ids() and titles
     * read back the same words.
     */
    static List<MusicEntity> songs(String... songIds) {
        List<MusicEntity> musics = new ArrayList<>();
        for (String id : songIds) {
            MusicEntity music = new MusicEntity();
            music.setId(id);
            music.setTitle(id);
            music.setAuthor("artist " + id);
            music.setPic("https://i.ytimg.com/vi/" + id + "/0.jpg");
            musics.add(music);
        }
        return musics;
    }

    SonglistDetailsActivity openDetails(SongListEntity list) throws InterruptedException {
        SonglistDetailsActivity details = Robolectric.buildActivity(SonglistDetailsActivity.class,
                new Intent(rule.app(), SonglistDetailsActivity.class).putExtra("INTENT_KEY", list)).setup().get();
        // Waits until the adapter holds as many rows as list.getLen() reports, then lays out so
        // row holders exist.
        assertTrue(rule.idleUntil(() -> details.adapter.getData().size() == list.getLen(), 3000));
        layout(details.binding.recyclerView);
        return details;
    }

    void createList(SonglistActivity lists, String name) throws InterruptedException {
        // Follows the same dialog steps as the empty-name test, but waits until the name shows in
        // the repository.
        lists.binding.newSonglistItem.performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.gm)).setText(name);
        popup.findViewById(R.id.ut).performClick();
        assertTrue(rule.idleUntil(() -> names(repo.getAllPlaylists()).contains(name), 3000));
    }

    /**
     * Picks the list at {@code position} of the {@code count} shown on the "Add to playlist" screen.
     */
    void pickList(SonglistActivity lists, int count, int position) throws InterruptedException {
        // Waits for exactly count lists, then taps one; a successful pick must finish the screen
        // and show the add_success toast.
        assertTrue(rule.idleUntil(() -> lists.adapter.getData().size() == count, 3000));
        layout(lists.binding.recyclerView);
        lists.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(rule.idleUntil(lists::isFinishing, 3000));
        assertEquals(lists.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts the screen the activity asked for, with its intent parcelled as the system does.
     */
    Activity open(Activity from, Class<? extends Activity> screen) {
        // Fails if no activity was started or a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back from position 0 gives the new screen
        // extras rebuilt through their creators, not the sender's objects. recycle() is called
        // only after the copy is fully read.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(screen, delivered).setup().get();
    }

    /**
     * Replays a drag through the adapter's DraggableModule: start on the moved holder, swap it one
     * position at a time, then end on the target holder.
     */
    void drag(RecyclerView view, BaseQuickAdapter<?, ?> adapter, int from, int to) {
        layout(view);
        RecyclerView.ViewHolder moving = view.findViewHolderForAdapterPosition(from);
        adapter.getDraggableModule().onItemDragStart(moving);
        // For example, from 1 to 0 the step is -1, so there is one move, between holders 1 and 0.
        int step = from < to ? 1 : -1;
        for (int i = from; i != to; i += step) {
            adapter.getDraggableModule().onItemDragMoving(view.findViewHolderForAdapterPosition(i),
                    view.findViewHolderForAdapterPosition(i + step));
            // Re-laying out after each swap makes findViewHolderForAdapterPosition return holders
            // at their new positions for the next step.
            layout(view);
        }
        // Ending the drag is the step after which the tests expect the new order to be stored.
        adapter.getDraggableModule().onItemDragEnd(view.findViewHolderForAdapterPosition(to));
    }

    void clickChild(RecyclerView view, int position, int childId) {
        layout(view);
        view.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
        // Idles after the click so a popup or dialog it opens is showing before the caller uses
        // it.
        idle();
    }

    static void layout(RecyclerView view) {
        // Runs pending main-looper work first so adapter changes are applied. It then measures and
        // lays out at exactly 1080 by 1920; without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static void idle() {
        // Advances the main looper's clock by 200 ms and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static List<String> names(List<SongListEntity> lists) {
        List<String> names = new ArrayList<>();
        for (SongListEntity list : lists) names.add(list.getName());
        return names;
    }

    static List<String> ids(List<MusicEntity> musics) {
        List<String> ids = new ArrayList<>();
        for (MusicEntity music : musics) ids.add(music.getId());
        return ids;
    }
}
