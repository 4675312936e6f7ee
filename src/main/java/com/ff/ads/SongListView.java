package com.ff.ads;

import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

/**
 * The song lists screen (SonglistActivity).
 */
public interface SongListView extends BaseView {

    void showSonglists(List<SongListEntity> songListEntities);

    /**
     * Songs were added to the chosen list.
     */
    void onAddSuccess();
}
