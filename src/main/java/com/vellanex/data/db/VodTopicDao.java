/*
 * Maps VodTopic entities to rows of the VOD_TOPIC table for greenDAO: it creates and drops the
 * table, binds entity fields into insert and update statements, and builds entities from cursor
 * rows. The Properties ordinals, the column order in createTable, the cursor offsets in readEntity
 * and the bind indexes must all agree. Binding uses index ordinal + 1, since statement parameters
 * start at 1, and reading uses offset + ordinal. The id column is the key, and after an insert
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodTopic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOD_TOPIC".
*/
public class VodTopicDao extends AbstractDao<VodTopic, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "VOD_TOPIC";

    /**
     * Properties of entity VodTopic, with their column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key,
         * and its column name. Only Id is marked as the key, and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is bound at index 2 and read at offset + 1; every later property follows the
         * same shift.
         */
        public final static Property TopicId = new Property(1, String.class, "topicId", false, "TOPIC_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property TopicReMarks = new Property(3, String.class, "topicReMarks", false, "TOPIC_RE_MARKS");
        public final static Property TopicType = new Property(4, String.class, "topicType", false, "TOPIC_TYPE");
        public final static Property TopicRelVod = new Property(5, String.class, "topicRelVod", false, "TOPIC_REL_VOD");
        public final static Property TopicEn = new Property(6, String.class, "topicEn", false, "TOPIC_EN");
        public final static Property TopicSub = new Property(7, String.class, "topicSub", false, "TOPIC_SUB");
        public final static Property TopicPic = new Property(8, String.class, "topicPic", false, "TOPIC_PIC");
        public final static Property TopicPicThumb = new Property(9, String.class, "topicPicThumb", false, "TOPIC_PIC_THUMB");
    }


    public VodTopicDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only pass their arguments on to AbstractDao.
     */
    public VodTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TOPIC_ID is NOT NULL UNIQUE, so inserting a second row with the same topicId violates
        // the constraint. NAME is NOT NULL, and the other text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VOD_TOPIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOPIC_ID\" TEXT NOT NULL UNIQUE ," + // 1: topicId
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"TOPIC_RE_MARKS\" TEXT," + // 3: topicReMarks
                "\"TOPIC_TYPE\" TEXT," + // 4: topicType
                "\"TOPIC_REL_VOD\" TEXT," + // 5: topicRelVod
                "\"TOPIC_EN\" TEXT," + // 6: topicEn
                "\"TOPIC_SUB\" TEXT," + // 7: topicSub
                "\"TOPIC_PIC\" TEXT," + // 8: topicPic
                "\"TOPIC_PIC_THUMB\" TEXT);"); // 9: topicPicThumb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOD_TOPIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, VodTopic entity) {
        // A statement can be reused for several entities, so old bindings are cleared first. A
        // field skipped below then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id is left unbound, so _id gets NULL and the INTEGER PRIMARY KEY AUTOINCREMENT
        // column receives a new row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // topicId and name are bound with no null check, matching their NOT NULL columns, so the
        // entity must have both set.
        stmt.bindString(2, entity.topicId);
        stmt.bindString(3, entity.name);
 
        // Each optional column is bound only when its field is non-null and otherwise stays NULL.
        String topicReMarks = entity.topicReMarks;
        if (topicReMarks != null) {
            stmt.bindString(4, topicReMarks);
        }
 
        String topicType = entity.topicType;
        if (topicType != null) {
            stmt.bindString(5, topicType);
        }
 
        String topicRelVod = entity.topicRelVod;
        if (topicRelVod != null) {
            stmt.bindString(6, topicRelVod);
        }
 
        String topicEn = entity.topicEn;
        if (topicEn != null) {
            stmt.bindString(7, topicEn);
        }
 
        String topicSub = entity.topicSub;
        if (topicSub != null) {
            stmt.bindString(8, topicSub);
        }
 
        String topicPic = entity.topicPic;
        if (topicPic != null) {
            stmt.bindString(9, topicPic);
        }
 
        String topicPicThumb = entity.topicPicThumb;
        if (topicPicThumb != null) {
            stmt.bindString(10, topicPicThumb);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(VodTopic entity) {
        // Returns null both for a null entity and for an unsaved entity without an id.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VodTopic entity) {
        // Unlike getKey, this does not check entity for null.
        return entity.id != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the DAO to update existing rows of this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public VodTopic readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column, so an entity can be read from a wider row.
        // Example: offset 3 reads id from column 3 and topicPicThumb from column 12.
        VodTopic entity = new VodTopic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // topicId
            cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topicReMarks
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topicType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // topicRelVod
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // topicEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topicSub
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // topicPic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // topicPicThumb
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VodTopic entity, int offset) {
        // Refills an existing entity in place, using the same column order as the other
        // readEntity. topicId and name are read without an isNull check because their columns are
        // NOT NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.topicId = cursor.getString(offset + 1);
        entity.name = cursor.getString(offset + 2);
        entity.topicReMarks = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.topicType = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.topicRelVod = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.topicEn = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.topicSub = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.topicPic = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.topicPicThumb = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(VodTopic entity, long rowId) {
        // Copies the new row id into the entity, so hasKey and getKey see it after the insert.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and gives null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, VodTopic entity) {
        // Performs the same binding as the DatabaseStatement version, but on an Android
        // SQLiteStatement, so the two must change together when columns change.
        // SQLiteStatement.bindString rejects a null value with IllegalArgumentException, so a null
        // topicId or name fails here.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.topicId);
        stmt.bindString(3, entity.name);
 
        String topicReMarks = entity.topicReMarks;
        if (topicReMarks != null) {
            stmt.bindString(4, topicReMarks);
        }
 
        String topicType = entity.topicType;
        if (topicType != null) {
            stmt.bindString(5, topicType);
        }
 
        String topicRelVod = entity.topicRelVod;
        if (topicRelVod != null) {
            stmt.bindString(6, topicRelVod);
        }
 
        String topicEn = entity.topicEn;
        if (topicEn != null) {
            stmt.bindString(7, topicEn);
        }
 
        String topicSub = entity.topicSub;
        if (topicSub != null) {
            stmt.bindString(8, topicSub);
        }
 
        String topicPic = entity.topicPic;
        if (topicPic != null) {
            stmt.bindString(9, topicPic);
        }
 
        String topicPicThumb = entity.topicPicThumb;
        if (topicPicThumb != null) {
            stmt.bindString(10, topicPicThumb);
        }
    }

}
