/*
 * Maps SongListMusicEntity rows to a three-column SQLite table through greenDAO's AbstractDao.
 * Each row pairs a song list's numeric key with a song's string id. Statements are bound at
 * indexes 1 to 3 and cursors are read at offset + 0 to offset + 2, in the column order that
 * Properties and createTable share. The row id SQLite assigns on insert is written back into the
 * entity.
 */
package com.library.musicplay.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SONG_LIST_MUSIC_ENTITY" (greenDAO generated-code form, written by hand).
 */
public class SongListMusicEntityDao extends AbstractDao<SongListMusicEntity, Long> {

    public static final String TABLENAME = "SONG_LIST_MUSIC_ENTITY";

    /**
     * Properties of entity SongListMusicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * A primitive stored in a NOT NULL column, so an entity whose songListId was never set is
         * saved with 0.
         */
        public final static Property SongListId = new Property(1, long.class, "songListId", false, "SONG_LIST_ID");
        public final static Property MusicId = new Property(2, String.class, "musicId", false, "MUSIC_ID");
    }

    public SongListMusicEntityDao(DaoConfig config) {
        super(config);
    }

    public SongListMusicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps row ids rising and never reuses them, so _id order matches insertion
        // order. No index or uniqueness is declared, so the table itself does not stop the same
        // song appearing twice in one list.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_LIST_MUSIC_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"SONG_LIST_ID\" INTEGER NOT NULL ," + // 1: songListId
                "\"MUSIC_ID\" TEXT);"); // 2: musicId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_LIST_MUSIC_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SongListMusicEntity entity) {
        // Cleared first because a null musicId is skipped rather than bound. A reused statement
        // would otherwise keep the previous row's value at index 3.
        stmt.clearBindings();

        Long rowIdValue = entity.get_id();
        // A null _id leaves parameter 1 NULL, so SQLite picks the next id.
        if (rowIdValue != null) {
            stmt.bindLong(1, rowIdValue);
        }
        stmt.bindLong(2, entity.getSongListId());

        String musicIdValue = entity.getMusicId();
        if (musicIdValue != null) {
            stmt.bindString(3, musicIdValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongListMusicEntity entity) {
        // Binds exactly as the DatabaseStatement overload does, for the raw Android statement
        // type; keep the two overloads the same.
        stmt.clearBindings();

        Long rowIdValue = entity.get_id();
        if (rowIdValue != null) {
            stmt.bindLong(1, rowIdValue);
        }
        stmt.bindLong(2, entity.getSongListId());

        String musicIdValue = entity.getMusicId();
        if (musicIdValue != null) {
            stmt.bindString(3, musicIdValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SongListMusicEntity readEntity(Cursor cursor, int offset) {
        // songListId is read without isNull because its column is NOT NULL. musicId turns SQL NULL
        // back into null.
        SongListMusicEntity entity = new SongListMusicEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // songListId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // musicId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SongListMusicEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSongListId(cursor.getLong(offset + 1));
        entity.setMusicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SongListMusicEntity entity, long rowId) {
        // Writes the assigned row id back into the entity; for example, a new row stored as id 40
        // gets _id 40 and 40 is returned.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SongListMusicEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SongListMusicEntity entity) {
        // Needs a non-null entity, and is true once it has an _id.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
