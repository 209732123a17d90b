/*
 * Maps the entity with an id, the int codes pid and kid, page counters and indexes, a sort value,
 * a hot count and a name to rows of the CRVODKIND table through greenDAO's AbstractDao. The
 * Properties ordinals, the CREATE TABLE column order, the bind positions in bindValues and the
 * cursor offsets in readEntity all follow one sequence, with id first and name twelfth. Adding or
 * moving a column therefore means changing all four together. Inserted rows get their id from
 * SQLite's AUTOINCREMENT, and updateKeyAfterInsert copies that id back into the entity.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.models.belvidor.datas.BELVIDORKind;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CRVODKIND".
*/
public class BELVIDORKindDao extends AbstractDao<BELVIDORKind, Long> {

    /**
     * The SQL strings below spell this name out again instead of using the constant, so renaming
     * the table means changing them as well.
     */
    public static final String TABLENAME = "CRVODKIND";

    /**
     * Properties of entity BELVIDORKind.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, entity field name, whether it is the primary
         * key, and column name; only Id is marked as the key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, int.class, "pid", false, "PID");
        public final static Property Kid = new Property(2, int.class, "kid", false, "KID");
        public final static Property UiPageTotalNum = new Property(3, int.class, "uiPageTotalNum", false, "UI_PAGE_TOTAL_NUM");
        public final static Property CachePageTotalNum = new Property(4, int.class, "cachePageTotalNum", false, "CACHE_PAGE_TOTAL_NUM");
        public final static Property UiPageIndex = new Property(5, int.class, "uiPageIndex", false, "UI_PAGE_INDEX");
        public final static Property CachePageIndex = new Property(6, int.class, "cachePageIndex", false, "CACHE_PAGE_INDEX");
        public final static Property TotalMovieNum = new Property(7, int.class, "totalMovieNum", false, "TOTAL_MOVIE_NUM");
        public final static Property CachePageMod = new Property(8, int.class, "cachePageMod", false, "CACHE_PAGE_MOD");
        public final static Property Sort = new Property(9, int.class, "sort", false, "SORT");
        public final static Property HotNum = new Property(10, int.class, "hotNum", false, "HOT_NUM");
        public final static Property Name = new Property(11, String.class, "name", false, "NAME");
    }

    public BELVIDORKindDao(DaoConfig config) {
        super(config);
    }

    public BELVIDORKindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statement, so passing true makes
        // each one skip creation when that object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on PID, KID and NAME rejects a plain insert of a second row with the
        // same three values, for example pid 3, kid 7 and the same name twice.
        db.execSQL("CREATE TABLE " + constraint + "\"CRVODKIND\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PID\" INTEGER NOT NULL ," + // 1: pid
                "\"KID\" INTEGER NOT NULL ," + // 2: kid
                "\"UI_PAGE_TOTAL_NUM\" INTEGER NOT NULL ," + // 3: uiPageTotalNum
                "\"CACHE_PAGE_TOTAL_NUM\" INTEGER NOT NULL ," + // 4: cachePageTotalNum
                "\"UI_PAGE_INDEX\" INTEGER NOT NULL ," + // 5: uiPageIndex
                "\"CACHE_PAGE_INDEX\" INTEGER NOT NULL ," + // 6: cachePageIndex
                "\"TOTAL_MOVIE_NUM\" INTEGER NOT NULL ," + // 7: totalMovieNum
                "\"CACHE_PAGE_MOD\" INTEGER NOT NULL ," + // 8: cachePageMod
                "\"SORT\" INTEGER NOT NULL ," + // 9: sort
                "\"HOT_NUM\" INTEGER NOT NULL ," + // 10: hotNum
                "\"NAME\" TEXT NOT NULL );"); // 11: name
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CRVODKIND_PID_KID_NAME ON \"CRVODKIND\"" +
                " (\"PID\" ASC,\"KID\" ASC,\"NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its unique index, so no separate DROP INDEX
        // is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRVODKIND\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, BELVIDORKind entity) {
        // Clearing first keeps a value bound for an earlier row from staying in position 1 when
        // this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves position 1 as NULL, so the AUTOINCREMENT column assigns the next id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are the column ordinal plus one; for example, pid at ordinal 1 goes to
        // position 2.
        stmt.bindLong(2, entity.pid);
        stmt.bindLong(3, entity.kid);
        stmt.bindLong(4, entity.uiPageTotalNum);
        stmt.bindLong(5, entity.cachePageTotalNum);
        stmt.bindLong(6, entity.uiPageIndex);
        stmt.bindLong(7, entity.cachePageIndex);
        stmt.bindLong(8, entity.totalMovieNum);
        stmt.bindLong(9, entity.cachePageMod);
        stmt.bindLong(10, entity.sort);
        stmt.bindLong(11, entity.hotNum);
        // name is bound with no null check, so it must be set before the entity is written; the
        // column is NOT NULL as well.
        stmt.bindString(12, entity.name);
    }

    /**
     * Binds the same values in the same positions as the DatabaseStatement overload above, so any
     * change has to be made to both methods.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BELVIDORKind entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.pid);
        stmt.bindLong(3, entity.kid);
        stmt.bindLong(4, entity.uiPageTotalNum);
        stmt.bindLong(5, entity.cachePageTotalNum);
        stmt.bindLong(6, entity.uiPageIndex);
        stmt.bindLong(7, entity.cachePageIndex);
        stmt.bindLong(8, entity.totalMovieNum);
        stmt.bindLong(9, entity.cachePageMod);
        stmt.bindLong(10, entity.sort);
        stmt.bindLong(11, entity.hotNum);
        stmt.bindString(12, entity.name);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key comes from the
        // first of them, and a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BELVIDORKind readEntity(Cursor cursor, int offset) {
        // The argument order must match the BELVIDORKind constructor's parameter order, which here
        // follows the column ordinals.
        BELVIDORKind entity = new BELVIDORKind(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // pid
            cursor.getInt(offset + 2), // kid
            cursor.getInt(offset + 3), // uiPageTotalNum
            cursor.getInt(offset + 4), // cachePageTotalNum
            cursor.getInt(offset + 5), // uiPageIndex
            cursor.getInt(offset + 6), // cachePageIndex
            cursor.getInt(offset + 7), // totalMovieNum
            cursor.getInt(offset + 8), // cachePageMod
            cursor.getInt(offset + 9), // sort
            cursor.getInt(offset + 10), // hotNum
            cursor.getString(offset + 11) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BELVIDORKind entity, int offset) {
        // Refills an existing object using the same column order as the constructor path; for
        // example, with offset 4, pid comes from column 5 and name from column 15.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.pid = cursor.getInt(offset + 1);
        entity.kid = cursor.getInt(offset + 2);
        entity.uiPageTotalNum = cursor.getInt(offset + 3);
        entity.cachePageTotalNum = cursor.getInt(offset + 4);
        entity.uiPageIndex = cursor.getInt(offset + 5);
        entity.cachePageIndex = cursor.getInt(offset + 6);
        entity.totalMovieNum = cursor.getInt(offset + 7);
        entity.cachePageMod = cursor.getInt(offset + 8);
        entity.sort = cursor.getInt(offset + 9);
        entity.hotNum = cursor.getInt(offset + 10);
        entity.name = cursor.getString(offset + 11);
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(BELVIDORKind entity, long rowId) {
        // Writing the assigned row id into the entity lets later update or delete calls locate the
        // same row.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BELVIDORKind entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BELVIDORKind entity) {
        // Unlike getKey, this dereferences the entity directly, so the entity must not be null.
        return entity.id != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
