package com.ff.ads;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * The downloaded / recent / local / downloading lists (MusicActivity).
 */
public interface MusicListView extends BaseView {

    void showMusicList(List<MusicEntity> musicList);

    /**
     * count is the number of downloads in progress; the title bar's icon to them shows when > 0.
     */
    void updateRightImageVisible(int count);
}
