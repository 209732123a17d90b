/*
 * Maps Movie_list objects to rows of the MOVIE_LIST SQLite table and back for greenDAO's
 * AbstractDao, which calls these hooks during inserts, updates and queries. createTable and
 * dropTable manage the schema; bindValues writes an entity's fields into a prepared statement,
 * readEntity and readKey rebuild them from a cursor, and updateKeyAfterInsert, getKey and hasKey
 * handle the _id key. The column order in Properties, the CREATE TABLE statement, the bind
 * positions and the cursor offsets must all agree: the column at ordinal k is bound at parameter k
 * + 1 and read at offset + k.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallarex.NewVod.datas.Movie_list;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MOVIE_LIST".
 * One movie of a list answer (the JSON model's fields).
*/
public class Movie_listDao extends AbstractDao<Movie_list, Long> {

    /**
     * Must match the quoted table name written out literally in createTable and dropTable, since
     * those strings are not built from this constant.
     */
    public static final String TABLENAME = "MOVIE_LIST";

    /**
     * Properties of entity Movie_list.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which fixes bind position ordinal + 1 and
         * cursor position offset + ordinal, and the fourth marks _id as the primary key; for
         * example Vod_remarks at ordinal 14 is bound at 15 and read at offset + 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vod_id = new Property(1, int.class, "vod_id", false, "VOD_ID");
        public final static Property Type_id_1 = new Property(2, int.class, "type_id_1", false, "TYPE_ID_1");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Vod_status = new Property(4, int.class, "vod_status", false, "VOD_STATUS");
        public final static Property Vod_class = new Property(5, String.class, "vod_class", false, "VOD_CLASS");
        public final static Property Vod_lang = new Property(6, String.class, "vod_lang", false, "VOD_LANG");
        public final static Property Vod_area = new Property(7, String.class, "vod_area", false, "VOD_AREA");
        public final static Property Vod_pic = new Property(8, String.class, "vod_pic", false, "VOD_PIC");
        public final static Property Vod_pic_thumb = new Property(9, String.class, "vod_pic_thumb", false, "VOD_PIC_THUMB");
        public final static Property Vod_actor = new Property(10, String.class, "vod_actor", false, "VOD_ACTOR");
        public final static Property Vod_director = new Property(11, String.class, "vod_director", false, "VOD_DIRECTOR");
        public final static Property Vod_total = new Property(12, int.class, "vod_total", false, "VOD_TOTAL");
        public final static Property Vod_serial = new Property(13, int.class, "vod_serial", false, "VOD_SERIAL");
        public final static Property Vod_remarks = new Property(14, String.class, "vod_remarks", false, "VOD_REMARKS");
        public final static Property Vod_year = new Property(15, String.class, "vod_year", false, "VOD_YEAR");
        public final static Property Vod_version = new Property(16, String.class, "vod_version", false, "VOD_VERSION");
        public final static Property Vod_state = new Property(17, String.class, "vod_state", false, "VOD_STATE");
        public final static Property Vod_score = new Property(18, String.class, "vod_score", false, "VOD_SCORE");
        public final static Property Vod_time = new Property(19, int.class, "vod_time", false, "VOD_TIME");
        public final static Property Vod_rel_vod = new Property(20, String.class, "vod_rel_vod", false, "VOD_REL_VOD");
        public final static Property Vod_time_add = new Property(21, int.class, "vod_time_add", false, "VOD_TIME_ADD");
    }

    public Movie_listDao(DaoConfig config) {
        super(config);
    }

    public Movie_listDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive int fields become INTEGER NOT NULL and String fields nullable TEXT; _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a NULL id makes SQLite choose a new
        // rowid higher than any it has used in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"MOVIE_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOD_ID\" INTEGER NOT NULL ," + // 1: vod_id
                "\"TYPE_ID_1\" INTEGER NOT NULL ," + // 2: type_id_1
                "\"NAME\" TEXT," + // 3: name
                "\"VOD_STATUS\" INTEGER NOT NULL ," + // 4: vod_status
                "\"VOD_CLASS\" TEXT," + // 5: vod_class
                "\"VOD_LANG\" TEXT," + // 6: vod_lang
                "\"VOD_AREA\" TEXT," + // 7: vod_area
                "\"VOD_PIC\" TEXT," + // 8: vod_pic
                "\"VOD_PIC_THUMB\" TEXT," + // 9: vod_pic_thumb
                "\"VOD_ACTOR\" TEXT," + // 10: vod_actor
                "\"VOD_DIRECTOR\" TEXT," + // 11: vod_director
                "\"VOD_TOTAL\" INTEGER NOT NULL ," + // 12: vod_total
                "\"VOD_SERIAL\" INTEGER NOT NULL ," + // 13: vod_serial
                "\"VOD_REMARKS\" TEXT," + // 14: vod_remarks
                "\"VOD_YEAR\" TEXT," + // 15: vod_year
                "\"VOD_VERSION\" TEXT," + // 16: vod_version
                "\"VOD_STATE\" TEXT," + // 17: vod_state
                "\"VOD_SCORE\" TEXT," + // 18: vod_score
                "\"VOD_TIME\" INTEGER NOT NULL ," + // 19: vod_time
                "\"VOD_REL_VOD\" TEXT," + // 20: vod_rel_vod
                "\"VOD_TIME_ADD\" INTEGER NOT NULL );"); // 21: vod_time_add
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a table that is absent is a no-op rather than an
        // error; when the table exists its rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVIE_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Movie_list entity) {
        // Prepared statements keep their bindings between executions, so clearing first makes
        // every field skipped below NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, which stores NULL and lets SQLite assign the key; a set id is
        // written as given, so the row takes exactly that key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int fields are always bound, widened to long, matching the NOT NULL columns; an int the
        // model never set is stored as 0.
        stmt.bindLong(2, entity.getVod_id());
        stmt.bindLong(3, entity.getType_id_1());
        // String fields are bound only when non-null; after clearBindings a skipped one is stored
        // as NULL, which the TEXT columns allow.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getVod_status());
        String vod_class = entity.getVod_class();
        if (vod_class != null) {
            stmt.bindString(6, vod_class);
        }
        String vod_lang = entity.getVod_lang();
        if (vod_lang != null) {
            stmt.bindString(7, vod_lang);
        }
        String vod_area = entity.getVod_area();
        if (vod_area != null) {
            stmt.bindString(8, vod_area);
        }
        String vod_pic = entity.getVod_pic();
        if (vod_pic != null) {
            stmt.bindString(9, vod_pic);
        }
        String vod_pic_thumb = entity.getVod_pic_thumb();
        if (vod_pic_thumb != null) {
            stmt.bindString(10, vod_pic_thumb);
        }
        String vod_actor = entity.getVod_actor();
        if (vod_actor != null) {
            stmt.bindString(11, vod_actor);
        }
        String vod_director = entity.getVod_director();
        if (vod_director != null) {
            stmt.bindString(12, vod_director);
        }
        stmt.bindLong(13, entity.getVod_total());
        stmt.bindLong(14, entity.getVod_serial());
        String vod_remarks = entity.getVod_remarks();
        if (vod_remarks != null) {
            stmt.bindString(15, vod_remarks);
        }
        String vod_year = entity.getVod_year();
        if (vod_year != null) {
            stmt.bindString(16, vod_year);
        }
        String vod_version = entity.getVod_version();
        if (vod_version != null) {
            stmt.bindString(17, vod_version);
        }
        String vod_state = entity.getVod_state();
        if (vod_state != null) {
            stmt.bindString(18, vod_state);
        }
        String vod_score = entity.getVod_score();
        if (vod_score != null) {
            stmt.bindString(19, vod_score);
        }
        stmt.bindLong(20, entity.getVod_time());
        String vod_rel_vod = entity.getVod_rel_vod();
        if (vod_rel_vod != null) {
            stmt.bindString(21, vod_rel_vod);
        }
        // Parameter 22 is the last of the 22 columns, so adding a field means extending both
        // bindValues overloads, createTable, Properties and both readEntity methods together.
        stmt.bindLong(22, entity.getVod_time_add());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Movie_list entity) {
        // Same binding as the DatabaseStatement overload above but against Android's
        // SQLiteStatement; the two must stay identical field for field so a row comes out the same
        // whichever one AbstractDao calls.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVod_id());
        stmt.bindLong(3, entity.getType_id_1());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getVod_status());
        String vod_class = entity.getVod_class();
        if (vod_class != null) {
            stmt.bindString(6, vod_class);
        }
        String vod_lang = entity.getVod_lang();
        if (vod_lang != null) {
            stmt.bindString(7, vod_lang);
        }
        String vod_area = entity.getVod_area();
        if (vod_area != null) {
            stmt.bindString(8, vod_area);
        }
        String vod_pic = entity.getVod_pic();
        if (vod_pic != null) {
            stmt.bindString(9, vod_pic);
        }
        String vod_pic_thumb = entity.getVod_pic_thumb();
        if (vod_pic_thumb != null) {
            stmt.bindString(10, vod_pic_thumb);
        }
        String vod_actor = entity.getVod_actor();
        if (vod_actor != null) {
            stmt.bindString(11, vod_actor);
        }
        String vod_director = entity.getVod_director();
        if (vod_director != null) {
            stmt.bindString(12, vod_director);
        }
        stmt.bindLong(13, entity.getVod_total());
        stmt.bindLong(14, entity.getVod_serial());
        String vod_remarks = entity.getVod_remarks();
        if (vod_remarks != null) {
            stmt.bindString(15, vod_remarks);
        }
        String vod_year = entity.getVod_year();
        if (vod_year != null) {
            stmt.bindString(16, vod_year);
        }
        String vod_version = entity.getVod_version();
        if (vod_version != null) {
            stmt.bindString(17, vod_version);
        }
        String vod_state = entity.getVod_state();
        if (vod_state != null) {
            stmt.bindString(18, vod_state);
        }
        String vod_score = entity.getVod_score();
        if (vod_score != null) {
            stmt.bindString(19, vod_score);
        }
        stmt.bindLong(20, entity.getVod_time());
        String vod_rel_vod = entity.getVod_rel_vod();
        if (vod_rel_vod != null) {
            stmt.bindString(21, vod_rel_vod);
        }
        stmt.bindLong(22, entity.getVod_time_add());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, and a NULL _id is returned as null because the boxed Long
        // can express a missing key where long cannot.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Movie_list readEntity(Cursor cursor, int offset) {
        // Builds a new object through the all-fields constructor, so the argument order must
        // follow the constructor's parameters as well as the column ordinals; NULL TEXT columns
        // become null through the isNull checks, while the int columns are read directly because
        // the schema forbids NULL there.
        Movie_list entity = new Movie_list( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // vod_id
            cursor.getInt(offset + 2), // type_id_1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // vod_status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vod_class
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vod_lang
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vod_area
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vod_pic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vod_pic_thumb
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vod_actor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // vod_director
            cursor.getInt(offset + 12), // vod_total
            cursor.getInt(offset + 13), // vod_serial
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // vod_remarks
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // vod_year
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // vod_version
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // vod_state
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // vod_score
            cursor.getInt(offset + 19), // vod_time
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // vod_rel_vod
            cursor.getInt(offset + 21) // vod_time_add
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Movie_list entity, int offset) {
        // Refills an existing object in place with the same offsets and null rules as the
        // constructor-based readEntity above; every field is overwritten, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVod_id(cursor.getInt(offset + 1));
        entity.setType_id_1(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVod_status(cursor.getInt(offset + 4));
        entity.setVod_class(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVod_lang(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVod_area(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVod_pic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVod_pic_thumb(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVod_actor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVod_director(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVod_total(cursor.getInt(offset + 12));
        entity.setVod_serial(cursor.getInt(offset + 13));
        entity.setVod_remarks(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVod_year(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVod_version(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVod_state(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVod_score(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVod_time(cursor.getInt(offset + 19));
        entity.setVod_rel_vod(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVod_time_add(cursor.getInt(offset + 21));
    }

    /**
     * Called after an insert with the rowid SQLite assigned; writing it into the entity makes
     * getKey return it, so a later update or delete of the same object targets that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Movie_list entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Movie_list entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Movie_list entity) {
        // Unlike getKey this expects a non-null entity; an object never inserted or built without
        // an id reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, consistent with updateKeyAfterInsert and the in-place readEntity, which
        // both write into existing Movie_list objects.
        return true;
    }

}
