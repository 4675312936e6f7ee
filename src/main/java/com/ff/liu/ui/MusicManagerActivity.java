/*
 * Lets the user check songs in a list and pass the checked ones on to another page. Rows come from
 * the presenter when a song list extra is given, otherwise from the bound music service on resume.
 * showMusicList always clears every check. checkedCount is shared state kept in step with the
 * entities' checked flags by row taps, checkbox taps and the select-all toggle. updateActionState
 * recolours the select-all text and the add button from that count.
 */
package com.ff.liu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ff.ads.MusicListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ff.ads.MusicManagerPresenter;
import com.ff.ads.MusicManagerView;
import com.ff.ads.BaseMvpActivity;
import com.ff.ads.ColorResolver;
import com.ff.ads.MusicManagerBinding;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MusicManagerActivity extends BaseMvpActivity<MusicManagerPresenter> implements MusicManagerView {

    public MusicListAdapter adapter;
    public MusicManagerBinding binding;

    // 0 adds the checked songs to a song list
    public int sourceType;
    public SongListEntity songList;
    public int checkedCount;

    /**
     * An empty list counts as all checked, because 0 equals size 0, so the highlight colour shows.
     * The add button background only tells whether any row is checked.
     */
    public final void updateActionState() {
        if (checkedCount == adapter.getData().size()) {
            binding.topbar.setRightTextColor(ColorResolver.getColor(this, R.color.main_2));
        } else {
            binding.topbar.setRightTextColor(ColorResolver.getColor(this, R.color.black_70));
        }
        if (checkedCount > 0) {
            binding.addButton.setBackgroundResource(R.drawable.jb);
        } else {
            binding.addButton.setBackgroundResource(R.drawable.j_);
        }
    }

    /**
     * Only clicks on the checkbox view count. The flag is read as already set for this click and
     * is not changed here, so a newly checked row adds one and an unchecked row subtracts one.
     */
    private void onCheckClick(BaseQuickAdapter adapter, View item, int position) {
        if (item.getId() == R.id.dk) {
            if (this.adapter.getItem(position).isChecked()) {
                checkedCount++;
            } else {
                checkedCount--;
            }
            updateActionState();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View item, int position) {
        // A row tap flips the flag itself and redraws the row before the count is adjusted from
        // the new value.
        this.adapter.getItem(position).setChecked(!
                this.adapter.getItem(position).isChecked());
        this.adapter.notifyItemChanged(position);

        if (this.adapter.getItem(position).isChecked()) {
            checkedCount++;
        } else {
            checkedCount--;
        }

        updateActionState();
    }

    public final void bindListeners() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> onCheckClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        binding.topbar.setBarRightClickListener(this::toggleSelectAll);
        binding.addButton.setOnClickListener(this::onAddClick);
    }

    private void toggleSelectAll() {
        // Partial selection checks everything. For example, with 5 rows and 3 checked, all 5
        // become checked and the count becomes 5; a second press clears all and sets it to 0.
        if (checkedCount == adapter.getData().size()) {
            for (MusicEntity entity : adapter.getData()) {
                entity.setChecked(false);
            }
            checkedCount = 0;
        } else {
            for (MusicEntity entity : adapter.getData()) {
                entity.setChecked(true);
            }
            checkedCount = adapter.getData().size();
        }
        adapter.notifyDataSetChanged();

        updateActionState();
    }

    @Override
    public void attachView() {
        component.visitMusicManager(this);
    }

    @Override
    public void loadData() {
        // Without a song list nothing loads here; onPageResume fills the list from the music
        // service instead.
        if (songList != null) {
            presenter.loadSongList(songList);
        }
    }

    private void onAddClick(View v) {
        ArrayList<MusicEntity> checkedList = new ArrayList<>();
        for (MusicEntity item : adapter.getData()) {
            if (item.isChecked()) {
                checkedList.add(item);
            }
        }

        // With nothing checked, a toast shows and no page opens.
        if (checkedList.size() == 0) {
            showToast(getString(R.string.check_music_empty));
            return;
        }

        // Only source type 0 leads anywhere; any other value collects the checked rows and stops.
        if (sourceType == 0) {
            safedkStartActivity(this, new Intent(this, SonglistActivity.class)
                    .putExtra("INTENT_KEY", 2)
                    .putParcelableArrayListExtra("INTENT_KEY2", checkedList));
        }
    }

    @Override
    public void initStatusBar() {
        barHelper.setDarkStyle(this);
    }

    @Override
    public View createView() {
        binding = MusicManagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // With no extra given the source type is 0.
        sourceType = getIntent().getIntExtra("INTENT_KEY", 0);
        songList = getIntent().getParcelableExtra("INTENT_KEY2");
        adapter = new MusicListAdapter(R.layout.bm, null, 6);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // The title follows the source type: type 0 gets one string, and every other value gets
        // the other.
        binding.topbar.setMidTitleText(getString(sourceType == 0 ? R.string.many_add : R.string.many_download));
        bindListeners();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        try {
            // This reloads on every resume, and showMusicList clears every check flag each time.
            // The first resume comes before the service is bound: onServiceBound loads then.
            if (songList == null && musicService != null) {
                showMusicList(musicService.getMusicList());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceBound() {
        super.onServiceBound();
        // This calls onPageResume so the list loads once the service exists, which runs
        // super.onPageResume again as well.
        onPageResume();
    }

    @Override
    public void showMusicList(List<MusicEntity> musicList) {
        // Flags and counter reset together, so checkedCount matches the rows handed to the
        // adapter.
        for (MusicEntity e : musicList) {
            e.setChecked(false);
        }
        checkedCount = 0;
        adapter.setList(musicList);
        updateActionState();
    }

    // Lets SafeDK inspect the intent for ad clicks before starting it.
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("butterknife", event);
        return super.dispatchTouchEvent(event);
    }

}
