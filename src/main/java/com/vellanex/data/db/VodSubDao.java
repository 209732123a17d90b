/*
 * Maps VodSub objects to rows of the VOD_SUB table, following the same greenDAO pattern as the
 * movie DAO but with no index and no converted fields. The key lives in the entity field subId,
 * yet maps to the _id column through the Properties entry named id; getKey, hasKey, both
 * bindValues overloads, both readEntity overloads and updateKeyAfterInsert all use subId. The
 * boolean isDef is stored as INTEGER 1 or 0.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodSub;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class VodSubDao extends AbstractDao<VodSub, Long> {

    public static final String TABLENAME = "VOD_SUB";

    public VodSubDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public VodSubDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity VodSub.
     * */
    public static class Properties {
        /**
         * The ordinals fix each column's position in createTable and its cursor offset in
         * readEntity, and, plus one, its bind index in bindValues.
         */
        public final static Property
                Id = new Property(0, Long.class, "id", true, "_id"),
                AssociatedNo = new Property(1, int.class, "associatedNo", false, "ASSOCIATED_NO"),
                Sort = new Property(2, int.class, "sort", false, "SORT"),
                VodId = new Property(3, int.class, "vodId", false, "VOD_ID"),
                IsDef = new Property(4, boolean.class, "isDef", false, "IS_DEF"),
                Name = new Property(5, String.class, "name", false, "NAME"),
                Lang = new Property(6, String.class, "lang", false, "LANG"),
                Url = new Property(7, String.class, "url", false, "URL");
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true and the table exists, the statement does nothing. No unique
        // index is created, so several rows may share the same vodId and associatedNo.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ASSOCIATED_NO\" INTEGER NOT NULL ," + // 1: associatedNo
                "\"SORT\" INTEGER NOT NULL ," + // 2: sort
                "\"VOD_ID\" INTEGER NOT NULL ," + // 3: vodId
                "\"IS_DEF\" INTEGER NOT NULL ," + // 4: isDef
                "\"NAME\" TEXT," + // 5: name
                "\"LANG\" TEXT," + // 6: lang
                "\"URL\" TEXT);"); // 7: url
    }

    /**
     * Drops the underlying database table.
     *
     * @param db      db指针
     * @param ifExists if表存在
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true declares VodSub mutable to the base DAO; updateKeyAfterInsert and the
        // in-place readEntity both write into a passed entity.
        return true;
    }

    @Override
    public final Long updateKeyAfterInsert(VodSub entity, long rowId) {
        // The new row id goes into subId: after inserting into a table whose highest used key was
        // 4, subId becomes 5 and hasKey turns true.
        entity.subId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VodSub entity) {
        // Null for a null entity and for one with no subId yet, so both look keyless.
        if (entity != null) {
            return entity.subId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VodSub entity) {
        // Reads subId directly, so the entity must not be null, unlike in getKey.
        return entity.subId != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VodSub entity) {
        // Cleared so that a null name, lang or url stays NULL rather than keeping the value from
        // the previous entity bound to a reused statement.
        stmt.clearBindings();
 
        Long id = entity.subId;
        // A null subId leaves _id NULL, so AUTOINCREMENT chooses the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.associatedNo);
        stmt.bindLong(3, entity.sort);
        stmt.bindLong(4, entity.vodId);
        // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(5, entity.isDef ? 1L: 0L);
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String lang = entity.lang;
        if (lang != null) {
            stmt.bindString(7, lang);
        }
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(8, url);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must stay
     * identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, VodSub entity) {
        stmt.clearBindings();
 
        Long id = entity.subId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.associatedNo);
        stmt.bindLong(3, entity.sort);
        stmt.bindLong(4, entity.vodId);
        stmt.bindLong(5, entity.isDef ? 1L: 0L);
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String lang = entity.lang;
        if (lang != null) {
            stmt.bindString(7, lang);
        }
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(8, url);
        }
    }

    @Override
    public VodSub readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order and must match the VodSub constructor. isDef is read as
        // getShort != 0, so a stored 2 would also give true.
        VodSub entity = new VodSub(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // associatedNo
            cursor.getInt(offset + 2), // sort
            cursor.getInt(offset + 3), // vodId
            cursor.getShort(offset + 4) != 0, // isDef
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lang
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VodSub entity, int offset) {
        // Overwrites every field of an existing entity, with subId taking the _id column and null
        // when that column is NULL.
        entity.subId = (cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.associatedNo = (cursor.getInt(offset + 1));
        entity.sort = (cursor.getInt(offset + 2));
        entity.vodId = (cursor.getInt(offset + 3));
        entity.isDef = (cursor.getShort(offset + 4) != 0);
        entity.name = (cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.lang = (cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.url = (cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

}
