/*
 * Maps Search_list objects to rows of the SEARCH_LIST table and back, with the AbstractDao base
 * class deciding when each method runs. createTable and dropTable manage the schema. bindValues
 * fills an insert or update statement from an entity. readKey and the two readEntity methods
 * rebuild keys and objects from a query cursor, and updateKeyAfterInsert writes the new row id
 * back into the entity. One column order ties every method together: Property ordinals, the CREATE
 * TABLE column list, the 1-based bind indexes and the 0-based cursor offsets all follow the same
 * 31 positions, so a column that is added or moved must change everywhere at once.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallarex.NewVod.datas.Search_list;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_LIST".
 * One movie of a search answer (the JSON model's fields).
*/
public class Search_listDao extends AbstractDao<Search_list, Long> {

    /**
     * The table name, which must equal the name written out literally in createTable and
     * dropTable; those methods do not use this constant, so a rename has to touch all three
     * places.
     */
    public static final String TABLENAME = "SEARCH_LIST";

    /**
     * Properties of entity Search_list.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the fourth argument is true), stored in the _id column. It
         * is a Long so that null can mean the entity has no row yet. Each ordinal equals the
         * cursor offset used in readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The int properties (vod_id, type_id_1, type_id, vod_status, vod_total, vod_time,
         * name_length) map to NOT NULL INTEGER columns because a primitive cannot hold null. An
         * unset field is therefore stored as 0.
         */
        public final static Property Vod_id = new Property(1, int.class, "vod_id", false, "VOD_ID");
        public final static Property Type_id_1 = new Property(2, int.class, "type_id_1", false, "TYPE_ID_1");
        public final static Property Type_id = new Property(3, int.class, "type_id", false, "TYPE_ID");
        /**
         * Every String property maps to a nullable TEXT column: a null field is stored as SQL NULL
         * and read back as null.
         */
        public final static Property Vod_appid = new Property(4, String.class, "vod_appid", false, "VOD_APPID");
        public final static Property Vod_sub = new Property(5, String.class, "vod_sub", false, "VOD_SUB");
        public final static Property Vod_status = new Property(6, int.class, "vod_status", false, "VOD_STATUS");
        public final static Property Vod_class = new Property(7, String.class, "vod_class", false, "VOD_CLASS");
        public final static Property Vod_pic = new Property(8, String.class, "vod_pic", false, "VOD_PIC");
        public final static Property Vod_pic_thumb = new Property(9, String.class, "vod_pic_thumb", false, "VOD_PIC_THUMB");
        public final static Property Vod_actor = new Property(10, String.class, "vod_actor", false, "VOD_ACTOR");
        public final static Property Vod_director = new Property(11, String.class, "vod_director", false, "VOD_DIRECTOR");
        public final static Property Vod_remarks = new Property(12, String.class, "vod_remarks", false, "VOD_REMARKS");
        public final static Property Vod_pubdate = new Property(13, String.class, "vod_pubdate", false, "VOD_PUBDATE");
        public final static Property Vod_total = new Property(14, int.class, "vod_total", false, "VOD_TOTAL");
        public final static Property Vod_serial = new Property(15, String.class, "vod_serial", false, "VOD_SERIAL");
        public final static Property Vod_area = new Property(16, String.class, "vod_area", false, "VOD_AREA");
        public final static Property Vod_lang = new Property(17, String.class, "vod_lang", false, "VOD_LANG");
        public final static Property Vod_year = new Property(18, String.class, "vod_year", false, "VOD_YEAR");
        public final static Property Vod_version = new Property(19, String.class, "vod_version", false, "VOD_VERSION");
        public final static Property Vod_state = new Property(20, String.class, "vod_state", false, "VOD_STATE");
        public final static Property Vod_duration = new Property(21, String.class, "vod_duration", false, "VOD_DURATION");
        /**
         * Vod_score and Vod_year are TEXT columns, so ordering or comparing them in a query is
         * textual. For example, "10" sorts before "9".
         */
        public final static Property Vod_score = new Property(22, String.class, "vod_score", false, "VOD_SCORE");
        public final static Property Vod_time = new Property(23, int.class, "vod_time", false, "VOD_TIME");
        public final static Property Vod_rel_vod = new Property(24, String.class, "vod_rel_vod", false, "VOD_REL_VOD");
        public final static Property Vod_sub_letter = new Property(25, String.class, "vod_sub_letter", false, "VOD_SUB_LETTER");
        public final static Property Vod_en = new Property(26, String.class, "vod_en", false, "VOD_EN");
        public final static Property Name = new Property(27, String.class, "name", false, "NAME");
        public final static Property Content = new Property(28, String.class, "content", false, "CONTENT");
        /**
         * Name_length is an INTEGER column, so comparisons and ordering on it in queries are
         * numeric, unlike the TEXT columns.
         */
        public final static Property Name_length = new Property(29, int.class, "name_length", false, "NAME_LENGTH");
        /**
         * The last ordinal is 30, so a row has 31 columns and the bind indexes run from 1 to 31.
         */
        public final static Property Name_letter = new Property(30, String.class, "name_letter", false, "NAME_LETTER");
    }

    /**
     * Passes only the table configuration to the base class; no session is attached.
     */
    public Search_listDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant used when the DAO belongs to a DaoSession, so that the base class also holds that
     * session.
     */
    public Search_listDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table. With false, a second run fails with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so when bindValues leaves it unbound SQLite assigns an id larger than any
        // this table has used, even after rows were deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOD_ID\" INTEGER NOT NULL ," + // 1: vod_id
                "\"TYPE_ID_1\" INTEGER NOT NULL ," + // 2: type_id_1
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 3: type_id
                "\"VOD_APPID\" TEXT," + // 4: vod_appid
                "\"VOD_SUB\" TEXT," + // 5: vod_sub
                "\"VOD_STATUS\" INTEGER NOT NULL ," + // 6: vod_status
                "\"VOD_CLASS\" TEXT," + // 7: vod_class
                "\"VOD_PIC\" TEXT," + // 8: vod_pic
                "\"VOD_PIC_THUMB\" TEXT," + // 9: vod_pic_thumb
                "\"VOD_ACTOR\" TEXT," + // 10: vod_actor
                "\"VOD_DIRECTOR\" TEXT," + // 11: vod_director
                "\"VOD_REMARKS\" TEXT," + // 12: vod_remarks
                "\"VOD_PUBDATE\" TEXT," + // 13: vod_pubdate
                "\"VOD_TOTAL\" INTEGER NOT NULL ," + // 14: vod_total
                "\"VOD_SERIAL\" TEXT," + // 15: vod_serial
                "\"VOD_AREA\" TEXT," + // 16: vod_area
                "\"VOD_LANG\" TEXT," + // 17: vod_lang
                "\"VOD_YEAR\" TEXT," + // 18: vod_year
                "\"VOD_VERSION\" TEXT," + // 19: vod_version
                "\"VOD_STATE\" TEXT," + // 20: vod_state
                "\"VOD_DURATION\" TEXT," + // 21: vod_duration
                "\"VOD_SCORE\" TEXT," + // 22: vod_score
                "\"VOD_TIME\" INTEGER NOT NULL ," + // 23: vod_time
                "\"VOD_REL_VOD\" TEXT," + // 24: vod_rel_vod
                "\"VOD_SUB_LETTER\" TEXT," + // 25: vod_sub_letter
                "\"VOD_EN\" TEXT," + // 26: vod_en
                "\"NAME\" TEXT," + // 27: name
                "\"CONTENT\" TEXT," + // 28: content
                "\"NAME_LENGTH\" INTEGER NOT NULL ," + // 29: name_length
                "\"NAME_LETTER\" TEXT);"); // 30: name_letter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error. With
        // true, that case is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_LIST\"";
        // Dropping the table discards every stored row along with the schema.
        db.execSQL(sql);
    }

    /**
     * Writes each field to the statement at bind index = property ordinal + 1, because SQLite
     * parameters are 1-based. This overload serves the Database wrapper; the SQLiteStatement
     * overload below must stay identical to it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Search_list entity) {
        // A statement can be reused for several entities, so its bindings are cleared first. Any
        // parameter skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, so an insert stores NULL for _id and SQLite picks the next
        // row id. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields widen to long for bindLong and are always bound, so these NOT NULL
        // columns never receive NULL.
        stmt.bindLong(2, entity.getVod_id());
        stmt.bindLong(3, entity.getType_id_1());
        stmt.bindLong(4, entity.getType_id());
        // Every String field follows this pattern: it is bound only when non-null, and otherwise
        // the cleared parameter stays NULL. For example, a null vod_appid leaves parameter 5 NULL,
        // and readEntity later turns it back into null.
        String vod_appid = entity.getVod_appid();
        if (vod_appid != null) {
            stmt.bindString(5, vod_appid);
        }
        String vod_sub = entity.getVod_sub();
        if (vod_sub != null) {
            stmt.bindString(6, vod_sub);
        }
        stmt.bindLong(7, entity.getVod_status());
        String vod_class = entity.getVod_class();
        if (vod_class != null) {
            stmt.bindString(8, vod_class);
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
        String vod_remarks = entity.getVod_remarks();
        if (vod_remarks != null) {
            stmt.bindString(13, vod_remarks);
        }
        String vod_pubdate = entity.getVod_pubdate();
        if (vod_pubdate != null) {
            stmt.bindString(14, vod_pubdate);
        }
        // vod_total has ordinal 14, so its bind index is 15. The int and String bindings
        // interleave exactly as the table columns do.
        stmt.bindLong(15, entity.getVod_total());
        String vod_serial = entity.getVod_serial();
        if (vod_serial != null) {
            stmt.bindString(16, vod_serial);
        }
        String vod_area = entity.getVod_area();
        if (vod_area != null) {
            stmt.bindString(17, vod_area);
        }
        String vod_lang = entity.getVod_lang();
        if (vod_lang != null) {
            stmt.bindString(18, vod_lang);
        }
        String vod_year = entity.getVod_year();
        if (vod_year != null) {
            stmt.bindString(19, vod_year);
        }
        String vod_version = entity.getVod_version();
        if (vod_version != null) {
            stmt.bindString(20, vod_version);
        }
        String vod_state = entity.getVod_state();
        if (vod_state != null) {
            stmt.bindString(21, vod_state);
        }
        String vod_duration = entity.getVod_duration();
        if (vod_duration != null) {
            stmt.bindString(22, vod_duration);
        }
        String vod_score = entity.getVod_score();
        if (vod_score != null) {
            stmt.bindString(23, vod_score);
        }
        // vod_time has ordinal 23, so its bind index is 24. It is always bound as an integer, even
        // when it is 0.
        stmt.bindLong(24, entity.getVod_time());
        String vod_rel_vod = entity.getVod_rel_vod();
        if (vod_rel_vod != null) {
            stmt.bindString(25, vod_rel_vod);
        }
        String vod_sub_letter = entity.getVod_sub_letter();
        if (vod_sub_letter != null) {
            stmt.bindString(26, vod_sub_letter);
        }
        String vod_en = entity.getVod_en();
        if (vod_en != null) {
            stmt.bindString(27, vod_en);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(28, name);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(29, content);
        }
        // name_length has ordinal 29, so its bind index is 30. name_letter at index 31 is the last
        // parameter, matching the table's 31 columns.
        stmt.bindLong(30, entity.getName_length());
        String name_letter = entity.getName_letter();
        if (name_letter != null) {
            stmt.bindString(31, name_letter);
        }
    }

    /**
     * Makes the same bindings as the method above, but for Android's own SQLiteStatement. A change
     * to either overload must be copied to the other, or rows written through the two paths will
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Search_list entity) {
        stmt.clearBindings();

        // As above, a null id stays unbound so that SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVod_id());
        stmt.bindLong(3, entity.getType_id_1());
        stmt.bindLong(4, entity.getType_id());
        String vod_appid = entity.getVod_appid();
        if (vod_appid != null) {
            stmt.bindString(5, vod_appid);
        }
        String vod_sub = entity.getVod_sub();
        if (vod_sub != null) {
            stmt.bindString(6, vod_sub);
        }
        stmt.bindLong(7, entity.getVod_status());
        String vod_class = entity.getVod_class();
        if (vod_class != null) {
            stmt.bindString(8, vod_class);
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
        String vod_remarks = entity.getVod_remarks();
        if (vod_remarks != null) {
            stmt.bindString(13, vod_remarks);
        }
        String vod_pubdate = entity.getVod_pubdate();
        if (vod_pubdate != null) {
            stmt.bindString(14, vod_pubdate);
        }
        stmt.bindLong(15, entity.getVod_total());
        String vod_serial = entity.getVod_serial();
        if (vod_serial != null) {
            stmt.bindString(16, vod_serial);
        }
        String vod_area = entity.getVod_area();
        if (vod_area != null) {
            stmt.bindString(17, vod_area);
        }
        String vod_lang = entity.getVod_lang();
        if (vod_lang != null) {
            stmt.bindString(18, vod_lang);
        }
        String vod_year = entity.getVod_year();
        if (vod_year != null) {
            stmt.bindString(19, vod_year);
        }
        String vod_version = entity.getVod_version();
        if (vod_version != null) {
            stmt.bindString(20, vod_version);
        }
        String vod_state = entity.getVod_state();
        if (vod_state != null) {
            stmt.bindString(21, vod_state);
        }
        String vod_duration = entity.getVod_duration();
        if (vod_duration != null) {
            stmt.bindString(22, vod_duration);
        }
        String vod_score = entity.getVod_score();
        if (vod_score != null) {
            stmt.bindString(23, vod_score);
        }
        stmt.bindLong(24, entity.getVod_time());
        String vod_rel_vod = entity.getVod_rel_vod();
        if (vod_rel_vod != null) {
            stmt.bindString(25, vod_rel_vod);
        }
        String vod_sub_letter = entity.getVod_sub_letter();
        if (vod_sub_letter != null) {
            stmt.bindString(26, vod_sub_letter);
        }
        String vod_en = entity.getVod_en();
        if (vod_en != null) {
            stmt.bindString(27, vod_en);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(28, name);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(29, content);
        }
        // The final two bindings, at indexes 30 and 31, mirror the other overload exactly.
        stmt.bindLong(30, entity.getName_length());
        String name_letter = entity.getName_letter();
        if (name_letter != null) {
            stmt.bindString(31, name_letter);
        }
    }

    /**
     * Reads only the primary key and returns null when _id is NULL. The offset lets the base class
     * read this entity's columns out of a wider cursor; for example, with offset 5 the key comes
     * from cursor column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row, passing all 31 values to the Search_list constructor in
     * ordinal order. The argument order must match that constructor's parameter order exactly,
     * because many neighbouring parameters share a type and a swapped pair would still compile.
     */
    @Override
    public Search_list readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so that NULL becomes null rather than a
        // value. The NOT NULL int columns are read directly. With offset 2, for example, vod_id is
        // read from cursor column 3.
        Search_list entity = new Search_list( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // vod_id
            cursor.getInt(offset + 2), // type_id_1
            cursor.getInt(offset + 3), // type_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vod_appid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vod_sub
            cursor.getInt(offset + 6), // vod_status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vod_class
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vod_pic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vod_pic_thumb
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vod_actor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // vod_director
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // vod_remarks
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // vod_pubdate
            cursor.getInt(offset + 14), // vod_total
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // vod_serial
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // vod_area
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // vod_lang
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // vod_year
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // vod_version
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // vod_state
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // vod_duration
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // vod_score
            cursor.getInt(offset + 23), // vod_time
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // vod_rel_vod
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // vod_sub_letter
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // vod_en
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // name
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // content
            cursor.getInt(offset + 29), // name_length
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // name_letter
        );
        // The returned object carries its id, so hasKey is true for any row that has a stored _id.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity instead of creating a new one, using the same
     * offsets as the constructor-based readEntity. The two methods must stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, Search_list entity, int offset) {
        // id becomes null only when the cursor's _id column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The NOT NULL int columns are read with getInt and no null check.
        entity.setVod_id(cursor.getInt(offset + 1));
        entity.setType_id_1(cursor.getInt(offset + 2));
        entity.setType_id(cursor.getInt(offset + 3));
        entity.setVod_appid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVod_sub(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVod_status(cursor.getInt(offset + 6));
        entity.setVod_class(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVod_pic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVod_pic_thumb(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVod_actor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVod_director(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVod_remarks(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVod_pubdate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVod_total(cursor.getInt(offset + 14));
        entity.setVod_serial(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVod_area(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVod_lang(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVod_year(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVod_version(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVod_state(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVod_duration(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVod_score(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVod_time(cursor.getInt(offset + 23));
        entity.setVod_rel_vod(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setVod_sub_letter(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setVod_en(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setContent(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setName_length(cursor.getInt(offset + 29));
        // This reads the last column, offset + 30, so the cursor must hold all 31 columns starting
        // at offset.
        entity.setName_letter(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    /**
     * Runs after an insert with SQLite's row id. It stores that id in the entity so that hasKey
     * becomes true and later updates or deletes target the new row, then returns the same value as
     * the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Search_list entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(Search_list entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so it expects a non-null argument. It
     * returns true once the entity has been inserted or loaded with an id.
     */
    @Override
    public boolean hasKey(Search_list entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that entities of this type may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
