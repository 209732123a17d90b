/*
 * Maps Primary_label objects to the PRIMARY_LABEL table for greenDAO's AbstractDao, with type_id
 * as the _id primary key and the Type_extend object stored as text. On writes bindValues passes
 * the object through type_extendConverter.convertToDatabaseValue; on reads both readEntity methods
 * pass the stored string through convertToEntityProperty, so the two converter methods must
 * round-trip for a saved label to load back unchanged. Column ordinals, bind positions (ordinal +
 * 1) and cursor offsets (offset + ordinal) must stay aligned.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallarex.NewVod.datas.Primary_label;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.vallarex.NewVod.datas.Primary_label.Type_extendConvert;
import com.vallarex.NewVod.datas.Type_extend;

/**
 * DAO for table "PRIMARY_LABEL".
 * One first-level category; its extension object is kept as JSON text.
*/
public class Primary_labelDao extends AbstractDao<Primary_label, Long> {

    public static final String TABLENAME = "PRIMARY_LABEL";

    /**
     * Properties of entity Primary_label.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * type_id is the key property but lives in the _id column, so key lookups go through _id;
         * a null type_id on insert lets SQLite assign one.
         */
        public final static Property Type_id = new Property(0, Long.class, "type_id", true, "_id");
        public final static Property Type_sort = new Property(1, long.class, "type_sort", false, "TYPE_SORT");
        public final static Property Type_status = new Property(2, long.class, "type_status", false, "TYPE_STATUS");
        /**
         * Declared as String because it describes the stored column; the entity field itself holds
         * a Type_extend object converted on the way in and out.
         */
        public final static Property Type_extend = new Property(3, String.class, "type_extend", false, "TYPE_EXTEND");
        public final static Property TypeName = new Property(4, String.class, "typeName", false, "TYPE_NAME");
    }

    /**
     * One converter per DAO instance, shared by both bindValues overloads and both readEntity
     * methods.
     */
    private final Type_extendConvert type_extendConverter = new Type_extendConvert();

    public Primary_labelDao(DaoConfig config) {
        super(config);
    }

    public Primary_labelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // type_sort and type_status are long primitives, hence NOT NULL, while TYPE_EXTEND and
        // TYPE_NAME may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRIMARY_LABEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: type_id
                "\"TYPE_SORT\" INTEGER NOT NULL ," + // 1: type_sort
                "\"TYPE_STATUS\" INTEGER NOT NULL ," + // 2: type_status
                "\"TYPE_EXTEND\" TEXT," + // 3: type_extend
                "\"TYPE_NAME\" TEXT);"); // 4: typeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRIMARY_LABEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Primary_label entity) {
        // Reset so that fields skipped below for being null are stored as NULL and not as values
        // from the previous binding.
        stmt.clearBindings();

        Long type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(1, type_id);
        }
        stmt.bindLong(2, entity.getType_sort());
        stmt.bindLong(3, entity.getType_status());
        // The converter is only called with a non-null object; a null Type_extend leaves parameter
        // 4 unbound, which stores NULL.
        Type_extend type_extend = entity.getType_extend();
        if (type_extend != null) {
            stmt.bindString(4, type_extendConverter.convertToDatabaseValue(type_extend));
        }
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(5, typeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Primary_label entity) {
        // Same steps as the overload above for Android's SQLiteStatement; keep the two identical.
        stmt.clearBindings();

        Long type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(1, type_id);
        }
        stmt.bindLong(2, entity.getType_sort());
        stmt.bindLong(3, entity.getType_status());
        Type_extend type_extend = entity.getType_extend();
        if (type_extend != null) {
            stmt.bindString(4, type_extendConverter.convertToDatabaseValue(type_extend));
        }
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(5, typeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Primary_label readEntity(Cursor cursor, int offset) {
        // TYPE_EXTEND reaches the converter only when not NULL, so convertToEntityProperty never
        // gets null from here, and a NULL column gives a null Type_extend.
        Primary_label entity = new Primary_label( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // type_id
            cursor.getLong(offset + 1), // type_sort
            cursor.getLong(offset + 2), // type_status
            cursor.isNull(offset + 3) ? null : type_extendConverter.convertToEntityProperty(cursor.getString(offset + 3)), // type_extend
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // typeName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Primary_label entity, int offset) {
        entity.setType_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType_sort(cursor.getLong(offset + 1));
        entity.setType_status(cursor.getLong(offset + 2));
        // Same conversion rule as the constructor path; every field, including the key, is
        // overwritten.
        entity.setType_extend(cursor.isNull(offset + 3) ? null : type_extendConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setTypeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Primary_label entity, long rowId) {
        // Writes the generated rowid into type_id, so the object can afterwards be updated or
        // deleted by its key.
        entity.setType_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Primary_label entity) {
        if(entity != null) {
            return entity.getType_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Primary_label entity) {
        return entity.getType_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
