package com.ff.ads;

import com.library.musicplay.greendao.SongListEntity;

/**
 * The popup that names a song list (NewSonglistPopup), the view of {@link PlaylistProvider}.
 */
public interface SongListCallback extends BaseView {

    void onSongListCreated(SongListEntity songList);

    void onSongListUpdated(SongListEntity songList);
}
