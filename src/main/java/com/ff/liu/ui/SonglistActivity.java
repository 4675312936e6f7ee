/*
 * Shows the user's songlists in a mode read from the launching intent: mode 0 browses and lets
 * rows be dragged into a new order, mode 1 adds one passed song to the tapped list, and mode 2
 * adds several passed songs. The presenter loads the lists and hands them back through
 * showSonglists. It is asked to reload on each MusicRefreshEvent from the bus, on refreshList and
 * after onNewIntent. onNewIntent reruns the mode setup with a fresh adapter. A successful add
 * shows a toast and leaves the screen.
 */
package com.ff.liu.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ff.liu.ui.dialog.EditPopup;
import com.ff.liu.ui.dialog.NewSonglistPopup;
import com.ff.ads.BaseMvpActivity;
import com.ff.ads.BusManager;
import org.greenrobot.eventbus.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.ff.ads.SonglistBinding;
import com.ff.ads.MusicRefreshEvent;
import com.ff.ads.SongListPresenter;
import com.ff.ads.SongListView;
import com.ff.ads.SonglistAdapter;
import com.ff.ads.ToastUtils;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择歌单
 */

public class SonglistActivity extends BaseMvpActivity<SongListPresenter> implements SongListView {

    public SonglistBinding binding;

    public SonglistAdapter adapter;

    public NewSonglistPopup newSonglistPopup;

    // 歌单页面类型
    // 0:查看歌单信息
    // 1:收藏到歌单
    // 2:添加歌单条目
    public int songlistType;

    /**
     * Set from INTENT_KEY2 only when the mode is 1; an intent in another mode leaves any earlier
     * value in place.
     */
    public MusicEntity selectedMusic;

    /**
     * Read from INTENT_KEY2 as a parcelable ArrayList, only when the mode is 2.
     */
    public List<MusicEntity> selectedMusics;

    /**
     * Built on the first edit tap and reused for later taps.
     */
    public EditPopup editPopup;

    @Override
    public void attachView() {
        component.visitSonglist(this);
    }

    @Override
    public View createContentView() {
        binding = SonglistBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {

        // Pairs with the unregister in onDestroy; without it refreshMusic never receives
        // MusicRefreshEvent and the list would not reload after changes.
        BusManager.getInstance().register(this);

        // A missing extra falls back to 0, the browse mode.
        songlistType = getIntent().getIntExtra("INTENT_KEY", 0);

        if (songlistType == 1) {
            selectedMusic = getIntent().getParcelableExtra("INTENT_KEY2");
            // Only modes 1 and 2 change the title; mode 0 keeps the layout's own title.
            binding.topbar.setMidTitleText(getString(R.string.dialog_add));
        } else if (songlistType == 2) {
            binding.topbar.setMidTitleText(getString(R.string.dialog_add));
            selectedMusics = getIntent().getParcelableArrayListExtra("INTENT_KEY2");
        }

        // Data starts null and rows arrive later through showSonglists; the adapter also receives
        // the mode.
        adapter = new SonglistAdapter(R.layout.bo, null, songlistType);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.recyclerView.setAdapter(adapter);

        setListeners();
    }

    public final void setListeners() {
        binding.newSonglistItem.setOnClickListener(this::showNewSonglistPopup);
        // Reordering is offered only when browsing, and a drag starts from the row view with id l0
        // rather than from a long press.
        if (songlistType == 0) {
            adapter.getDraggableModule().setToggleViewId(R.id.l0);
            adapter.getDraggableModule().setDragEnabled(true);
            adapter.getDraggableModule().setDragOnLongPressEnabled(false);
            adapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

                }

                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                    // The whole list in its new order goes to the presenter once the drag ends, so
                    // moves during the drag are not saved one by one.
                    presenter.saveSonglistOrder(adapter.getData());
                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

                }
            });
        }
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 0:查看歌单信息
        // 1:收藏到歌单
        // 2:添加歌单条目
        if (songlistType == 0) {
            // The tapped SongListEntity travels as a parcelable under INTENT_KEY, which
            // SonglistDetailsActivity reads in its initView.
            startActivityWithBrandSafety(this, new Intent(this, SonglistDetailsActivity.class)
                    .putExtra("INTENT_KEY", this.adapter.getItem(position)));
        } else if (songlistType == 1) {
            // On success the presenter calls back onAddSuccess, which closes this screen.
            presenter.addMusicToPlaylist(selectedMusic, this.adapter.getItem(position));
        } else if (songlistType == 2) {
            presenter.addMusicsToPlaylist(selectedMusics, this.adapter.getItem(position));
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only the child view with id ks reacts, binding the reused popup to the tapped songlist.
        if (id == R.id.ks) {
            if (editPopup == null)
                editPopup = new EditPopup(this);
            editPopup.bindSongList(this.adapter.getItem(position));
        }
    }

    private void showNewSonglistPopup(View view) {
        if (newSonglistPopup == null)
            newSonglistPopup = new NewSonglistPopup(this);
        // Null is passed as the list being edited, since this button starts a new songlist.
        newSonglistPopup.setEditingSongList(null);
    }

    @Override
    public void showSonglists(List<SongListEntity> songListEntities) {
        // Replaces the adapter's data with the presenter's result as a whole.
        adapter.setNewData(songListEntities);
    }

    @Override
    public void onDestroy() {
        BusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the reads below see the new mode and
        // extras instead of the first launch's.
        setIntent(intent);
        songlistType = getIntent().getIntExtra("INTENT_KEY", 0);
        if (songlistType == 1) {
            selectedMusic = getIntent().getParcelableExtra("INTENT_KEY2");
            binding.topbar.setMidTitleText(getString(R.string.dialog_add));
        } else if (songlistType == 2) {
            binding.topbar.setMidTitleText(getString(R.string.dialog_add));
            selectedMusics = getIntent().getParcelableArrayListExtra("INTENT_KEY2");
        }
        // A fresh adapter is built because the mode is given at construction; setListeners must
        // then run again so drag and click listeners attach to it.
        adapter = new SonglistAdapter(R.layout.bo, null, songlistType);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        setListeners();
        // The new adapter starts empty, so the lists are reloaded here.
        presenter.loadPlaylistsAsync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent event) {
        presenter.loadPlaylistsAsync();
    }

    @Override
    public void onAddSuccess() {
        ToastUtils.show(getString(R.string.add_success));
        // Returns to the caller once the song or songs were added.
        onBackPressed();
    }

    @Override
    public void refreshList() {
        presenter.loadPlaylistsAsync();
    }

    /**
     * Does nothing for a null intent; otherwise reports the intent to BrandSafetyUtils before
     * starting it.
     */
    public static void startActivityWithBrandSafety(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch is first passed to DetectTouchUtils; the normal dispatch result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
