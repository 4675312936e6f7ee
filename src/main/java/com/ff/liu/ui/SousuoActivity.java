/*
 * Runs a search screen: typed text goes to the presenter for suggestions, and a submitted keyword
 * goes through doSearch to both result fragments in the pager while the presenter's own result
 * list is reset. Suggestions, history and music results come back through the SearchResultView
 * callbacks and fill three adapters; music results are replaced on a refresh and appended on a
 * load-more. initView must run first, because it builds the adapters that initListeners wires and
 * registers the activity on the event bus, which onDestroy undoes. Back presses close the
 * suggestion list first, then the results header, and only then the activity.
 */
package com.ff.liu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ff.liu.ui.dialog.EditPopup;
import com.ff.liu.ui.dialog.PlayPopup;
import com.ff.ads.AppUtils;
import com.ff.ads.BaseFragment;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BaseMvpActivity;
import com.ff.ads.BusManager;
import com.ff.ads.NowPlayingEvent;
import org.greenrobot.eventbus.Subscribe;
import com.ff.ads.FeatureFlags;
import com.ff.ads.HistoryAdapter;
import com.ff.ads.SearchBinding;
import com.ff.ads.MusicListAdapter;
import com.ff.ads.MusicListProvider;
import com.ff.ads.MusicResult;
import com.ff.ads.RefreshEvent;
import com.ff.ads.SearchPage;
import com.ff.ads.SearchPagerAdapter;
import com.ff.ads.SearchResultView;
import com.ff.ads.SearchTabItem;
import com.ff.ads.SuggestAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Search screen: historyList shows the search history, suggestionList the suggestions and musicList
 * the music results, as set up in initView.
 */
public class SousuoActivity extends BaseMvpActivity<MusicListProvider> implements SearchResultView {

    public SearchBinding binding;

    public SuggestAdapter suggestAdapter;
    public HistoryAdapter historyAdapter;
    public MusicListAdapter musicAdapter;
    /**
     * Page the pager returns to on each search; it is assigned only in initView, to 1, so every
     * search lands on the second page.
     */
    public int selectedTab;
    public ArrayList<BaseFragment> fragments;
    /**
     * Source passed to doSearch; a non-empty value turns on load-more in onMusicListLoaded and
     * lets pull-to-refresh rerun the search with it, while null or empty ends the refresh at once.
     */
    public String pendingQuery;
    /**
     * Both result pages share one class: the first is built with mode 0 and the second with 1 or
     * 3, and doSearch sends every keyword to both.
     */
    public YtSearchResultFragment freeSearchFragment;
    public YtSearchResultFragment youtubeSearchFragment;

    @Override
    public void refreshList() {
        this.presenter.refresh();
    }

    @Override
    public void attachView() {
        component.visitSearch(this);
    }

    @Override
    public View createContentView() {
        this.binding = SearchBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    public void showAd() {
        // Remote setting 1 always uses the top banner, 2 picks one of the two banners at random,
        // and any other value shows neither.
        if(BaseMusicApplication.getInstance().getRemoteConfig().getSearchNative() == 1){
            binding.bannerTop.show();
        }else if(BaseMusicApplication.getInstance().getRemoteConfig().getSearchNative() == 2){
            // Math.random() lies in [0,1), so doubling and truncating gives 0 or 1 with equal
            // odds; e.g. 0.73 becomes 1.46 and then 1, which picks the bottom banner.
            int r = (int) (Math.random() * 2);
            if(r == 0){
                binding.bannerTop.show();
            }else{
                binding.bannerBottom.show();
            }
        }
    }

    @Override
    public void onAdVisibilityChanged(boolean visible) {
        // INVISIBLE rather than GONE keeps the banner's space in the layout, so the content below
        // does not shift when the ad hides.
        binding.bannerTop.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            binding.bannerTop.show();
        }
    }

    @Override
    public void initView() {
        BusManager.getInstance().register(this);
        AppUtils.fitStatusBar(this, binding.statusBar);
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        binding.suggestionList.setLayoutManager(new LinearLayoutManager(this));
        binding.musicList.setLayoutManager(new LinearLayoutManager(this));
        this.historyAdapter = new HistoryAdapter(R.layout.bk,null);
        this.suggestAdapter = new SuggestAdapter(R.layout.bp,null);
        this.musicAdapter = new MusicListAdapter(R.layout.bm,null);
        binding.historyList.setAdapter(historyAdapter);
        binding.suggestionList.setAdapter(suggestAdapter);
        binding.musicList.setAdapter(musicAdapter);

        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
        // The first tab's label depends on the remote media type: below 4 uses search_free, and 4
        // or more uses search_free4.
        tabEntitys.add(new SearchTabItem(getString(BaseMusicApplication.getInstance().getRemoteConfig().getMediaType()<4?R.string.search_free:R.string.search_free4)));
        tabEntitys.add(new SearchTabItem(getString(R.string.search_youtube)));
        binding.tabLayout.setTabData(tabEntitys);

        boolean enableYtPlayer = BaseMusicApplication.getInstance().isYoutubeMusicEnabled();
        this.fragments = new ArrayList<>();
        this.freeSearchFragment = YtSearchResultFragment.newInstance(0);
        // The second page's mode depends on whether the YouTube player is enabled: 1 if it is, 3
        // if not.
        this.youtubeSearchFragment = YtSearchResultFragment.newInstance(enableYtPlayer?1:3);
        this.fragments.add(freeSearchFragment);
        this.fragments.add(youtubeSearchFragment);
        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), this.fragments);
        binding.viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so the hidden page keeps
        // the results doSearch gave it.
        binding.viewPager.setOffscreenPageLimit(2);
        // Pager and tab bar are set separately because the listeners that keep them in step are
        // only attached later, in initListeners; both start on the second page.
        this.selectedTab = 1;
        binding.viewPager.setCurrentItem(1);
        binding.tabLayout.setCurrentTab(selectedTab);
        // Called last because it attaches listeners to the adapters built above, which would still
        // be null any earlier.
        this.initListeners();
    }

    /**
     * Clearing focus fires onSearchFocusChanged with false, which hides the keyboard; the
     * suggestion and history lists are then hidden and the header is shown, the state that
     * onBackPressed unwinds step by step. querySource replaces pendingQuery even when it is null.
     */
    public final void doSearch(String keyword, String querySource) {
        this.pendingQuery = querySource;
        binding.searchInput.clearFocus();
        binding.suggestionList.setVisibility(View.INVISIBLE);
        this.freeSearchFragment.search(keyword);
        this.youtubeSearchFragment.search(keyword);
        this.presenter.resetSearch();
        // false switches the page without the scroll animation.
        binding.viewPager.setCurrentItem(selectedTab, false);
        binding.headerLayout.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.INVISIBLE);
        binding.historyList.setVisibility(View.INVISIBLE);
    }

    public final void initListeners() {
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The guard skips setting the tab when onTabSelect already moved the pager to
                // match it.
                if (binding.tabLayout.getCurrentTab() != position){
                    binding.tabLayout.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.refreshLayout.setOnRefreshListener(this::onRefreshSearch);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMoreSearch);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including when the text becomes empty and when setText
                // fills the box from a history or suggestion row.
                presenter.requestSuggestions(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.searchInput.setOnEditorActionListener(this::onSearchEditorAction);
        binding.searchInput.setOnFocusChangeListener(this::onSearchFocusChanged);
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        historyAdapter.setOnItemChildClickListener(this::onHistoryItemAction);
        suggestAdapter.setOnItemClickListener(this::onSuggestionClick);
        musicAdapter.setOnItemClickListener(this::onMusicItemClick);
        musicAdapter.setOnItemChildClickListener(this::showEditPopup);
        binding.searchButton.setOnClickListener(this::onSearchClick);
        binding.backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onMusicListLoaded(List<MusicEntity> searchResultMusic){
        // Load-more is offered only while pendingQuery is non-empty.
        binding.refreshLayout.setEnableLoadMore(!TextUtils.isEmpty(this.pendingQuery));
        // A load-more in progress leaves the layout in Loading; any other state means a new result
        // set. E.g. with 20 rows shown and 20 rows returned, a load-more ends with 40 rows, while
        // a refresh ends with 20.
        if (binding.refreshLayout.getState() != RefreshState.Loading) {
            if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
                // A fresh result set clears the no-more-data flag that an earlier load-more may
                // have set.
                binding.refreshLayout.setNoMoreData(false);
            }
            musicAdapter.setNewData(searchResultMusic);
            return;
        }
        binding.refreshLayout.finishLoadMore(true);
        musicAdapter.addData(searchResultMusic);
    }

    @Override
    public void onKeywordsReceived(List<String> keywords) {
        suggestAdapter.setNewData(keywords);
        // An empty list hides the panel; the list must be non-null, because size() is called on
        // it.
        if (keywords.size() > 0) {
            binding.suggestionList.setVisibility(View.VISIBLE);
        } else {
            binding.suggestionList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onHistoryReceived(List<HistoryEntity> history) {
        historyAdapter.setNewData(history);
    }

    @Override
    public void onMusicResult(MusicResult info) {

    }

    @Override
    public void onSongListResult(SearchPage info) {

    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves other actions to the editor's default handling, while true
        // consumes the search key.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        if (binding.searchInput.getText() == null) {
            return false;
        }
        String keyword = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.empty_search));
            return false;
        }
        doSearch(keyword, null);
        return true;

    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Losing focus hides the keyboard, and any exception from the input manager is
            // ignored.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.getRoot(), InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (Exception e) {
            }
            return;
        }
        // Regaining focus asks for suggestions for the current text again, so the list that
        // doSearch hid can reappear.
        if (this.presenter != null && binding.searchInput.getText() != null) {
            this.presenter.requestSuggestions(binding.searchInput.getText().toString());
        }
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        // setText also fires the TextWatcher, so a suggestion request is sent before the search
        // runs.
        binding.searchInput.setText(historyAdapter.getItem(position).getData());
        String keyword = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.empty_search));
        } else {
            doSearch(keyword, null);
        }
    }

    private void onHistoryItemAction(BaseQuickAdapter adapter, View view, int position) {
        // The row is read and deleted from storage before removeAt, because removeAt shifts later
        // rows up and position would then point at the next entry.
        this.presenter.deleteHistory(this.historyAdapter.getItem(position));
        this.historyAdapter.removeAt(position);
    }

    private void onSuggestionClick(BaseQuickAdapter adapter, View view, int position) {
        binding.searchInput.setText(this.suggestAdapter.getItem(position));
        String keyword = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.empty_search));
        } else {
            doSearch(keyword, null);
        }
    }

    private void onMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With the play_dialog flag on, a popup asks how to open the tapped row; with it off, the
        // row plays straight away.
        if(FeatureFlags.isEnabled("play_dialog")){
            // One popup is kept and reused, and its listener is replaced on each tap so that it
            // captures the current position.
            if(this.playPopup == null){
                this.playPopup = new PlayPopup(this);
            }
            this.playPopup.setListener((isPopup)->{
                openPlaylist(position,isPopup);
            });
            this.playPopup.show();

        }else{
            playMusic(this.musicAdapter.getItem(position),true);

        }
    }
    public PlayPopup playPopup;
    private void openPlaylist(int position,boolean popIn) {
        // popIn true plays the row; false opens SonglistActivity with INTENT_KEY set to 1 and the
        // row's entity as INTENT_KEY2.
        if(popIn){
            playMusic(this.musicAdapter.getItem(position),true);
        }else{
            startActivityTracked(this, new Intent(this, SonglistActivity.class).putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", musicAdapter.getItem(position)));

        }
    }
    public EditPopup editPopup;
    private void showEditPopup(BaseQuickAdapter adapter, View view, int position) {
        // Created once and reused; the callback is reset to an empty action before each bind.
        if(this.editPopup == null){
            this.editPopup = new EditPopup(this);
        }
        this.editPopup.setCallback(()->{

        });
        this.editPopup.bindMusic(this.musicAdapter.getItem(position),0,null);

    }

    private void onRefreshSearch(RefreshLayout refresh) {
        // With no stored source there is nothing to reload, so the refresh ends, the no-more-data
        // flag is reset and load-more is turned off.
        if (TextUtils.isEmpty(this.pendingQuery)) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.resetNoMoreData();
            binding.refreshLayout.setEnableLoadMore(false);
        } else {
            // Reruns with no keyword, so the fragments receive null and only the stored source is
            // carried over.
            this.doSearch(null, this.pendingQuery);

        }
    }

    /**
     * Loads more by running the whole search again with the current text, so an empty box shows
     * the empty-search toast instead.
     */
    private void onLoadMoreSearch(RefreshLayout refresh) {
        if (binding.searchInput.getText() == null) {
            return;
        }
        String keyword = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.empty_search));
        } else {
            doSearch(keyword, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // Marks the playing row by music id; this is skipped while the adapter has not been built.
        // EventBus delivers on the main thread, so the adapter can be changed directly.
        if (this.musicAdapter != null) {
            this.musicAdapter.setPlayingState(event.getMusicId(), event.isPlaying());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(RefreshEvent event) {
        // Any RefreshEvent reloads the presenter's data.
        this.presenter.refresh();
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer: open suggestions first, then the results header, which
        // brings the title and history back, and only then the normal back action.
        if(binding.suggestionList.getVisibility() == View.VISIBLE){
            binding.suggestionList.setVisibility(View.INVISIBLE);
        }else if(binding.headerLayout.getVisibility() == View.VISIBLE){
            binding.headerLayout.setVisibility(View.INVISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.historyList.setVisibility(View.VISIBLE);
        }else{
            super.onBackPressed();
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSearchClick(View v) {
        if (binding.searchInput.getText() == null) {
            return;
        }
        String keyword = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.empty_search));
        } else {

            doSearch(keyword, null);


        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in initView, so the bus stops delivering to this activity.
        BusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard tied to the search box when the screen stops, and ignores any
            // input manager error.
            imm.showSoftInput(binding.getRoot(), InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(binding.searchInput.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    // Starts an activity through the SafeDK ad-click detection hook
    public static void startActivityTracked(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped after logging, so neither the detection hook nor startActivity
        // sees it.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to the touch-detection hook before normal dispatch, whose result
        // is returned unchanged.
        DetectTouchUtils.activityOnTouch("butterknife", event);
        return super.dispatchTouchEvent(event);
    }
}
