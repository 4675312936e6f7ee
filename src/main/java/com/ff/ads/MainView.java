package com.ff.ads;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

/**
 * The home screen as MainPresenter sees it.
 */
public interface MainView extends BaseView {

    void onSonglistsLoaded(List<SongListEntity> data);

    void onMusicLoaded(List<MusicEntity> data);

    void onSyncComplete();
}
