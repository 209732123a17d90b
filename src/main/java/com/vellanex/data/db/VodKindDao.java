/*
 * Persists VodKind objects in the VOD_KIND table through the AbstractDao base class. bindValues
 * copies an entity's fields into insert or update statements, readKey and the two readEntity
 * methods rebuild objects from cursor rows, and updateKeyAfterInsert stores the generated id.
 * VodKind's fields are accessed directly rather than through accessors, so they must stay public.
 * Only sort is a required integer column; the key and every text column may be null. The ten
 * columns keep one order across Property ordinals, CREATE TABLE, bind indexes (ordinal + 1) and
 * cursor offsets.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodKind;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOD_KIND".
 * One VOD category with its filter values (class, area and language names, and their translations).
*/
public class VodKindDao extends AbstractDao<VodKind, Long> {

    public static final String TABLENAME = "VOD_KIND";

    /**
     * Properties of entity VodKind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * kindId is the Long primary key in _id; null means the object has no row yet.
         */
        public final static Property KindId = new Property(0, Long.class, "kindId", true, "_id");
        /**
         * sort is the only NOT NULL column besides the key, and ordering by it in queries is
         * numeric.
         */
        public final static Property Sort = new Property(1, int.class, "sort", false, "SORT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * typeId is stored as TEXT, so ordering or comparing by it is textual; for example, "10"
         * sorts before "2".
         */
        public final static Property TypeId = new Property(3, String.class, "typeId", false, "TYPE_ID");
        public final static Property ClassName = new Property(4, String.class, "className", false, "CLASS_NAME");
        public final static Property Area = new Property(5, String.class, "area", false, "AREA");
        public final static Property Lang = new Property(6, String.class, "lang", false, "LANG");
        /**
         * The three *Tran columns are separate nullable TEXT columns, independent of className,
         * area and lang; any one of them can be null while its partner is set.
         */
        public final static Property ClassNameTran = new Property(7, String.class, "classNameTran", false, "CLASS_NAME_TRAN");
        public final static Property AreaTran = new Property(8, String.class, "areaTran", false, "AREA_TRAN");
        public final static Property LangTran = new Property(9, String.class, "langTran", false, "LANG_TRAN");
    }

    public VodKindDao(DaoConfig config) {
        super(config);
    }

    public VodKindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists raises an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so rows inserted without a key get new ids that are never reused
        // after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"VOD_KIND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: kindId
                "\"SORT\" INTEGER NOT NULL ," + // 1: sort
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE_ID\" TEXT," + // 3: typeId
                "\"CLASS_NAME\" TEXT," + // 4: className
                "\"AREA\" TEXT," + // 5: area
                "\"LANG\" TEXT," + // 6: lang
                "\"CLASS_NAME_TRAN\" TEXT," + // 7: classNameTran
                "\"AREA_TRAN\" TEXT," + // 8: areaTran
                "\"LANG_TRAN\" TEXT);"); // 9: langTran
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes all stored categories. With ifExists true, a missing table is
        // silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOD_KIND\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at ordinal + 1, matching the createTable columns. The SQLiteStatement
     * overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VodKind entity) {
        // Clearing ensures that skipped nullable parameters become NULL instead of reusing values
        // from an earlier binding.
        stmt.clearBindings();

        // A null kindId is left unbound, so on insert SQLite assigns the row id.
        Long kindId = entity.kindId;
        if (kindId != null) {
            stmt.bindLong(1, kindId);
        }
        // sort is always bound, so a category that never had sort set is stored with 0.
        stmt.bindLong(2, entity.sort);
        // Each String is bound only when non-null. For example, a null area leaves parameter 6
        // NULL.
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String typeId = entity.typeId;
        if (typeId != null) {
            stmt.bindString(4, typeId);
        }
        String className = entity.className;
        if (className != null) {
            stmt.bindString(5, className);
        }
        String area = entity.area;
        if (area != null) {
            stmt.bindString(6, area);
        }
        String lang = entity.lang;
        if (lang != null) {
            stmt.bindString(7, lang);
        }
        String classNameTran = entity.classNameTran;
        if (classNameTran != null) {
            stmt.bindString(8, classNameTran);
        }
        String areaTran = entity.areaTran;
        if (areaTran != null) {
            stmt.bindString(9, areaTran);
        }
        String langTran = entity.langTran;
        if (langTran != null) {
            stmt.bindString(10, langTran);
        }
    }

    /**
     * The same bindings for Android's SQLiteStatement; a change here must be copied to the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VodKind entity) {
        stmt.clearBindings();

        Long kindId = entity.kindId;
        if (kindId != null) {
            stmt.bindLong(1, kindId);
        }
        stmt.bindLong(2, entity.sort);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String typeId = entity.typeId;
        if (typeId != null) {
            stmt.bindString(4, typeId);
        }
        String className = entity.className;
        if (className != null) {
            stmt.bindString(5, className);
        }
        String area = entity.area;
        if (area != null) {
            stmt.bindString(6, area);
        }
        String lang = entity.lang;
        if (lang != null) {
            stmt.bindString(7, lang);
        }
        String classNameTran = entity.classNameTran;
        if (classNameTran != null) {
            stmt.bindString(8, classNameTran);
        }
        String areaTran = entity.areaTran;
        if (areaTran != null) {
            stmt.bindString(9, areaTran);
        }
        String langTran = entity.langTran;
        if (langTran != null) {
            stmt.bindString(10, langTran);
        }
    }

    /**
     * Returns the key from column offset, or null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds an entity from the ten columns starting at offset. The argument order must match
     * VodKind's constructor, because its eight String parameters would compile in any order.
     */
    @Override
    public VodKind readEntity(Cursor cursor, int offset) {
        VodKind entity = new VodKind( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // kindId
            cursor.getInt(offset + 1), // sort
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // typeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // className
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lang
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // classNameTran
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // areaTran
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // langTran
        );
        return entity;
    }

    /**
     * Overwrites an existing object from the same offsets as the method above; both must change
     * together.
     */
    @Override
    public void readEntity(Cursor cursor, VodKind entity, int offset) {
        entity.kindId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.sort = cursor.getInt(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.typeId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.className = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.area = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.lang = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.classNameTran = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.areaTran = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.langTran = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    /**
     * Stores SQLite's new row id in kindId after an insert and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(VodKind entity, long rowId) {
        entity.kindId = rowId;
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one without an id.
     */
    @Override
    public Long getKey(VodKind entity) {
        if(entity != null) {
            return entity.kindId;
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; it is true once kindId is set.
     */
    @Override
    public boolean hasKey(VodKind entity) {
        return entity.kindId != null;
    }

    /**
     * Returning true allows the base class to update stored categories in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
