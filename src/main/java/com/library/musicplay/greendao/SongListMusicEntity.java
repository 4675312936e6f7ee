package com.library.musicplay.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Join row: song musicId is in song list songListId. Rows of one list are read in _id order, so
 * re-inserting them stores a new order.
 */
@Entity
public class SongListMusicEntity {
    @Id(autoincrement = true)
    private Long _id;
    private long songListId;
    private String musicId;

    public SongListMusicEntity(Long _id, long songListId, String musicId) {
        this._id = _id;
        this.songListId = songListId;
        this.musicId = musicId;
    }

    public SongListMusicEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getSongListId() {
        return this.songListId;
    }

    public void setSongListId(long songListId) {
        this.songListId = songListId;
    }

    public String getMusicId() {
        return this.musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
