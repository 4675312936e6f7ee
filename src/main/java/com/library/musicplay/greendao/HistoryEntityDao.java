/*
 * Maps HistoryEntity objects to rows of HISTORY_ENTITY and back. Properties gives each column's
 * position. bindValues writes an entity into statement slots, readKey and readEntity read a row
 * starting at a cursor offset, and updateKeyAfterInsert stores the new row id into the entity.
 * Slot and offset numbers follow the Properties ordinals, so all three must change together.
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
 * DAO for table "HISTORY_ENTITY" (greenDAO generated-code form, written by hand).
 */
public class HistoryEntityDao extends AbstractDao<HistoryEntity, Long> {

    public static final String TABLENAME = "HISTORY_ENTITY";

    /**
     * Properties of entity HistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is declared INTEGER PRIMARY KEY, so in SQLite it is the row id itself, which is why
         * the inserted row id can serve as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
    }

    public HistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public HistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA\" TEXT);"); // 1: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryEntity entity) {
        // Clears earlier values because the same statement can be bound again for the next entity;
        // a null field then stays unbound and is written as NULL.
        stmt.clearBindings();

        Long idValue = entity.getId();
        // With a null id, slot 1 stays NULL and AUTOINCREMENT assigns a key above any used before,
        // e.g. 6 when the highest ever used was 5.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }

        String dataValue = entity.getData();
        if (dataValue != null) {
            stmt.bindString(2, dataValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryEntity entity) {
        stmt.clearBindings();

        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }

        String dataValue = entity.getData();
        if (dataValue != null) {
            stmt.bindString(2, dataValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is at offset and
        // the text at offset + 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryEntity readEntity(Cursor cursor, int offset) {
        HistoryEntity entity = new HistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryEntity entity, long rowId) {
        // For a new entry with a null id and a returned row id of 6, the entity's id becomes 6, so
        // later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
