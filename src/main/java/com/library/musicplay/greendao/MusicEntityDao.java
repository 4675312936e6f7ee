/*
 * Maps MusicEntity objects to rows of MUSIC_ENTITY and back, keyed by the song's string id.
 * Properties fixes each column's position. bindValues fills statement slots at position + 1, while
 * readKey and readEntity read cursor columns at offset + position. Because of this, Properties,
 * the CREATE TABLE column order, both bindValues methods and both readEntity methods must change
 * together. Unlike the history table, the key comes from the entity itself, so no
 * database-generated value is written back after insert.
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
 * DAO for table "MUSIC_ENTITY" (greenDAO generated-code form, written by hand).
 */
public class MusicEntityDao extends AbstractDao<MusicEntity, String> {

    public static final String TABLENAME = "MUSIC_ENTITY";

    /**
     * Properties of entity MusicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks ID as the primary key column, and each property's ordinal is its column
         * index within the rows this DAO reads.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property AuthorId = new Property(3, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorType = new Property(4, String.class, "authorType", false, "AUTHOR_TYPE");
        /**
         * The primitive types mark columns declared NOT NULL, which are read without a null check.
         */
        public final static Property Is_mv = new Property(5, int.class, "is_mv", false, "IS_MV");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property Pic = new Property(7, String.class, "pic", false, "PIC");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        /**
         * Booleans are stored as INTEGER 0 or 1, since SQLite has no boolean column type.
         */
        public final static Property IsLocalMusic = new Property(9, boolean.class, "isLocalMusic", false, "IS_LOCAL_MUSIC");
        public final static Property IsDownload = new Property(10, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsDownloadSuccess = new Property(11, boolean.class, "isDownloadSuccess", false, "IS_DOWNLOAD_SUCCESS");
    }

    public MusicEntityDao(DaoConfig config) {
        super(config);
    }

    public MusicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if MUSIC_ENTITY already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"AUTHOR\" TEXT ," + // 2: author
                "\"AUTHOR_ID\" TEXT ," + // 3: authorId
                "\"AUTHOR_TYPE\" TEXT ," + // 4: authorType
                "\"IS_MV\" INTEGER NOT NULL ," + // 5: is_mv
                "\"TIME\" TEXT ," + // 6: time
                "\"PIC\" TEXT ," + // 7: pic
                "\"URL\" TEXT ," + // 8: url
                "\"IS_LOCAL_MUSIC\" INTEGER NOT NULL ," + // 9: isLocalMusic
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 10: isDownload
                "\"IS_DOWNLOAD_SUCCESS\" INTEGER NOT NULL);"); // 11: isDownloadSuccess
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicEntity entity) {
        // Resets all twelve slots because the same statement can be bound for the next entity;
        // slots left unbound then go in as NULL.
        stmt.clearBindings();

        String idValue = entity.getId();
        // A null id leaves slot 1 NULL, which the NOT NULL primary key refuses, so every song
        // needs an id before it is stored.
        if (idValue != null) {
            stmt.bindString(1, idValue);
        }

        String titleValue = entity.getTitle();
        if (titleValue != null) {
            stmt.bindString(2, titleValue);
        }

        String authorValue = entity.getAuthor();
        if (authorValue != null) {
            stmt.bindString(3, authorValue);
        }

        String authorIdValue = entity.getAuthorId();
        if (authorIdValue != null) {
            stmt.bindString(4, authorIdValue);
        }

        String authorTypeValue = entity.getAuthorType();
        if (authorTypeValue != null) {
            stmt.bindString(5, authorTypeValue);
        }
        // Bound unconditionally because is_mv is a primitive int and cannot be null.
        stmt.bindLong(6, entity.getIs_mv());

        String timeValue = entity.getTime();
        if (timeValue != null) {
            stmt.bindString(7, timeValue);
        }

        String picValue = entity.getPic();
        if (picValue != null) {
            stmt.bindString(8, picValue);
        }

        String urlValue = entity.getUrl();
        if (urlValue != null) {
            stmt.bindString(9, urlValue);
        }
        // Each flag becomes 1 or 0; e.g. a downloaded local song binds 1 in slot 10 and 1 in slot
        // 11.
        stmt.bindLong(10, entity.getIsLocalMusic() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsDownload() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsDownloadSuccess() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicEntity entity) {
        // Same bindings as the DatabaseStatement version but for the platform statement type; the
        // slot numbers in both methods must stay identical.
        stmt.clearBindings();

        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(1, idValue);
        }

        String titleValue = entity.getTitle();
        if (titleValue != null) {
            stmt.bindString(2, titleValue);
        }

        String authorValue = entity.getAuthor();
        if (authorValue != null) {
            stmt.bindString(3, authorValue);
        }

        String authorIdValue = entity.getAuthorId();
        if (authorIdValue != null) {
            stmt.bindString(4, authorIdValue);
        }

        String authorTypeValue = entity.getAuthorType();
        if (authorTypeValue != null) {
            stmt.bindString(5, authorTypeValue);
        }
        stmt.bindLong(6, entity.getIs_mv());

        String timeValue = entity.getTime();
        if (timeValue != null) {
            stmt.bindString(7, timeValue);
        }

        String picValue = entity.getPic();
        if (picValue != null) {
            stmt.bindString(8, picValue);
        }

        String urlValue = entity.getUrl();
        if (urlValue != null) {
            stmt.bindString(9, urlValue);
        }
        stmt.bindLong(10, entity.getIsLocalMusic() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsDownload() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsDownloadSuccess() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the id from the column at offset, where this entity's columns begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MusicEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor, which lists fields in column order; e.g. with offset 0
        // the url comes from column 8.
        MusicEntity entity = new MusicEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorType
            cursor.getInt(offset + 5), // is_mv
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.getShort(offset + 9) != 0, // isLocalMusic
            cursor.getShort(offset + 10) != 0, // isDownload
            cursor.getShort(offset + 11) != 0 // isDownloadSuccess
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MusicEntity entity, int offset) {
        // Refills an existing object in place: every persisted field is overwritten, while the
        // transient fields keep their current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No null check is needed because the NOT NULL column always holds a number.
        entity.setIs_mv(cursor.getInt(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value reads back as true, so 1 gives true and 0 gives false.
        entity.setIsLocalMusic(cursor.getShort(offset + 9) != 0);
        entity.setIsDownload(cursor.getShort(offset + 10) != 0);
        entity.setIsDownloadSuccess(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(MusicEntity entity, long rowId) {
        // The SQLite row id is ignored because the key is the song's own string id, and the entity
        // is left unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(MusicEntity entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MusicEntity entity) {
        // True only when an id is set; the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
