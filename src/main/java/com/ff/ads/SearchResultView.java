package com.ff.ads;

import com.library.musicplay.greendao.HistoryEntity;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * What MusicListProvider hands the search screen and its result tabs. A failed request hands null
 * (a list or a page), so the view can stop its refresh indicator.
 */
public interface SearchResultView extends BaseView {
    void onMusicListLoaded(List<MusicEntity> musics);

    void onKeywordsReceived(List<String> keywords);

    void onHistoryReceived(List<HistoryEntity> history);

    void onMusicResult(MusicResult result);

    void onSongListResult(SearchPage page);
}
