/*
 * Stores VODPlayUrl objects in the VODPLAY_URL table on behalf of the AbstractDao base class.
 * bindValues writes an entity's fields into an insert or update statement, readKey and the two
 * readEntity methods turn cursor rows back into objects, and updateKeyAfterInsert records the new
 * row id. The fields are read and assigned directly rather than through accessors, so VODPlayUrl's
 * fields must stay public. Property ordinals, the CREATE TABLE column order, the bind indexes
 * (ordinal + 1) and the cursor offsets (offset + ordinal) all follow the same ten positions.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VODPlayUrl;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VODPLAY_URL".
 * One play URL (episode) of a VOD title; vodId is the title's id and urlIndex the episode index.
*/
public class VODPlayUrlDao extends AbstractDao<VODPlayUrl, Long> {

    public static final String TABLENAME = "VODPLAY_URL";

    /**
     * Properties of entity VODPlayUrl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * playUrlId is the Long primary key in _id; null means the object has no row yet.
         */
        public final static Property PlayUrlId = new Property(0, Long.class, "playUrlId", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        /**
         * The five int properties map to NOT NULL INTEGER columns and are always bound. The four
         * String properties map to nullable TEXT columns.
         */
        public final static Property UrlIndex = new Property(5, int.class, "urlIndex", false, "URL_INDEX");
        public final static Property PlayProgress = new Property(6, int.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property PlayTotalProgress = new Property(7, int.class, "playTotalProgress", false, "PLAY_TOTAL_PROGRESS");
        public final static Property VodId = new Property(8, int.class, "vodId", false, "VOD_ID");
        /**
         * The column is named ORDER, which is an SQL keyword. Hand-written SQL must double-quote
         * it, as createTable does, or the statement will not parse.
         */
        public final static Property Order = new Property(9, int.class, "order", false, "ORDER");
    }

    public VODPlayUrlDao(DaoConfig config) {
        super(config);
    }

    public VODPlayUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With an unbound _id, AUTOINCREMENT gives each insert a new id that is never reused.
        // Every column name is double-quoted, which is what lets "ORDER" serve as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"VODPLAY_URL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: playUrlId
                "\"URL\" TEXT," + // 1: url
                "\"SUBTITLE\" TEXT," + // 2: subtitle
                "\"TITLE\" TEXT," + // 3: title
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"URL_INDEX\" INTEGER NOT NULL ," + // 5: urlIndex
                "\"PLAY_PROGRESS\" INTEGER NOT NULL ," + // 6: playProgress
                "\"PLAY_TOTAL_PROGRESS\" INTEGER NOT NULL ," + // 7: playTotalProgress
                "\"VOD_ID\" INTEGER NOT NULL ," + // 8: vodId
                "\"ORDER\" INTEGER NOT NULL );"); // 9: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table discards all stored play URLs. With ifExists false, a missing table
        // raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VODPLAY_URL\"";
        db.execSQL(sql);
    }

    /**
     * Binds the fields in column order at ordinal + 1. This overload and the SQLiteStatement
     * overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VODPlayUrl entity) {
        // Clearing first makes any parameter skipped below NULL, rather than a value left from an
        // earlier use of the same statement.
        stmt.clearBindings();

        // A null playUrlId is left unbound, so on insert SQLite assigns the row id.
        Long playUrlId = entity.playUrlId;
        if (playUrlId != null) {
            stmt.bindLong(1, playUrlId);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(2, url);
        }
        String subtitle = entity.subtitle;
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        // The int fields are bound unconditionally at indexes 6 to 10. For example, a playProgress
        // of 0 is stored as 0, not NULL.
        stmt.bindLong(6, entity.urlIndex);
        stmt.bindLong(7, entity.playProgress);
        stmt.bindLong(8, entity.playTotalProgress);
        stmt.bindLong(9, entity.vodId);
        stmt.bindLong(10, entity.order);
    }

    /**
     * Makes the same bindings for Android's SQLiteStatement; keep it in step with the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VODPlayUrl entity) {
        stmt.clearBindings();

        Long playUrlId = entity.playUrlId;
        if (playUrlId != null) {
            stmt.bindLong(1, playUrlId);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(2, url);
        }
        String subtitle = entity.subtitle;
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        stmt.bindLong(6, entity.urlIndex);
        stmt.bindLong(7, entity.playProgress);
        stmt.bindLong(8, entity.playTotalProgress);
        stmt.bindLong(9, entity.vodId);
        stmt.bindLong(10, entity.order);
    }

    /**
     * Returns the key from column offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an entity from the ten columns starting at offset. The arguments must follow
     * VODPlayUrl's constructor order, since several neighbouring parameters share a type.
     */
    @Override
    public VODPlayUrl readEntity(Cursor cursor, int offset) {
        VODPlayUrl entity = new VODPlayUrl( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // playUrlId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.getInt(offset + 5), // urlIndex
            cursor.getInt(offset + 6), // playProgress
            cursor.getInt(offset + 7), // playTotalProgress
            cursor.getInt(offset + 8), // vodId
            cursor.getInt(offset + 9) // order
        );
        return entity;
    }

    /**
     * Refreshes an existing object field by field from the same offsets, with isNull checks only
     * on the nullable TEXT columns.
     */
    @Override
    public void readEntity(Cursor cursor, VODPlayUrl entity, int offset) {
        entity.playUrlId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.url = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.subtitle = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.title = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.imgUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.urlIndex = cursor.getInt(offset + 5);
        entity.playProgress = cursor.getInt(offset + 6);
        entity.playTotalProgress = cursor.getInt(offset + 7);
        entity.vodId = cursor.getInt(offset + 8);
        entity.order = cursor.getInt(offset + 9);
    }

    /**
     * Stores SQLite's new row id in playUrlId after an insert, so later updates and deletes find
     * the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(VODPlayUrl entity, long rowId) {
        entity.playUrlId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VODPlayUrl entity) {
        if(entity != null) {
            return entity.playUrlId;
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; it is true once an id has been assigned or loaded.
     */
    @Override
    public boolean hasKey(VODPlayUrl entity) {
        return entity.playUrlId != null;
    }

    /**
     * Allows the base class to update stored play URLs in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
