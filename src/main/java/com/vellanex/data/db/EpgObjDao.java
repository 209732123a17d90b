/*
 * Maps EpgObj entities to the EPG_OBJ table and back. createTable and dropTable manage the schema,
 * the two bindValues overloads turn an entity into statement parameters for writes, and readKey
 * and the readEntity pair turn cursor rows into entities. playTimestamp doubles as the row key,
 * stored in the _id column, so updateKeyAfterInsert writes the database's row id back into it
 * after an insert. Column positions are shared by Properties, the CREATE statement, the bind
 * indexes and the cursor offsets, and all four must change together.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallarex.live.EpgObj;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "EPG_OBJ".
*/
public class EpgObjDao extends AbstractDao<EpgObj, Long> {

    public static final String TABLENAME = "EPG_OBJ";

    /**
     * Properties of entity EpgObj.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column. The
         * ordinal is the cursor offset used in readEntity, and the bind index in bindValues is the
         * ordinal plus one; for example, Title is ordinal 3, bound at 4 and read at offset + 3.
         */
        public final static Property PlayTimestamp = new Property(0, Long.class, "playTimestamp", true, "_id");
        public final static Property EndTimestamp = new Property(1, Long.class, "endTimestamp", false, "END_TIMESTAMP");
        public final static Property ForeId = new Property(2, String.class, "foreId", false, "FORE_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ShowPlayTime = new Property(4, String.class, "showPlayTime", false, "SHOW_PLAY_TIME");
        public final static Property ShowEndTime = new Property(5, String.class, "showEndTime", false, "SHOW_END_TIME");
    }


    public EpgObjDao(DaoConfig config) {
        super(config);
    }
    
    public EpgObjDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id. An insert with
        // playTimestamp null is assigned a new id, and an insert whose playTimestamp is already
        // present conflicts with the existing row.
        db.execSQL("CREATE TABLE " + constraint + "\"EPG_OBJ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: playTimestamp
                "\"END_TIMESTAMP\" INTEGER," + // 1: endTimestamp
                "\"FORE_ID\" TEXT," + // 2: foreId
                "\"TITLE\" TEXT," + // 3: title
                "\"SHOW_PLAY_TIME\" TEXT," + // 4: showPlayTime
                "\"SHOW_END_TIME\" TEXT);"); // 5: showEndTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPG_OBJ\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EpgObj entity) {
        // Bindings are cleared first because the statement may be reused. A null field is then
        // simply left unbound, which SQLite treats as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long playTimestamp = entity.getPlayTimestamp();
        if (playTimestamp != null) {
            stmt.bindLong(1, playTimestamp);
        }
 
        Long endTimestamp = entity.getEndTimestamp();
        if (endTimestamp != null) {
            stmt.bindLong(2, endTimestamp);
        }
 
        String foreId = entity.getForeId();
        if (foreId != null) {
            stmt.bindString(3, foreId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String showPlayTime = entity.getShowPlayTime();
        if (showPlayTime != null) {
            stmt.bindString(5, showPlayTime);
        }
 
        String showEndTime = entity.getShowEndTime();
        if (showEndTime != null) {
            stmt.bindString(6, showEndTime);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, EpgObj entity) {
        // Same mapping as the DatabaseStatement overload, for the plain Android statement type; a
        // column change has to be made in both.
        stmt.clearBindings();
 
        Long playTimestamp = entity.getPlayTimestamp();
        if (playTimestamp != null) {
            stmt.bindLong(1, playTimestamp);
        }
 
        Long endTimestamp = entity.getEndTimestamp();
        if (endTimestamp != null) {
            stmt.bindLong(2, endTimestamp);
        }
 
        String foreId = entity.getForeId();
        if (foreId != null) {
            stmt.bindString(3, foreId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String showPlayTime = entity.getShowPlayTime();
        if (showPlayTime != null) {
            stmt.bindString(5, showPlayTime);
        }
 
        String showEndTime = entity.getShowEndTime();
        if (showEndTime != null) {
            stmt.bindString(6, showEndTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read at
        // offset + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EpgObj readEntity(Cursor cursor, int offset) {
        // Arguments go to the EpgObj constructor in column order, and each NULL column becomes
        // null.
        EpgObj entity = new EpgObj( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // playTimestamp
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // endTimestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // foreId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showPlayTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // showEndTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EpgObj entity, int offset) {
        // In-place counterpart of the constructor form above: it overwrites every field of an
        // existing object, using the same offsets.
        entity.setPlayTimestamp(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEndTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setForeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowPlayTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShowEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(EpgObj entity, long rowId) {
        // Example: an EpgObj inserted with playTimestamp null gets row id 12 from SQLite, and this
        // sets its playTimestamp to 12.
        entity.setPlayTimestamp(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EpgObj entity) {
        // Returns null for a null entity. hasKey below reads the key directly and is true once a
        // key has been set, either by the caller or by updateKeyAfterInsert.
        if(entity != null) {
            return entity.getPlayTimestamp();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(EpgObj entity) {
        return entity.getPlayTimestamp() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
