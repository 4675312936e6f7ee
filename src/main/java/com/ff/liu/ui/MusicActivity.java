/*
 * Shows one of four song lists, chosen by an int intent extra, and loads it through the presenter,
 * which hands rows back through showMusicList. For the in-progress downloads list (type 4), a
 * callback is registered with the download service between page start and page stop. That callback
 * finds rows by song id to update progress, refresh state or remove finished entries. Event bus
 * subscriptions, registered in initView and released in onDestroy, reload the list or mark which
 * song is playing. Row taps play the list from that row or toggle a download; child taps open an
 * edit popup or cancel a download.
 */
package com.ff.liu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ff.liu.ui.dialog.EditPopup;
import com.ff.ads.NowPlayingEvent;
import com.ff.ads.AppLogger;
import com.ff.ads.MusicListAdapter;
import com.ff.ads.DownloadCallback;
import com.ff.ads.BusManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ff.ads.MusicPresenter;
import com.ff.ads.MusicListView;
import org.greenrobot.eventbus.Subscribe;
import com.ff.ads.DownloadedRefreshEvent;
import com.ff.ads.LocalMusicRefreshEvent;
import com.ff.ads.ActivityMusicBinding;
import com.ff.ads.BaseMvpActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseMvpActivity<MusicPresenter> implements MusicListView {

    public ActivityMusicBinding binding;
    public MusicListAdapter adapter;
    public EditPopup editPopup;
    // 1 downloaded, 2 recently played, 3 local music, 4 downloading
    public int listType;
    /**
     * Every callback scans the adapter for the first row whose id matches the given id and stops
     * there; an unknown id changes nothing.
     */
    public DownloadCallback downloadListener = new DownloadCallback.Stub() {

        @Override
        public void onProgress(String id, int status, String progress) throws RemoteException {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getId(), id)) {
                    // Progress is stored on the entity, then only that row is redrawn.
                    adapter.getItem(i).setProgress(progress);
                    adapter.notifyItemChanged(i);

                    break;
                }
            }
        }

        @Override
        public void onFinished(String id) throws RemoteException {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getId(), id)) {
                    // A finished download leaves this list, and when its row was the last one the
                    // empty layout is shown.
                    adapter.remove(i);
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.b6);
                    }
                    break;
                }
            }
        }

        @Override
        public void onStateChanged(String id) throws RemoteException {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getId(), id)) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    };

    @Override
    public void loadData() {
        // The title and the load depend on listType, and any value outside 1 to 4 sets neither.
        // The downloaded list (1) also calls loadDownloading(true) alongside its own load.
        switch (listType) {
            case 1:
                binding.titleBar.setMidTitleText(getString(R.string.download_ed));
                presenter.loadDownloaded();
                presenter.loadDownloading(true);
                break;
            case 2:
                binding.titleBar.setMidTitleText(getString(R.string.recent_play));
                presenter.loadRecent();
                break;
            case 3:
                binding.titleBar.setMidTitleText(getString(R.string.main_local_music));
                presenter.loadLocal();
                break;
            case 4:
                binding.titleBar.setMidTitleText(getString(R.string.download_ing));
                presenter.loadDownloading(false);
                break;
        }
    }

    @Override
    public void initStatusBar() {
        barHelper.setLightStyle(this);
    }

    @Override
    public void attachView() {
        component.visitMusic(this);
    }

    @Override
    public View createView() {
        binding = ActivityMusicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        BusManager.getInstance().register(this);
        // With no extra given, the page shows the recently played list (2).
        listType = getIntent().getIntExtra("INTENT_KEY", 2);
        // The adapter receives listType, starting with no data until a load fills it.
        adapter = new MusicListAdapter(R.layout.bm, null, listType);
        // This throws if the recycler view has no item animator; its default animator is a
        // SimpleItemAnimator.
        if (listType == 4) {
            ((SimpleItemAnimator) Objects.requireNonNull(binding.recyclerView.getItemAnimator()))
                    .setSupportsChangeAnimations(false);
        }
        // The icon to the downloads in progress shows only once loadDownloading counts some.
        binding.titleBar.setRightImageVisible(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        bindListeners();
    }

    @Override
    public void onPageFocusChanged(boolean hasFocus) {
        super.onPageFocusChanged(hasFocus);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Only the downloading list listens to the download service, and onPageStop removes the
        // same callback object, so it is attached only while the page is started.
        if (listType == 4) {
            try {
                downloadService.registerCallback(downloadListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        if (listType == 4) {
            try {
                downloadService.unregisterCallback(downloadListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showMusicList(List<MusicEntity> musicList) {
        adapter.setList(musicList);
    }

    @Override
    public void updateRightImageVisible(int count) {
        // The title bar icon shows only for a positive count; zero hides it.
        binding.titleBar.setRightImageVisible(count > 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup exists only after the first child click on a non-download list, so earlier
        // results are not forwarded.
        if (editPopup != null) {
            editPopup.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // This matches the register call in initView, so the bus holds no reference to the page
        // after it is destroyed.
        BusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    private void openDownloadPage() {
        // Opens a new instance of this same page showing the downloads in progress.
        safedkStartActivity(this, new Intent(this, MusicActivity.class)
                .putExtra("INTENT_KEY", 4));
    }

    public final void bindListeners() {
        binding.titleBar.setBarRightClickListener(this::openDownloadPage);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> showItemMenu(adapter, view, position));
    }

    /**
     * On the downloading list a tap toggles that entity's download in the service; on the others
     * the whole current list and the tapped position go to playMusic.
     */
    private void onItemClick(BaseQuickAdapter adapter, View item, int position) {
        if (listType == 4) {
            try {
                downloadService.toggleDownload(this.adapter.getItem(position));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            playMusic(this.adapter.getData(), position);
        }
    }

    private void showItemMenu(BaseQuickAdapter adapter, View item, int position) {
        // Cancelling marks the entity as not started and removes its row, even if the service call
        // throws RemoteException.
        if (listType == 4) {
            try {
                this.adapter.getItem(position).setStartDownload(false);
                downloadService.cancelDownload(this.adapter.getItem(position));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            this.adapter.remove(position);
        } else {
            // A single popup is created on first use and reused; its callback is replaced on every
            // open, bound to the position tapped this time.
            if (editPopup == null) {
                editPopup = new EditPopup(this);
            }
            editPopup.setCallback(() -> removeItem(position));
            // Each list passes its own mode number to bindMusic (recent 4, local 1, downloaded 2);
            // the downloading list never reaches here.
            switch (listType) {
                case 2:
                    editPopup.bindMusic(this.adapter.getItem(position), 4, null);
                    break;
                case 3:
                    editPopup.bindMusic(this.adapter.getItem(position), 1, null);
                    break;
                case 1:
                    editPopup.bindMusic(this.adapter.getItem(position), 2, null);
                    break;
            }
        }
    }

    private void removeItem(int position) {
        adapter.remove(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(DownloadedRefreshEvent event) {
        AppLogger.log("====dow3==");
        // Only the downloaded list reacts, reloading both parts just as loadData does for type 1.
        if (listType == 1) {
            presenter.loadDownloaded();
            presenter.loadDownloading(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(LocalMusicRefreshEvent event) {
        if (listType == 3) {
            presenter.loadLocal();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // The downloading list ignores play state. The adapter check covers events arriving before
        // initView has assigned it, since registration comes first there.
        if (listType == 4) return;

        if (adapter != null) {
            adapter.setPlayingState(event.getMusicId(), event.isPlaying());
        }
    }

    // Lets SafeDK inspect the intent for ad clicks before starting it.
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without starting anything; otherwise the intent is reported to
        // BrandSafetyUtils before the normal start.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported first, then dispatched as usual.
        DetectTouchUtils.activityOnTouch("butterknife", event);
        return super.dispatchTouchEvent(event);
    }

}
