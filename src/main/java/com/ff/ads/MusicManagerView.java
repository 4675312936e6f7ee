/*
 * Receives the songs of one list for the multi-select screen to show.
 */
package com.ff.ads;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * The multi-select screen (MusicManagerActivity).
 */
public interface MusicManagerView extends BaseView {

    void showMusicList(List<MusicEntity> musicList);
}
