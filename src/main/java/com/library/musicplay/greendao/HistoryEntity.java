/*
 * Holds one stored text entry of the search history, made of a numeric key and its text.
 */
package com.library.musicplay.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search keyword of the search history.
 */
@Entity
public class HistoryEntity {
    /**
     * Leave null on a new entry so the database picks the next key; the DAO writes that key back
     * after the insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String data;

    public HistoryEntity(Long id, String data) {
        this.id = id;
        this.data = data;
    }

    public HistoryEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
