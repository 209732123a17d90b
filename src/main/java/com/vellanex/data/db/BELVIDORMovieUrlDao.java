/*
 * Maps BELVIDORMovieUrl objects to the CRVODMOVIE_URL table for greenDAO, keyed by the Long id.
 * createTable builds the table together with a unique index over URL_INDEX, URL and MID, so at
 * most one row exists for each such triple. bindValues writes an entity into a statement and
 * readEntity reads it back, using the same position rule: Property ordinal n is parameter n+1 and
 * cursor column offset+n. Every column except the key is NOT NULL, so the non-key fields are bound
 * and read without null checks.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.models.belvidor.datas.BELVIDORMovieUrl;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CRVODMOVIE_URL".
 */
public class BELVIDORMovieUrlDao extends AbstractDao<BELVIDORMovieUrl, Long> {

    /**
     * The same name is also written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "CRVODMOVIE_URL";

    /**
     * Properties of entity BELVIDORMovieUrl.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, mapped to _id; the five non-key properties all match NOT NULL
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property UrlIndex = new Property(2, int.class, "urlIndex", false, "URL_INDEX");
        public final static Property Mid = new Property(3, int.class, "mid", false, "MID");
        public final static Property PlayProgress = new Property(4, int.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property PlayTotalProgress = new Property(5, int.class, "playTotalProgress", false, "PLAY_TOTAL_PROGRESS");
    }


    public BELVIDORMovieUrlDao(DaoConfig config) {
        super(config);
    }
    
    public BELVIDORMovieUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Runs two statements: first the table, then the IDX_CRVODMOVIE_URL_URL_INDEX_URL_MID
        // index, with the constraint prefix applied to both. Because the index is unique,
        // inserting a second row with, say, urlIndex 0, url "a" and mid 5 when such a row already
        // exists violates it. Rows that differ in any one of the three columns are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"CRVODMOVIE_URL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT NOT NULL ," + // 1: url
                "\"URL_INDEX\" INTEGER NOT NULL ," + // 2: urlIndex
                "\"MID\" INTEGER NOT NULL ," + // 3: mid
                "\"PLAY_PROGRESS\" INTEGER NOT NULL ," + // 4: playProgress
                "\"PLAY_TOTAL_PROGRESS\" INTEGER NOT NULL );"); // 5: playTotalProgress
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CRVODMOVIE_URL_URL_INDEX_URL_MID" +
                " ON \"CRVODMOVIE_URL\"" +
                " (\"URL_INDEX\" ASC,\"URL\" ASC,\"MID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its unique index, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRVODMOVIE_URL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BELVIDORMovieUrl entity) {
        // Clearing keeps an unbound id from reusing the previous entity's value; an unbound id
        // lets SQLite assign one.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // url is bound without a null check, so an entity must carry a non-null url before it is
        // written; the column is NOT NULL as well.
        stmt.bindString(2, entity.url);
        // The int fields widen to long for bindLong and fill parameters 3 to 6 in ordinal order.
        stmt.bindLong(3, entity.urlIndex);
        stmt.bindLong(4, entity.mid);
        stmt.bindLong(5, entity.playProgress);
        stmt.bindLong(6, entity.playTotalProgress);
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BELVIDORMovieUrl entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.url);
        stmt.bindLong(3, entity.urlIndex);
        stmt.bindLong(4, entity.mid);
        stmt.bindLong(5, entity.playProgress);
        stmt.bindLong(6, entity.playTotalProgress);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset+0 is _id; a NULL there maps to null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public BELVIDORMovieUrl readEntity(Cursor cursor, int offset) {
        // Only id gets an isNull check because the other columns are NOT NULL. Values are taken in
        // ordinal order, from url at offset+1 to playTotalProgress at offset+5.
        BELVIDORMovieUrl entity = new BELVIDORMovieUrl(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // url
            cursor.getInt(offset + 2), // urlIndex
            cursor.getInt(offset + 3), // mid
            cursor.getInt(offset + 4), // playProgress
            cursor.getInt(offset + 5) // playTotalProgress
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BELVIDORMovieUrl entity, int offset) {
        // Overwrites all six fields of an existing instance, which is how an in-place refresh
        // fills it.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.url = cursor.getString(offset + 1);
        entity.urlIndex = cursor.getInt(offset + 2);
        entity.mid = cursor.getInt(offset + 3);
        entity.playProgress = cursor.getInt(offset + 4);
        entity.playTotalProgress = cursor.getInt(offset + 5);
     }
    


    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(BELVIDORMovieUrl entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can be updated or deleted by key
        // afterwards.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BELVIDORMovieUrl entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BELVIDORMovieUrl entity) {
        // entity must not be null; returns true once id has been set.
        return entity.id != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
