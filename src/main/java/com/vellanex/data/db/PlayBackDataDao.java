/*
 * Stores PlayBackData objects in the PLAY_BACK_DATA SQLite table and reads them back for
 * greenDAO's AbstractDao. bindValues puts id, foreId and url into statement parameters 1 to 3,
 * readEntity takes them from cursor columns offset + 0 to offset + 2, and updateKeyAfterInsert
 * hands the generated _id back to the object. Property ordinals, column order, bind positions and
 * cursor offsets must stay in agreement.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallarex.live.PlayBackData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAY_BACK_DATA".
 * The catch-up URL of one programme, found by the EPG entry's foreId.
*/
public class PlayBackDataDao extends AbstractDao<PlayBackData, Long> {

    public static final String TABLENAME = "PLAY_BACK_DATA";

    /**
     * Properties of entity PlayBackData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * FORE_ID is an ordinary nullable TEXT column with no unique constraint, so several rows
         * may carry the same foreId and a lookup by it can return more than one.
         */
        public final static Property ForeId = new Property(1, String.class, "foreId", false, "FORE_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }

    public PlayBackDataDao(DaoConfig config) {
        super(config);
    }

    public PlayBackDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained; both TEXT columns accept NULL, so a row with neither foreId nor
        // url can be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_BACK_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FORE_ID\" TEXT," + // 1: foreId
                "\"URL\" TEXT);"); // 2: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_BACK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayBackData entity) {
        // Clears what the previous use of this statement left bound, so a null foreId or url ends
        // up NULL rather than the last row's string.
        stmt.clearBindings();

        // Leaving id unbound lets the AUTOINCREMENT key pick a fresh value on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String foreId = entity.getForeId();
        if (foreId != null) {
            stmt.bindString(2, foreId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayBackData entity) {
        // Must mirror the DatabaseStatement overload above position for position.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String foreId = entity.getForeId();
        if (foreId != null) {
            stmt.bindString(2, foreId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayBackData readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, so NULL TEXT values come back as null fields; the argument
        // order follows the constructor (id, foreId, url).
        PlayBackData entity = new PlayBackData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // foreId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayBackData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setForeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayBackData entity, long rowId) {
        // Stores the rowid SQLite generated, for example 7, in the object and returns it, so
        // getKey then reports 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayBackData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayBackData entity) {
        // Unlike getKey this needs a non-null entity; a fresh object whose id is still null
        // reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
