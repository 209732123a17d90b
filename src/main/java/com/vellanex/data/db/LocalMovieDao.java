/*
 * Maps LocalMovie entities to the LOCAL_MOVIE table and back, keyed by vod_id in the _id column.
 * createTable and dropTable manage the schema, the two bindValues overloads write an entity's
 * fields as statement parameters, and readKey and the readEntity pair rebuild entities from cursor
 * rows. urlIndex, playProgress, isFav and isHis are primitive fields in NOT NULL columns and are
 * always written, with the two flags stored as 1 or 0; the other columns are nullable. After an
 * insert, updateKeyAfterInsert copies the assigned row id into vod_id.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallarex.NewVod.datas.LocalMovie;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "LOCAL_MOVIE".
*/
public class LocalMovieDao extends AbstractDao<LocalMovie, Long> {

    public static final String TABLENAME = "LOCAL_MOVIE";

    /**
     * Properties of entity LocalMovie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, key flag and column. The ordinal is
         * the cursor offset in readEntity and one less than the bind index; for example, PlayUrl
         * is ordinal 5, bound at 6 and read at offset + 5.
         */
        public final static Property Vod_id = new Property(0, Long.class, "vod_id", true, "_id");
        public final static Property UrlIndex = new Property(1, int.class, "urlIndex", false, "URL_INDEX");
        public final static Property PlayProgress = new Property(2, int.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property IsFav = new Property(3, boolean.class, "isFav", false, "IS_FAV");
        public final static Property IsHis = new Property(4, boolean.class, "isHis", false, "IS_HIS");
        public final static Property PlayUrl = new Property(5, String.class, "playUrl", false, "PLAY_URL");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Vod_pic = new Property(7, String.class, "vod_pic", false, "VOD_PIC");
    }


    public LocalMovieDao(DaoConfig config) {
        super(config);
    }
    
    public LocalMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four primitive fields get NOT NULL columns because their Java types cannot hold
        // null. _id, as INTEGER PRIMARY KEY, is SQLite's row id and is assigned automatically when
        // vod_id is null at insert.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_MOVIE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: vod_id
                "\"URL_INDEX\" INTEGER NOT NULL ," + // 1: urlIndex
                "\"PLAY_PROGRESS\" INTEGER NOT NULL ," + // 2: playProgress
                "\"IS_FAV\" INTEGER NOT NULL ," + // 3: isFav
                "\"IS_HIS\" INTEGER NOT NULL ," + // 4: isHis
                "\"PLAY_URL\" TEXT," + // 5: playUrl
                "\"NAME\" TEXT," + // 6: name
                "\"VOD_PIC\" TEXT);"); // 7: vod_pic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_MOVIE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LocalMovie entity) {
        stmt.clearBindings();
 
        Long vod_id = entity.getVod_id();
        if (vod_id != null) {
            stmt.bindLong(1, vod_id);
        }
        // The primitive fields are bound without a null check. The ints are widened to long, and
        // each flag becomes 1L for true and 0L for false.
        stmt.bindLong(2, entity.getUrlIndex());
        stmt.bindLong(3, entity.getPlayProgress());
        stmt.bindLong(4, entity.getIsFav() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsHis() ? 1L: 0L);
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(6, playUrl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String vod_pic = entity.getVod_pic();
        if (vod_pic != null) {
            stmt.bindString(8, vod_pic);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LocalMovie entity) {
        stmt.clearBindings();
 
        Long vod_id = entity.getVod_id();
        if (vod_id != null) {
            stmt.bindLong(1, vod_id);
        }
        // Must stay identical to the DatabaseStatement overload above, with the same indexes and
        // the same 1/0 flag encoding.
        stmt.bindLong(2, entity.getUrlIndex());
        stmt.bindLong(3, entity.getPlayProgress());
        stmt.bindLong(4, entity.getIsFav() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsHis() ? 1L: 0L);
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(6, playUrl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String vod_pic = entity.getVod_pic();
        if (vod_pic != null) {
            stmt.bindString(8, vod_pic);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalMovie readEntity(Cursor cursor, int offset) {
        // The primitive columns are read without isNull checks, relying on their NOT NULL
        // declaration. A flag is true for any nonzero value, so a stored 1 reads back as true and
        // 0 as false.
        LocalMovie entity = new LocalMovie( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vod_id
            cursor.getInt(offset + 1), // urlIndex
            cursor.getInt(offset + 2), // playProgress
            cursor.getShort(offset + 3) != 0, // isFav
            cursor.getShort(offset + 4) != 0, // isHis
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // playUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // vod_pic
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalMovie entity, int offset) {
        // In-place counterpart of the constructor form above, with the same offsets and the same
        // flag decoding.
        entity.setVod_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrlIndex(cursor.getInt(offset + 1));
        entity.setPlayProgress(cursor.getInt(offset + 2));
        entity.setIsFav(cursor.getShort(offset + 3) != 0);
        entity.setIsHis(cursor.getShort(offset + 4) != 0);
        entity.setPlayUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVod_pic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    public final Long updateKeyAfterInsert(LocalMovie entity, long rowId) {
        // Example: inserting a LocalMovie with vod_id null and receiving row id 5 sets vod_id to
        // 5, so the object can then be updated or deleted by key.
        entity.setVod_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalMovie entity) {
        // A null entity yields null rather than an exception; hasKey below is true once vod_id is
        // set.
        if(entity != null) {
            return entity.getVod_id();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(LocalMovie entity) {
        return entity.getVod_id() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
