package com.ff.ads;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * The song list details screen (SonglistDetailsActivity).
 */
public interface SonglistDetailsView extends BaseView {

    void showSongs(List<MusicEntity> musicEntities);

    void onPlayButtonClick();
}
