/*
 * Shows one songlist, passed as a parcelable under INTENT_KEY, with its name, cover and songs. The
 * presenter loads the songs and hands them back through showSongs. Rows can be dragged from the l0
 * handle, and the new order is saved together with the songlist. A MusicRefreshEvent re-reads the
 * songlist from the database by id and reloads both header and songs, while a NowPlayingEvent
 * marks the playing row. As the app bar collapses the header views fade, and the two ad views are
 * shown or loaded according to the remote config ad mode.
 */
package com.ff.liu.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ff.liu.ui.dialog.EditPopup;
import com.ff.ads.AppUtils;
import com.ff.ads.AudioCover;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BaseMvpActivity;
import com.ff.ads.BusManager;
import com.ff.ads.NowPlayingEvent;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.ff.ads.MusicListAdapter;
import com.ff.ads.MusicRefreshEvent;
import com.ff.ads.SonglistDetailsLayoutBinding;
import com.ff.ads.SonglistDetailsPresenter;
import com.ff.ads.SonglistDetailsView;
import com.google.android.material.appbar.AppBarLayout;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class SonglistDetailsActivity extends BaseMvpActivity<SonglistDetailsPresenter> implements SonglistDetailsView {

    public SonglistDetailsLayoutBinding binding;

    public MusicListAdapter adapter;

    /**
     * Replaced by the database copy on each MusicRefreshEvent, so presenter calls and the header
     * always use the latest stored name and cover.
     */
    public SongListEntity songlist;

    public EditPopup editPopup;

    @Override
    public void refreshList() {
        // Reloads from the currently held songlist, which may have been replaced by a refresh.
        presenter.loadSongs(songlist);
    }

    @Override
    public void attachView() {
        component.visitSonglistDetails(this);
    }

    @Override
    public View createContentView() {
        binding = SonglistDetailsLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        BusManager.getInstance().register(this);

        AppUtils.fitStatusBar(this, binding.statusBarView);

        // Must be set before bindSonglistInfo below, which reads its name and cover fields.
        songlist = getIntent().getParcelableExtra("INTENT_KEY");

        bindSonglistInfo();

        // Data starts null; songs arrive later through showSongs.
        adapter = new MusicListAdapter(R.layout.bm, null, 5);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        setListeners();
    }

    public final void bindSonglistInfo() {
        binding.titleBar.setMidTitleText(songlist.getName());
        binding.nameText.setText(songlist.getName());

        // With a picture URI, the cover object is built from it, or rebuilt when the cached one's
        // URL differs. For example, after an edit changes the URI from A to B, the cached cover
        // still holds A, so a new AudioCover for B is set and Glide loads the new image. Without a
        // URI, getPic() is loaded instead.
        if (!TextUtils.isEmpty(songlist.getPic_uri())) {
            if (songlist.getAudioCover() == null) {
                songlist.setAudioCover(new AudioCover(BaseMusicApplication.getInstance(), songlist.getPic_uri()));
            } else {
                if (!TextUtils.equals(songlist.getAudioCover().getUrl(), songlist.getPic_uri())) {
                    songlist.setAudioCover(new AudioCover(BaseMusicApplication.getInstance(), songlist.getPic_uri()));
                }
            }
            Glide.with(this)
                    .load(songlist.getAudioCover())
                    .placeholder(R.drawable.eb)
                    .into(binding.coverImage);
        } else {
            Glide.with(this)
                    .load(songlist.getPic())
                    .placeholder(R.drawable.eb)
                    .into(binding.coverImage);
        }
    }

    @Override
    public void onAdVisibilityChanged(boolean visible) {
        // INVISIBLE keeps the ad's layout space, so hiding it does not shift the content below; a
        // new ad is requested each time it becomes visible.
        binding.adView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible)
            binding.adView.loadAd();
    }

    public final void setListeners() {
        // Subtracted from the fade range in onOffsetChanged.
        int appBarHeight = getResources().getDimensionPixelOffset(R.dimen.dp_0);
        // Appbar 位移监听
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onOffsetChanged(appBarHeight, appBarLayout, verticalOffset));
        adapter.getDraggableModule().setToggleViewId(R.id.l0);
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setDragOnLongPressEnabled(false);
        adapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // The full reordered list is saved together with the songlist it belongs to, once
                // per drag.
                presenter.saveSongOrder(adapter.getData(), songlist);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        binding.manageButton.setOnClickListener(this::onAddSongClick);
    }

    /**
     * verticalOffset is 0 when fully expanded and negative while collapsing, so each alpha rises
     * from 0 toward 1 over the distance the header can travel. With header 600 px, title bar 150
     * px and appBarHeight 50 px, an offset of -200 gives 200 / 400 = 0.5.
     */
    private void onOffsetChanged(int appBarHeight, AppBarLayout appBarLayout, int verticalOffset) {
        binding.fadeView.setAlpha(-verticalOffset / (float) (binding.headerLayout.getHeight() - binding.titleBar.getHeight() - appBarHeight));
        binding.titleBar.setBackgAlpha(-verticalOffset / (float) (binding.headerLayout.getHeight() - binding.titleBar.getHeight() - appBarHeight));
        binding.statusBarView.setAlpha(-verticalOffset / (float) (binding.headerLayout.getHeight() - binding.titleBar.getHeight() - appBarHeight));
    }

    @Override
    public void showSongs(List<MusicEntity> musicEntities) {
        // The empty view becomes visible only for a list of size 0 and is hidden again on any
        // non-empty load.
        adapter.setNewData(musicEntities);
        if (musicEntities.size() == 0)
            binding.emptyView.setVisibility(View.VISIBLE);
        else
            binding.emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        BusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent event) {
        // Re-reads the songlist by its id so the header picks up name or cover edits saved
        // elsewhere; the first row of the result replaces the held entity.
        QueryBuilder<SongListEntity> queryBuilder = BaseMusicApplication.getInstance().getDaoSession().getSongListEntityDao().queryBuilder();
        queryBuilder.where(SongListEntityDao.Properties._id.eq(songlist.get_id()));
        songlist = queryBuilder.list().get(0);
        bindSonglistInfo();
        presenter.loadSongs(songlist);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole current list and the tapped index are passed to playMusic.
        playMusic(this.adapter.getData(), position);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (editPopup == null)
            editPopup = new EditPopup(this);
        // The callback captures the tapped song, not its index: the list may already have been
        // reloaded without it (MusicRefreshEvent) when the popup closes.
        MusicEntity music = this.adapter.getItem(position);
        editPopup.setCallback(() -> removeSong(music));
        editPopup.bindMusic(music, 3, songlist);
    }

    private void removeSong(MusicEntity music) {
        // Removal is by object, not index, so it still matches the right row after the list has
        // been reloaded.
        adapter.remove(music);
    }

    private void onAddSongClick(View view) {
        // Nothing happens while the list is empty; otherwise MusicManagerActivity opens in mode 0
        // with this songlist under INTENT_KEY2.
        if (adapter.getData().size() == 0) return;
        startActivityWithBrandSafety(this, new Intent(this, MusicManagerActivity.class)
                .putExtra("INTENT_KEY", 0)
                .putExtra("INTENT_KEY2", songlist));
    }

    @Override
    public void onPlayButtonClick() {
        // Mode 1 always loads the primary ad. In mode 2, Math.random() * 2 lies in [0, 2) and
        // truncates to 0 or 1, so each ad view is chosen with equal chance. Any other mode loads
        // nothing.
        if (BaseMusicApplication.getInstance().getRemoteConfig().getAdMode() == 1) {
            binding.adView.loadAd();
        } else if (BaseMusicApplication.getInstance().getRemoteConfig().getAdMode() == 2) {
            int index = (int) (Math.random() * 2);
            if (index == 0) {
                binding.adView.loadAd();
            } else {
                binding.secondAdView.loadAd();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // The event is skipped when it arrives before initView has built the adapter.
        if (adapter != null) {
            adapter.setPlayingState(event.getMusicId(), event.isPlaying());
        }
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
        // Each touch goes to DetectTouchUtils first; the normal dispatch result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
