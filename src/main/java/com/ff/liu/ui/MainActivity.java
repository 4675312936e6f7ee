/*
 * Runs the home screen. On start it scans local music, asking for storage permission on Android 6
 * and above, and asks the presenter for data. It then shows at most one of four prompts, chosen
 * from remote config and stored counters. The presenter answers through the MainView callbacks,
 * which fill a two-column grid of up to six song lists and a list of up to ten songs. Event-bus
 * handlers reload data after a sync or refresh and mark the playing song. Clicks open other
 * screens through startActivitySafely, with an INTENT_KEY extra choosing what MusicActivity lists.
 */
package com.ff.liu.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ff.liu.ui.dialog.EditPopup;
import com.ff.liu.ui.dialog.RotatePopup;
import com.ff.liu.ui.dialog.TongbuPopup;
import com.ff.liu.ui.dialog.UpdatePopup;
import com.ff.ads.AppDialog;
import com.ff.ads.AppUtils;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BaseMvpActivity;
import com.ff.ads.BusManager;
import com.ff.ads.ColorResolver;
import com.ff.ads.NowPlayingEvent;
import org.greenrobot.eventbus.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ff.ads.MainPresenter;
import com.ff.ads.MainView;
import com.ff.ads.MusicListAdapter;
import com.ff.ads.MusicRefreshEvent;
import com.ff.ads.Navigator;
import com.ff.ads.PermissionRequester;
import com.ff.ads.ActivityMainBinding;
import com.ff.ads.PrefsUtil;
import com.ff.ads.SonglistAdapter;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainView {
    public ActivityMainBinding binding;
    public SonglistAdapter playlistAdapter;
    public MusicListAdapter musicAdapter;
    /**
     * Created on the first row-child click and reused afterwards. It also receives activity
     * results forwarded from onActivityResult.
     */
    public EditPopup editPopup;
    /**
     * Created lazily in showFirstLaunchDialog. onSyncComplete dismisses it.
     */
    public TongbuPopup syncPopup;
    /**
     * Counts requests to show the native ad. Once it passes 10, visibility-on signals are ignored.
     */
    public int refreshCount;

    @Override
    public void onInitData() {
        // The downloads entry (downloadedEntry) appears only once the config's feature level
        // (media_type) reaches 3.
        if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() >= 3) {
            binding.downloadedEntry.setVisibility(View.VISIBLE);
        }

        // Before API 23, storage permission is granted at install, so the scan runs directly. On
        // 23 and above, the already-granted branch scans but does not call showFirstLaunchDialog;
        // only a fresh grant in onPermissionResult does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ColorResolver.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                presenter.scanLocalMusic(MainActivity.this);
            } else {
                // The permission result arrives later. refreshData below runs at once without
                // waiting for it.
                new PermissionRequester(this)
                        .request(
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(granted -> {
                            onPermissionResult(granted);
                        });
            }
        } else {
            presenter.scanLocalMusic(this);
            showFirstLaunchDialog();
        }
        presenter.refreshData();
        //评分--首页
        PrefsUtil.putValue(this, "RATINGMAIN_", PrefsUtil.getInt(this, "RATINGMAIN_", 0) + 1);
        // The else-if chain gives priority to the error prompt, then the forced update, then the
        // optional update, then rating. RATINGMAIN_ is incremented on every launch before this
        // check, so the rating popup is considered only on the third launch, and only while
        // RATINGGO is unset.
        if (BaseMusicApplication.getInstance().getRemoteConfig().getPromptType() == 1) {
            showErrorDialog(BaseMusicApplication.getInstance().getRemoteConfig().getPromptContent());
        } else if (BaseMusicApplication.getInstance().getRemoteConfig().getMandatoryUp() == 1) {
            new UpdatePopup(this).show(true);

        } else if (BaseMusicApplication.getInstance().getRemoteConfig().getUpgrade() > AppUtils.getVersionCode(this)) {
            // UPGRADE_MAIN holds the last upgrade code already prompted for, default 1. With
            // config 12 and stored 1, the popup shows and 12 is stored. On the next launch 12 < 12
            // fails, so it stays quiet until a higher code arrives.
            if (PrefsUtil.getInt(this, "UPGRADE_MAIN", 1) < BaseMusicApplication.getInstance().getRemoteConfig().getUpgrade()) {//防止出现弹窗父板移除后 下次又出现 升级提示的
                PrefsUtil.putValue(this, "UPGRADE_MAIN", BaseMusicApplication.getInstance().getRemoteConfig().getUpgrade());
                new UpdatePopup(this).show(false);
            }
        } else if (PrefsUtil.getInt(this, "RATINGMAIN_", 0) == 3) {
            if (!PrefsUtil.getBoolean(this, "RATINGGO", false)) {
                new RotatePopup(this).show();
            }
        }
    }


    @Override
    public void attachView() {
        component.visitMain(this);
    }

    @Override
    public View createContentView() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy. The two @Subscribe methods receive
        // events only in between.
        BusManager.getInstance().register(this);
        AppUtils.fitStatusBar(this, binding.viewBarStatus);
        // Both adapters start with no data. The setList calls in the loaded callbacks fill them.
        playlistAdapter = new SonglistAdapter(R.layout.bl, null);
        binding.playlistRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.playlistRecyclerView.setAdapter(playlistAdapter);

        musicAdapter = new MusicListAdapter(R.layout.bm, null);
        binding.musicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.musicRecyclerView.setAdapter(musicAdapter);

        bindListeners();
    }

    public final void showFirstLaunchDialog() {
        // The flag is set before the package checks. So the sync popup is tried only once, even
        // when the package name is empty or that app is not installed.
        if (!PrefsUtil.getBoolean(this, "FIRST_LUNCH3", false)) {
            PrefsUtil.putValue(this, "FIRST_LUNCH3", true);

            String pkgName = BaseMusicApplication.getInstance().getRemoteConfig().getPackageName();
            String title = BaseMusicApplication.getInstance().getRemoteConfig().getSyncTitle();
            String url = BaseMusicApplication.getInstance().getRemoteConfig().getSyncUrl();
            if (TextUtils.isEmpty(pkgName))
                return;

            if (!AppUtils.isInstalled(this, pkgName))
                return;

            if (syncPopup == null)
                syncPopup = new TongbuPopup(this);
            // The popup stays up until onSyncComplete dismisses it and posts MusicRefreshEvent,
            // which refreshMusic below turns into a data reload.
            syncPopup.show();
            presenter.sync(pkgName, title, url);
        }
    }

    @Override
    public void onAdVisibilityChanged(boolean visible) {
        if (!visible) {
            binding.nativeAdView.hide();
        } else {
            // Pre-increment means the first ten show signals display the ad and the eleventh
            // onward return early. Hiding is never counted, and onRestart shows the ad without
            // touching the counter.
            if (++refreshCount > 10)
                return;

            binding.nativeAdView.show();
        }
    }

    public final void showErrorDialog(String message) {
        // A null or empty message falls back to "ERROR".
        if (TextUtils.isEmpty(message))
            message = "ERROR";
        AppDialog dialog = new AppDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
        dialog.setCancelable(false);
        dialog.show();
        // Each tap opens the new-domain URL from remote config. The dialog is not cancelable, so
        // back does not dismiss it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            Navigator.openUrl(BaseMusicApplication.getInstance(),
                    BaseMusicApplication.getInstance().getRemoteConfig().getNewDomain());
        });
    }

    @Override
    public void onResumeData() {
    }

    @Override
    public void onSyncComplete() {
        // syncPopup is non-null here only when showFirstLaunchDialog created it.
        syncPopup.dismiss();
        BusManager.getInstance().post(new MusicRefreshEvent(true));
    }

    @Override
    public void onMusicLoaded(List<MusicEntity> data) {
        // show at most 10 random songs
        if (data.size() > 10) {
            // Works on a copy so the caller's list keeps its order. After shuffling, items are
            // dropped from the front until ten remain; 25 songs lose 15.
            List<MusicEntity> songlist = new ArrayList<>();
            songlist.addAll(data);
            Collections.shuffle(songlist);
            while (songlist.size() > 10) {
                songlist.remove(0);
            }
            musicAdapter.setList(songlist);
        } else
            musicAdapter.setList(data);
    }

    @Override
    public void onSonglistsLoaded(List<SongListEntity> data) {
        // Trims the passed list itself from the end, keeping its first six; 9 lists lose the last
        // 3.
        while (data.size() > 6) {
            data.remove(data.size() - 1);
        }
        playlistAdapter.setList(data);
    }

    private void onPermissionResult(Boolean result) {
        // On denial, nothing is scanned and the first-launch dialog is not shown.
        if (result) {
            presenter.scanLocalMusic(MainActivity.this);
            showFirstLaunchDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the edit popup only once it exists.
        if (editPopup != null)
            editPopup.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView, so no events reach this activity after it is
        // destroyed.
        BusManager.getInstance().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes and shows the ad on every restart, outside the refreshCount limit.
        binding.nativeAdView.resume();
        binding.nativeAdView.show();
    }

    public final void bindListeners() {
        playlistAdapter.setOnItemClickListener((adapter, view, position) -> {
            onSonglistItemClick(adapter, view, position);
        });
        musicAdapter.setOnItemClickListener((adapter, view, position) -> {
            onMusicItemClick(adapter, view, position);
        });
        musicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            showEditPopup(adapter, view, position);
        });

        binding.searchBar.setOnClickListener(v -> {
            openSearch(v);
        });
        binding.entryRow.setOnClickListener(v -> {
            openSonglist(v);
        });
        binding.playlistsHeader.setOnClickListener(v -> {
            openSonglistTab(v);
        });
        // localSongsHeader and localEntry both open the local songs. entryRow and playlistsHeader
        // both open SonglistActivity.
        binding.localSongsHeader.setOnClickListener(v -> {
            openLocalMusic(v);
        });
        binding.recentEntry.setOnClickListener(v -> {
            openRecent(v);
        });
        binding.downloadedEntry.setOnClickListener(v -> {
            openDownloaded(v);
        });
        binding.localEntry.setOnClickListener(v -> {
            openLocalMusic(v);
        });
        binding.settingsButton.setOnClickListener(v -> {
            openSettings(v);
        });
    }

    private void onSonglistItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked song-list entity travels to the details screen as the INTENT_KEY extra.
        startActivitySafely(this, new Intent(this, SonglistDetailsActivity.class).putExtra("INTENT_KEY", playlistAdapter.getItem(position)));
    }

    private void onMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hands over the whole displayed list with the tapped index, so playback starts at that
        // song within the shown (at most ten) songs.
        playMusic(musicAdapter.getData(), position);
    }

    private void showEditPopup(BaseQuickAdapter adapter, View view, int position) {
        if (editPopup == null)
            editPopup = new EditPopup(this);

        // The callback is replaced on every child click, so a delete acts on the position captured
        // from the latest click.
        editPopup.setCallback(() -> {
            deleteMusicAt(position);
        });
        editPopup.bindMusic(musicAdapter.getItem(position), 1, null);
    }

    private void deleteMusicAt(int position) {
        // Removes the row only from the adapter's displayed list.
        musicAdapter.removeAt(position);
    }

    /**
     * Both handlers share one name. EventBus picks one by the event parameter type and runs it on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(MusicRefreshEvent event) {
        presenter.refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // Guards against events that arrive before initView has created the adapter.
        if (musicAdapter != null)
            musicAdapter.setPlayingState(event.getMusicId(), event.isPlaying());
    }

    private void openDownloaded(View v) {
        // INTENT_KEY selects the MusicActivity list: 1 here for downloads, 2 for recent, 3 for
        // local songs.
        startActivitySafely(this, new Intent(this, MusicActivity.class).putExtra("INTENT_KEY", 1));
    }

    private void openRecent(View v) {
        startActivitySafely(this, new Intent(this, MusicActivity.class).putExtra("INTENT_KEY", 2));
    }

    private void openLocalMusic(View v) {
        startActivitySafely(this, new Intent(this, MusicActivity.class).putExtra("INTENT_KEY", 3));
    }

    private void openSonglist(View v) {
        startActivitySafely(this, new Intent(this, SonglistActivity.class));
    }

    private void openSonglistTab(View v) {
        startActivitySafely(this, new Intent(this, SonglistActivity.class));
    }

    private void openSearch(View v) {
        startActivitySafely(this, new Intent(this, SousuoActivity.class));
    }

    private void openSettings(View v) {
        startActivitySafely(this, new Intent(this, SettingActivity.class));
    }

    /**
     * A null intent returns without starting anything. Otherwise the intent is passed to
     * BrandSafetyUtils.detectAdClick and then started.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch goes to DetectTouchUtils before normal dispatch. The standard dispatch
        // result is returned.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
