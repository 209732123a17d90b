/*
 * Maps VodMovie objects to rows of the VOD_MOVIE table and back, on top of the greenDAO base DAO.
 * createTable and dropTable manage the table and its unique (QUERY_KEY, VOD_ID) index. The
 * Properties ordinals fix the column order that both bindValues overloads and both readEntity
 * overloads rely on: the bind index is the ordinal plus one, and the cursor offset is the row
 * offset plus the ordinal. Nullable text is left unbound on write and read back as null, and the
 * reMarks list passes through a StringListConverter in both directions. After an insert without an
 * id, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;

import converter.StringListConverter;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * VOD_MOVIE 表映射
 */
public class VodMovieDao extends AbstractDao<VodMovie, Long> {

    /**
     * Shared by createTable, dropTable and the index name, so the index is named
     * IDX_VOD_MOVIE_QUERY_KEY_VOD_ID; renaming the table renames the index too.
     */
    public static final String TABLENAME = "VOD_MOVIE";

    /**
     * One converter instance per DAO, used by both bindValues overloads and both readEntity
     * overloads, so the reMarks list is written and read back with the same encoding.
     */
    private final StringListConverter reMarksConverter = new StringListConverter();

    /**
     * Both constructors only forward to AbstractDao; the second also hands it the DaoSession.
     */
    public VodMovieDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public VodMovieDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity VodMovie.
     * */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal. It must equal the column's position
         * in createTable and its cursor offset in readEntity, and be one less than its bind index
         * in bindValues, so adding or reordering a field means changing all of these together.
         * Only Id is marked as the primary key, and it maps to the _id column.
         */
        public final static Property
                Id = new Property(0, Long.class, "id", true, "_id"),
                VodId = new Property(1, int.class, "vodId", false, "VOD_ID"),
                PlayPos = new Property(2, int.class, "playPos", false, "PLAY_POS"),
                VideoNum = new Property(3, int.class, "videoNum", false, "VIDEO_NUM"),
                VideoTotal = new Property(4, int.class, "videoTotal", false, "VIDEO_TOTAL"),
                PlayProgress = new Property(5, int.class, "playProgress", false, "PLAY_PROGRESS"),
                QueryKey = new Property(6, String.class, "queryKey", false, "QUERY_KEY"),
                TypeId = new Property(7, String.class, "typeId", false, "TYPE_ID"),
                Title = new Property(8, String.class, "title", false, "TITLE"),
                SrcTitle = new Property(9, String.class, "srcTitle", false, "SRC_TITLE"),
                Img = new Property(10, String.class, "img", false, "IMG"),
                PckName = new Property(11, String.class, "pckName", false, "PCK_NAME"),
                Year = new Property(12, String.class, "year", false, "YEAR"),
                Content = new Property(13, String.class, "content", false, "CONTENT"),
                Director = new Property(14, String.class, "director", false, "DIRECTOR"),
                Actor = new Property(15, String.class, "actor", false, "ACTOR"),
                Desc = new Property(16, String.class, "desc", false, "DESC"),
                ExDesc = new Property(17, String.class, "exDesc", false, "EX_DESC"),
                Code = new Property(18, String.class, "code", false, "CODE"),
                BgImg = new Property(19, String.class, "bgImg", false, "BG_IMG"),
                HfImg = new Property(20, String.class, "hfImg", false, "HF_IMG"),
                Score = new Property(21, String.class, "score", false, "SCORE"),
                VClass = new Property(22, String.class, "vClass", false, "V_CLASS"),
                Lang = new Property(23, String.class, "lang", false, "LANG"),
                Area = new Property(24, String.class, "area", false, "AREA"),
                VVersion = new Property(25, String.class, "vVersion", false, "V_VERSION"),
                ReMarks = new Property(26, String.class, "reMarks", false, "RE_MARKS"),
                InsertTs = new Property(27, long.class, "insertTs", false, "INSERT_TS");

    }

    /**
     * Creates the underlying database table.
     *
     * @param db      db指针
     * @param ifNotExists 如果表不存在就建立
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statement. With ifNotExists true,
        // calling this on an existing schema changes nothing; with false, the first statement
        // fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in Properties ordinal order. The int and long fields and QUERY_KEY are
        // NOT NULL, and every other text column accepts NULL. _id uses AUTOINCREMENT, so a row
        // inserted with a NULL id gets a new increasing key. The unique index built next allows
        // each (QUERY_KEY, VOD_ID) pair only once: after storing queryKey "a" with vodId 7, a
        // second plain insert of "a" and 7 fails with a constraint error, while "a" with 8 is
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOD_ID\" INTEGER NOT NULL ," + // 1: vodId
                "\"PLAY_POS\" INTEGER NOT NULL ," + // 2: playPos
                "\"VIDEO_NUM\" INTEGER NOT NULL ," + // 3: videoNum
                "\"VIDEO_TOTAL\" INTEGER NOT NULL ," + // 4: videoTotal
                "\"PLAY_PROGRESS\" INTEGER NOT NULL ," + // 5: playProgress
                "\"QUERY_KEY\" TEXT NOT NULL ," + // 6: queryKey
                "\"TYPE_ID\" TEXT," + // 7: typeId
                "\"TITLE\" TEXT," + // 8: title
                "\"SRC_TITLE\" TEXT," + // 9: srcTitle
                "\"IMG\" TEXT," + // 10: img
                "\"PCK_NAME\" TEXT," + // 11: pckName
                "\"YEAR\" TEXT," + // 12: year
                "\"CONTENT\" TEXT," + // 13: content
                "\"DIRECTOR\" TEXT," + // 14: director
                "\"ACTOR\" TEXT," + // 15: actor
                "\"DESC\" TEXT," + // 16: desc
                "\"EX_DESC\" TEXT," + // 17: exDesc
                "\"CODE\" TEXT," + // 18: code
                "\"BG_IMG\" TEXT," + // 19: bgImg
                "\"HF_IMG\" TEXT," + // 20: hfImg
                "\"SCORE\" TEXT," + // 21: score
                "\"V_CLASS\" TEXT," + // 22: vClass
                "\"LANG\" TEXT," + // 23: lang
                "\"AREA\" TEXT," + // 24: area
                "\"V_VERSION\" TEXT," + // 25: vVersion
                "\"RE_MARKS\" TEXT," + // 26: reMarks
                "\"INSERT_TS\" INTEGER NOT NULL );"); // 27: insertTs
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_" + TABLENAME + "_QUERY_KEY_VOD_ID ON \"" + TABLENAME + "\""    +
                " (\"QUERY_KEY\" ASC,\"VOD_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     *
     * @param db      db指针
     * @param ifExists if表存在
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // In SQLite, dropping a table also drops its indexes, so the unique index disappears with
        // it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Returning true declares VodMovie entities mutable to the base DAO; the in-place readEntity
     * and updateKeyAfterInsert below both write into an entity passed to them.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VodMovie entity) {
        // The statement can be reused across entities, so the old bindings are cleared first. A
        // parameter skipped below for a null field then becomes NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT key; a set
        // id writes exactly that key, which replaces or collides with an existing row depending on
        // the insert mode.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.vodId);
        stmt.bindLong(3, entity.playPos);
        stmt.bindLong(4, entity.videoNum);
        stmt.bindLong(5, entity.videoTotal);
        stmt.bindLong(6, entity.playProgress);
        // queryKey is bound without a null check, matching its NOT NULL column, so it must be set
        // before the entity is inserted.
        stmt.bindString(7, entity.queryKey);

        String typeId = entity.typeId;
        if (typeId != null) {
            stmt.bindString(8, typeId);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(9, title);
        }

        String srcTitle = entity.srcTitle;
        if (srcTitle != null) {
            stmt.bindString(10, srcTitle);
        }

        String img = entity.img;
        if (img != null) {
            stmt.bindString(11, img);
        }

        String pckName = entity.pckName;
        if (pckName != null) {
            stmt.bindString(12, pckName);
        }

        String year = entity.year;
        if (year != null) {
            stmt.bindString(13, year);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(14, content);
        }

        String director = entity.director;
        if (director != null) {
            stmt.bindString(15, director);
        }

        String actor = entity.actor;
        if (actor != null) {
            stmt.bindString(16, actor);
        }

        String desc = entity.desc;
        if (desc != null) {
            stmt.bindString(17, desc);
        }

        String exDesc = entity.exDesc;
        if (exDesc != null) {
            stmt.bindString(18, exDesc);
        }

        String code = entity.code;
        if (code != null) {
            stmt.bindString(19, code);
        }

        String bgImg = entity.bgImg;
        if (bgImg != null) {
            stmt.bindString(20, bgImg);
        }

        String hfImg = entity.hfImg;
        if (hfImg != null) {
            stmt.bindString(21, hfImg);
        }

        String score = entity.score;
        if (score != null) {
            stmt.bindString(22, score);
        }

        String vClass = entity.vClass;
        if (vClass != null) {
            stmt.bindString(23, vClass);
        }

        String lang = entity.lang;
        if (lang != null) {
            stmt.bindString(24, lang);
        }

        String area = entity.area;
        if (area != null) {
            stmt.bindString(25, area);
        }

        String vVersion = entity.vVersion;
        if (vVersion != null) {
            stmt.bindString(26, vVersion);
        }

        // The list is stored as one TEXT value built by the converter. A null list leaves the
        // column NULL, which readEntity turns back into null rather than into an empty list.
        ArrayList<String> reMarks = entity.reMarks;
        if (reMarks != null) {
            stmt.bindString(27, reMarksConverter.convertToDatabaseValue(reMarks));
        }
        // insertTs is bound last, at index 28, matching ordinal 27.
        stmt.bindLong(28, entity.insertTs);
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for Android's SQLiteStatement
     * type; a change to one must be copied to the other, or rows will differ depending on which
     * statement type the base DAO uses.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, VodMovie entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.vodId);
        stmt.bindLong(3, entity.playPos);
        stmt.bindLong(4, entity.videoNum);
        stmt.bindLong(5, entity.videoTotal);
        stmt.bindLong(6, entity.playProgress);
        stmt.bindString(7, entity.queryKey);

        String typeId = entity.typeId;
        if (typeId != null) {
            stmt.bindString(8, typeId);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(9, title);
        }

        String srcTitle = entity.srcTitle;
        if (srcTitle != null) {
            stmt.bindString(10, srcTitle);
        }

        String img = entity.img;
        if (img != null) {
            stmt.bindString(11, img);
        }

        String pckName = entity.pckName;
        if (pckName != null) {
            stmt.bindString(12, pckName);
        }

        String year = entity.year;
        if (year != null) {
            stmt.bindString(13, year);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(14, content);
        }

        String director = entity.director;
        if (director != null) {
            stmt.bindString(15, director);
        }

        String actor = entity.actor;
        if (actor != null) {
            stmt.bindString(16, actor);
        }

        String desc = entity.desc;
        if (desc != null) {
            stmt.bindString(17, desc);
        }

        String exDesc = entity.exDesc;
        if (exDesc != null) {
            stmt.bindString(18, exDesc);
        }

        String code = entity.code;
        if (code != null) {
            stmt.bindString(19, code);
        }

        String bgImg = entity.bgImg;
        if (bgImg != null) {
            stmt.bindString(20, bgImg);
        }

        String hfImg = entity.hfImg;
        if (hfImg != null) {
            stmt.bindString(21, hfImg);
        }

        String score = entity.score;
        if (score != null) {
            stmt.bindString(22, score);
        }

        String vClass = entity.vClass;
        if (vClass != null) {
            stmt.bindString(23, vClass);
        }

        String lang = entity.lang;
        if (lang != null) {
            stmt.bindString(24, lang);
        }

        String area = entity.area;
        if (area != null) {
            stmt.bindString(25, area);
        }

        String vVersion = entity.vVersion;
        if (vVersion != null) {
            stmt.bindString(26, vVersion);
        }

        ArrayList<String> reMarks = entity.reMarks;
        if (reMarks != null) {
            stmt.bindString(27, reMarksConverter.convertToDatabaseValue(reMarks));
        }
        stmt.bindLong(28, entity.insertTs);
    }


    @Override
    public Long getKey(VodMovie entity) {
        // Returns null both for a null entity and for an entity never inserted, whose id is still
        // null, so the caller treats both as having no key.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(VodMovie entity) {
        // Unlike getKey, this reads entity.id directly, so the entity must not be null.
        return entity.id != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset; NULL there gives a null key rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    @Override
    public VodMovie readEntity(Cursor cursor, int offset) {
        // Every column is passed to the VodMovie constructor in ordinal order, so the argument
        // order must match that constructor. For a row read at offset 3, vodId comes from cursor
        // column 4 and insertTs from column 30. Columns declared NOT NULL, including queryKey at
        // offset + 6, are read without an isNull check; only nullable columns map NULL to null.
        VodMovie entity = new VodMovie(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // vodId
                cursor.getInt(offset + 2), // playPos
                cursor.getInt(offset + 3), // videoNum
                cursor.getInt(offset + 4), // videoTotal
                cursor.getInt(offset + 5), // playProgress
                cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.isNull(offset + 26) ? null : reMarksConverter.convertToEntityProperty(cursor.getString(offset + 26)), // reMarks
                cursor.getLong(offset + 27) // insertTs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VodMovie entity, int offset) {
        // Overwrites every field of an existing entity from the row, in ordinal order, using the
        // same offsets as the constructor form above.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.vodId = cursor.getInt(offset + 1);
        entity.playPos = cursor.getInt(offset + 2);
        entity.videoNum = cursor.getInt(offset + 3);
        entity.videoTotal = cursor.getInt(offset + 4);
        entity.playProgress = cursor.getInt(offset + 5);
        entity.queryKey = cursor.getString(offset + 6);
        entity.typeId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.title = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.srcTitle = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.img = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.pckName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.year = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.content = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.director = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.actor = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        // desc is held in a local so that one read is both stored and split.
        String desc = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.desc = desc;
        // desc 以 "/" 分隔
        if(!TextUtils.isEmpty(desc)){
            // Splitting on "/" turns "a/b/c" into ["a","b","c"], and "a//b/" into ["a","","b"],
            // because String.split keeps inner empty strings but drops trailing ones. When desc is
            // null or empty, descParts is not assigned at all, so an entity reused for another row
            // keeps the parts from its earlier row.
            entity.descParts = entity.desc.split("/");
        }
        entity.exDesc = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.code = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.bgImg = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.hfImg = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.score = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.vClass = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.lang = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.area = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.vVersion = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        // A NULL column gives a null list; any stored text, including an empty string, is handed
        // to the converter.
        entity.reMarks = cursor.isNull(offset + 26) ? null : reMarksConverter.convertToEntityProperty(cursor.getString(offset + 26));
        entity.insertTs = cursor.getLong(offset + 27);
    }

    @Override
    public final Long updateKeyAfterInsert(VodMovie entity, long rowId) {
        // rowId is the id SQLite reports for the insert. Storing it in entity.id makes hasKey true
        // afterwards; for example, if the highest key ever used is 41, the new row and entity.id
        // both become 42.
        entity.id = rowId;
        return rowId;
    }
}
