/*
 * Maps SongListEntity objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by
 * the nullable _id. createTable and dropTable run the DDL. The two bindValues overloads fill
 * statement parameters 1 to 11 from an entity, and the readEntity methods read the same columns
 * back from a cursor, starting at an offset. After an insert, updateKeyAfterInsert writes the new
 * row id back into the entity, so getKey and hasKey see it from then on. The column order in
 * Properties, createTable, bindValues and readEntity must stay the same in all four places.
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
 * DAO for table "SONG_LIST_ENTITY" (greenDAO generated-code form, written by hand).
 */
public class SongListEntityDao extends AbstractDao<SongListEntity, Long> {

    /**
     * createTable and dropTable spell this name out again as literals, so a rename has to change
     * them too.
     */
    public static final String TABLENAME = "SONG_LIST_ENTITY";

    /**
     * Properties of entity SongListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It equals the cursor offset used in readEntity
         * and is one less than the parameter index in bindValues, so _id is ordinal 0 and bind
         * index 1. The boolean marks the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * int.class rather than Integer, matching the primitive field and the NOT NULL column.
         */
        public final static Property Len = new Property(3, int.class, "len", false, "LEN");
        public final static Property Artist = new Property(4, String.class, "artist", false, "ARTIST");
        public final static Property Artistid = new Property(5, String.class, "artistid", false, "ARTISTID");
        public final static Property ArtistType = new Property(6, String.class, "artistType", false, "ARTIST_TYPE");
        public final static Property ResFrom = new Property(7, String.class, "resFrom", false, "RES_FROM");
        public final static Property Pic = new Property(8, String.class, "pic", false, "PIC");
        public final static Property Pic_uri = new Property(9, String.class, "pic_uri", false, "PIC_URI");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
    }

    /**
     * The two constructors differ only in whether a DaoSession is passed on to AbstractDao.
     */
    public SongListEntityDao(DaoConfig config) {
        super(config);
    }

    public SongListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "SONG_LIST_ENTITY" (...). It can then run on a database that already has the table
        // without an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the row id of a deleted list. Only LEN and SORT
        // are NOT NULL, matching their primitive fields; every text column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_LIST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT ," + // 1: id
                "\"NAME\" TEXT ," + // 2: name
                "\"LEN\" INTEGER NOT NULL ," + // 3: len
                "\"ARTIST\" TEXT ," + // 4: artist
                "\"ARTISTID\" TEXT ," + // 5: artistid
                "\"ARTIST_TYPE\" TEXT ," + // 6: artistType
                "\"RES_FROM\" TEXT ," + // 7: resFrom
                "\"PIC\" TEXT ," + // 8: pic
                "\"PIC_URI\" TEXT ," + // 9: pic_uri
                "\"SORT\" INTEGER NOT NULL);"); // 10: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SongListEntity entity) {
        // Null fields below are skipped rather than bound. Without this clear, a reused statement
        // would keep the previous entity's value at that index; cleared parameters bind as SQL
        // NULL.
        stmt.clearBindings();

        Long rowIdValue = entity.get_id();
        // A null _id leaves parameter 1 NULL, so SQLite assigns the next row id on insert.
        if (rowIdValue != null) {
            stmt.bindLong(1, rowIdValue);
        }

        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }

        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(3, nameValue);
        }
        // Primitive fields are bound with no null check, so a len of 0 is stored as 0, not NULL.
        stmt.bindLong(4, entity.getLen());

        String artistValue = entity.getArtist();
        if (artistValue != null) {
            stmt.bindString(5, artistValue);
        }

        String artistidValue = entity.getArtistid();
        if (artistidValue != null) {
            stmt.bindString(6, artistidValue);
        }

        String artistTypeValue = entity.getArtistType();
        if (artistTypeValue != null) {
            stmt.bindString(7, artistTypeValue);
        }

        String resFromValue = entity.getResFrom();
        if (resFromValue != null) {
            stmt.bindString(8, resFromValue);
        }

        String picValue = entity.getPic();
        if (picValue != null) {
            stmt.bindString(9, picValue);
        }

        String picuriValue = entity.getPic_uri();
        if (picuriValue != null) {
            stmt.bindString(10, picuriValue);
        }
        // Index 11 is the last column, so the parameters run from 1 to 11 in Properties order.
        stmt.bindLong(11, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongListEntity entity) {
        // Binds exactly as the DatabaseStatement overload does, but for the raw Android statement
        // type. A change to one overload must be made in the other.
        stmt.clearBindings();

        Long rowIdValue = entity.get_id();
        if (rowIdValue != null) {
            stmt.bindLong(1, rowIdValue);
        }

        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }

        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(3, nameValue);
        }
        stmt.bindLong(4, entity.getLen());

        String artistValue = entity.getArtist();
        if (artistValue != null) {
            stmt.bindString(5, artistValue);
        }

        String artistidValue = entity.getArtistid();
        if (artistidValue != null) {
            stmt.bindString(6, artistidValue);
        }

        String artistTypeValue = entity.getArtistType();
        if (artistTypeValue != null) {
            stmt.bindString(7, artistTypeValue);
        }

        String resFromValue = entity.getResFrom();
        if (resFromValue != null) {
            stmt.bindString(8, resFromValue);
        }

        String picValue = entity.getPic();
        if (picValue != null) {
            stmt.bindString(9, picValue);
        }

        String picuriValue = entity.getPic_uri();
        if (picuriValue != null) {
            stmt.bindString(10, picuriValue);
        }
        stmt.bindLong(11, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row, so column n is read at
        // offset + n.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SongListEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. LEN and SORT are read without isNull
        // because their columns are NOT NULL. Each text column turns SQL NULL back into a null
        // string.
        SongListEntity entity = new SongListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // len
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // artist
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // artistid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // artistType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resFrom
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pic_uri
            cursor.getInt(offset + 10) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SongListEntity entity, int offset) {
        // Refreshes an existing object in place with the same mapping as the constructor path.
        // audioCover has no column, so it is left as it was.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLen(cursor.getInt(offset + 3));
        entity.setArtist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArtistid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArtistType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResFrom(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPic_uri(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(SongListEntity entity, long rowId) {
        // Puts the new row id into the entity, so a later update or delete of the same object
        // finds its row. For example, a list with null _id that SQLite stores as row 12 gets _id
        // 12, and 12 is returned.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SongListEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SongListEntity entity) {
        // Needs a non-null entity. It is true once the entity has been inserted or given an _id by
        // hand.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that stored entities of this type may be updated by key.
        return true;
    }

}
