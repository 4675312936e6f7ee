/*
 * Shows one kind of search result in a pull-to-refresh list, picked by the integer type given to
 * newInstance and read back in onCreate. A call to search or loadData starts autoRefresh, whose
 * refresh listener clears the paging tokens and asks the presenter for the first page, while
 * load-more asks for the next page with the stored nextPageToken. The presenter answers through
 * the SearchResultView callbacks, which end the refresh or load-more spinner and either replace or
 * append adapter data according to the layout state at that moment. A loadData call made before
 * the fragment is added is remembered in loadPending and replayed by loadIfPending or
 * setUserVisibleHint. Now-playing events from the bus mark the playing row.
 */
package com.ff.liu.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ff.liu.ui.dialog.EditPopup;
import com.ff.ads.Album;
import com.ff.ads.Analytics;
import com.ff.ads.AppLogger;
import com.ff.ads.BaseMvpActivity;
import com.ff.ads.BaseMvpFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ff.ads.BusManager;
import com.ff.ads.NowPlayingEvent;
import org.greenrobot.eventbus.Subscribe;
import com.ff.ads.FragmentSearchResultBinding;
import com.ff.ads.MusicListAdapter;
import com.ff.ads.MusicListProvider;
import com.ff.ads.MusicResult;
import com.ff.ads.MusicSearchItem;
import com.ff.ads.SearchPage;
import com.ff.ads.SearchResultView;
import com.ff.ads.SonglistAdapter;
import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class YtSearchResultFragment extends BaseMvpFragment<MusicListProvider> implements SearchResultView {
    // 2 = song lists, 1 = music, 3 = songs, 0 = free music (no paging)
    public int resultType;
    /**
     * nextPageToken is overwritten by every non-null result and decides whether load-more stays
     * enabled; searchToken is only ever set to null in this class and is passed through to
     * searchSongs as is.
     */
    public String keyword,nextPageToken,searchToken;
    @BindView(R.id.ql)
    public RecyclerView mRvList;
    @BindView(R.id.rp)
    public SmartRefreshLayout mSmartView;
    @BindView(R.id.ea)
    public ConstraintLayout mPlayAllView;
    /**
     * initView creates only one of these two adapters, chosen by resultType, and the other stays
     * null, so any code touching an adapter must match the fragment's type.
     */
    public MusicListAdapter musicAdapter;
    public SonglistAdapter songListAdapter;
    public FragmentSearchResultBinding binding;
    /**
     * Built on the first more-click and then reused for both music rows and song-list rows.
     */
    public EditPopup editPopup;
    /**
     * Set when loadData runs before the fragment is added, and cleared once loadData gets past
     * that check.
     */
    public boolean loadPending = false;

    /**
     * position indexes musicAdapter, and the host activity must be a BaseMvpActivity or the cast
     * throws.
     */
    private void onMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        Analytics.logEvent("搜索结果","点击歌曲");
        ((BaseMvpActivity)requireActivity()).playMusic(musicAdapter.getItem(position),true);
    }
    private void onMusicMoreClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the child view with id ks opens the popup; clicks on other child views of a row are
        // ignored.
        if (view.getId() == R.id.ks) {
            if (editPopup == null) {
                editPopup = new EditPopup(requireActivity());
            }
            editPopup.bindMusic(musicAdapter.getItem(position),0,null);
        }
    }
    /**
     * Unlike the music path, any child click on a song-list row opens the popup, whatever the view
     * id.
     */
    private void onSongListMoreClick(BaseQuickAdapter adapter, View view, int position) {
        if (editPopup == null) {
            editPopup = new EditPopup(requireActivity());
        }
        editPopup.bindSongList(songListAdapter.getItem(position));
    }

    /**
     * A refresh loads the first page again, so both tokens are cleared first. Free music takes no
     * token at all.
     */
    private void onRefreshLoad(RefreshLayout refreshLayout) {
        searchToken = null;
        nextPageToken = null;

        // The four branches match onLoadMore one for one; here both tokens are null, so each
        // request is for the first page.
        if (resultType == 2) {
            presenter.searchSongList(keyword, nextPageToken, false);
        } else if (resultType == 1) {
            presenter.searchMusic(keyword, nextPageToken, false);
        }else if (resultType == 3) {
            AppLogger.log("====MUSIC_SONGS==");
            // The fixed string is passed unchanged on both refresh and load-more, so only the
            // tokens change between pages.
            presenter.searchSongs(keyword,"EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D",searchToken, nextPageToken, false);
        } else {
            AppLogger.log("====searchFreeMusic==");
            // No token is sent, so every call asks for the same results; initView turns load-more
            // off for type 0.
            presenter.searchFreeMusic(keyword,false);
        }
    }

    /**
     * Unlike onRefreshLoad, the tokens are left as the last result set them, so this requests the
     * page after the one shown.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (resultType == 2) {
            presenter.searchSongList(keyword, nextPageToken, false);
        } else if (resultType == 1) {
            presenter.searchMusic(keyword, nextPageToken, false);
        }else if (resultType == 3) {
            presenter.searchSongs(keyword,"EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D",searchToken, nextPageToken, false);
        } else {
            presenter.searchFreeMusic(keyword,false);
        }
    }

    /**
     * Keeping the type in the arguments Bundle lets it survive fragment recreation, since onCreate
     * reads it back under the same "type" key.
     */
    public static YtSearchResultFragment newInstance(int type) {
        YtSearchResultFragment fragment = new YtSearchResultFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View parent) {
        // Lets refreshMusic receive NowPlayingEvent; the matching unregister is in onDestroy.
        BusManager.getInstance().register(this);
        if (resultType == 2) {
            mPlayAllView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            mRvList.setLayoutManager(new LinearLayoutManager(requireContext()));
            // A null list starts the adapter empty, so the b6 empty layout shows until the first
            // result arrives.
            songListAdapter = new SonglistAdapter(R.layout.bo, null);
            songListAdapter.setEmptyView(R.layout.b6);
            mRvList.setAdapter(songListAdapter);
        } else {
            mPlayAllView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            mRvList.setLayoutManager(new LinearLayoutManager(requireContext()));
            musicAdapter = new MusicListAdapter(R.layout.bm, null);
            mRvList.setAdapter(musicAdapter);
            musicAdapter.setEmptyView(R.layout.b6);
            // Type 0 has no paging, so the empty view is hidden and load-more is switched off.
            if(resultType==0){
                binding.emptyView.setVisibility(View.GONE);
                mSmartView.setEnableLoadMore(false);
            }
        }
        // Both a user pull and the autoRefresh in loadData reach the presenter through these two
        // listeners.
        mSmartView.setOnRefreshListener(refreshLayout->onRefreshLoad(refreshLayout));
        mSmartView.setOnLoadMoreListener(refreshLayout->onLoadMore(refreshLayout));
        setItemListeners();
    }

    /**
     * Attaches only to adapters that exist; calling it again just replaces the same listeners,
     * which is why loadData can repeat it.
     */
    public final void setItemListeners() {
        if (musicAdapter != null) {
            musicAdapter.setOnItemClickListener((adapter, view, position) -> onMusicItemClick(adapter,view,position));
            musicAdapter.setOnItemChildClickListener((adapter, view, position) -> onMusicMoreClick(adapter,view,position));
        }
        if (songListAdapter != null) {
            // A song-list row click only logs an analytics event.
            songListAdapter.setOnItemClickListener((adapter, view, position) -> Analytics.logEvent("搜索结果","点击歌单"));
            songListAdapter.setOnItemChildClickListener((adapter, view, position) -> onSongListMoreClick(adapter,view,position));
        }
    }

    /**
     * autoRefresh puts the layout into the Refreshing state and fires onRefreshLoad, so the
     * results that follow replace the list rather than add to it.
     */
    public void loadData() {
        AppLogger.log("search==loadData="+this.toString());
        if(!isAdded()){
            loadPending = true;
            return;
        }
        loadPending = false;
        AppLogger.log("search==loadData1="+this.toString());
        mSmartView.autoRefresh();
        setItemListeners();
    }

    /**
     * The tokens are reset so a new keyword never continues the paging of the previous one.
     */
    public void search(String text) {
        this.keyword = text;
        searchToken = null;
        nextPageToken = null;//全新搜索。search 关键字切换需要更新
        loadData();
    }

    @OnClick({R.id.ea, R.id.ks})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ea://播放所有
                // Song-list fragments have no musicAdapter, so play-all returns here for them, as
                // it does for an empty list.
                if (musicAdapter == null || musicAdapter.getData().size() == 0) {
                    return;
                }
                ((BaseMvpActivity)requireActivity()).playMusic(musicAdapter.getData(), 0);
                break;
            case R.id.ks:
                if (musicAdapter.getData() != null) {
                    musicAdapter.getData().size();
                }
                break;
        }

    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The binding gives access to emptyView and refreshLayout next to the fields bound by
        // ButterKnife.
        binding = FragmentSearchResultBinding.inflate(inflater,viewGroup,false);
        return binding.getRoot();
    }


    @Override
    public void inject() {
        component.inject(this);
    }

    /**
     * Keyword suggestions and history are not shown in this list, so these two callbacks do
     * nothing.
     */
    @Override
    public void onKeywordsReceived(List<String> keywords) {

    }

    @Override
    public void onHistoryReceived(List<HistoryEntity> history) {

    }

    @Override
    public void onMusicResult(MusicResult result) {
        // A null result only ends the spinner; the list and nextPageToken stay as they were, so a
        // later load-more resends the old token.
        if (result == null) {
            if (binding.refreshLayout.getState()== RefreshState.Loading) {
                binding.refreshLayout.finishLoadMore(true);
            } else if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
            }
            return;
        }
        List<MusicEntity>musicEntities = new ArrayList<>();
        // Copies each MusicSearchItem into a MusicEntity field by field. getItems() must not return
        // null here.
        for(MusicSearchItem searchItem : result.getItems()){
            MusicEntity musicEntity = new MusicEntity();
            musicEntity.setId(searchItem.getId());
            musicEntity.setTitle(searchItem.getTitle());
            musicEntity.setAuthor(searchItem.getAuthor());
            musicEntity.setAuthorId(searchItem.getAuthorId());
            musicEntity.setAuthorType(searchItem.getAuthorType());
            musicEntity.setIs_mv(searchItem.isMv());
            musicEntity.setTime(searchItem.getTime());
            musicEntity.setPic(searchItem.getPic());
            musicEntities.add(musicEntity);
        }
        // For example, a token "abc" keeps load-more on, while a null or empty token turns it off
        // so the last page ends paging.
        nextPageToken = result.getNextPageToken();
        mSmartView.setEnableLoadMore(!TextUtils.isEmpty(nextPageToken));
        // Loading means this answers a load-more, so the page is appended; a Refreshing state or
        // any other state falls through to replace the whole list.
        if (mSmartView.getState() == RefreshState.Loading) {
            mSmartView.finishLoadMore(true);
            musicAdapter.addData(musicEntities);
            return;
        } else if (mSmartView.getState() == RefreshState.Refreshing) {
            mSmartView.finishRefresh(true);
        }
        musicAdapter.setNewData(musicEntities);
    }

    @Override
    public void onMusicListLoaded(List<MusicEntity> musicList) {
        // If a page arrives empty or null while loading, finishLoadMoreWithNoMoreData() is called instead of
        // appending. In any other state the list is replaced, even by a null list.
        if (mSmartView.getState() == RefreshState.Loading) {
            if (musicList == null || musicList.size() == 0) {
                mSmartView.finishLoadMoreWithNoMoreData();
            } else {
                mSmartView.finishLoadMore(true);
                musicAdapter.addData(musicList);
            }
        } else {
            if (mSmartView.getState() == RefreshState.Refreshing) {
                mSmartView.finishRefresh(true);
            }
            musicAdapter.setNewData(musicList);
        }
    }

    @Override
    public void loadIfPending() {
        // Replays a loadData call that came in before the fragment was added.
        if(loadPending){
            loadData();
        }
    }

    @Override
    public void onSongListResult(SearchPage songListResult) {
        // Same null handling as onMusicResult: the spinner ends and the list and token are left as
        // they were.
        if (songListResult == null) {
            if (binding.refreshLayout.getState()== RefreshState.Loading) {
                binding.refreshLayout.finishLoadMore(true);
            } else if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh(true);
            }
            return;
        }
        List<SongListEntity> songListEntities = new ArrayList<>();
        for(Album album : songListResult.getAlbums()){
            SongListEntity songListEntity = new SongListEntity();
            songListEntity.setId(album.getId());
            songListEntity.setName(album.getName());
            songListEntity.setLen(album.getLen());
            songListEntity.setArtist(album.getArtist());
            songListEntity.setArtistid(album.getArtistId());
            songListEntity.setArtistType(album.getArtistType());
            // Only albums with the playlist page type get resFrom set; for all others the entity's
            // resFrom is left unset.
            if(TextUtils.equals(album.getPageType(),"YT_PAGE_TYPE_PLAYLIST")){
                songListEntity.setResFrom("FROM_YT");
            }
            songListEntity.setPic(album.getPic());
            songListEntities.add(songListEntity);
        }

        // Same paging rule as for music: an empty or null token disables load-more.
        nextPageToken = songListResult.getNextPageToken();
        mSmartView.setEnableLoadMore(!TextUtils.isEmpty(nextPageToken));
        if (mSmartView.getState() == RefreshState.Loading) {
            mSmartView.finishLoadMore(true);
            songListAdapter.addData(songListEntities);
            return;
        } else if (mSmartView.getState() == RefreshState.Refreshing) {
            mSmartView.finishRefresh(true);
        }
        songListAdapter.setNewData(songListEntities);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments resultType stays 0, which selects the free-music path.
        Bundle bundle = getArguments();
        if (bundle != null) {
            resultType = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.log("search==onCreateView="+this.toString());
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Paired with the register call in initView so the bus no longer delivers events to a
        // destroyed fragment.
        BusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLogger.log(hidden+"search==onHiddenChanged="+this.toString());

    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("search==onResume="+this.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.log("search==onStart="+this.toString());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(NowPlayingEvent event) {
        // Null events are dropped, and song-list fragments have no musicAdapter, so they ignore
        // playback changes.
        if(event==null)return;
        if (musicAdapter != null) {
            musicAdapter.setPlayingState(event.getMusicId(),event.isPlaying());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.log(isVisibleToUser+"search==setUserVisibleHint="+this.toString());
        // A deferred load runs once the page becomes visible, but only if the fragment is added,
        // because loadData would defer it again otherwise.
        if (loadPending && isVisibleToUser && isAdded()) {
            loadData();
        }
    }
}
