/*
 * Stores movie entries in the CRVODMOVIE table through greenDAO. Each row holds an auto-assigned
 * id, the int codes mid, kid and pid, a play position, optional title, image and subtitle strings,
 * favourite and history flags, and a last-visit time. bindValues writes an entity into a statement
 * in column order, readEntity builds or refills an entity from a cursor in that same order, and
 * updateKeyAfterInsert stores the new row id. The unique index allows at most one row for each
 * combination of mid, kid and pid. The id is accessed through getId and setId, while the other
 * fields are read and written directly.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.models.belvidor.datas.BELVIDORMovie;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CRVODMOVIE".
*/
public class BELVIDORMovieDao extends AbstractDao<BELVIDORMovie, Long> {

    public static final String TABLENAME = "CRVODMOVIE";

    /**
     * Properties of entity BELVIDORMovie.
     */
    public static class Properties {
        /**
         * The property names isFav, isHistory and lastVisitTimeStamp differ from the entity fields
         * fav, history and lastVisitTime that the binding code uses, so searches for one name will
         * not find the other.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, int.class, "mid", false, "MID");
        public final static Property Kid = new Property(2, int.class, "kid", false, "KID");
        public final static Property Pid = new Property(3, int.class, "pid", false, "PID");
        public final static Property PlayPos = new Property(4, int.class, "playPos", false, "PLAY_POS");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(6, String.class, "img", false, "IMG");
        public final static Property Subtitles = new Property(7, String.class, "subtitles", false, "SUBTITLES");
        public final static Property IsFav = new Property(8, boolean.class, "isFav", false, "IS_FAV");
        public final static Property IsHistory = new Property(9, boolean.class, "isHistory", false, "IS_HISTORY");
        public final static Property LastVisitTimeStamp = new Property(10, long.class, "lastVisitTimeStamp", false, "LAST_VISIT_TIME_STAMP");
    }

    public BELVIDORMovieDao(DaoConfig config) {
        super(config);
    }

    public BELVIDORMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for its unique index, so passing true lets
        // each creation be skipped when that object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TITLE, IMG and SUBTITLES are the only columns without NOT NULL, which matches the null
        // checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"CRVODMOVIE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" INTEGER NOT NULL ," + // 1: mid
                "\"KID\" INTEGER NOT NULL ," + // 2: kid
                "\"PID\" INTEGER NOT NULL ," + // 3: pid
                "\"PLAY_POS\" INTEGER NOT NULL ," + // 4: playPos
                "\"TITLE\" TEXT," + // 5: title
                "\"IMG\" TEXT," + // 6: img
                "\"SUBTITLES\" TEXT," + // 7: subtitles
                "\"IS_FAV\" INTEGER NOT NULL ," + // 8: isFav
                "\"IS_HISTORY\" INTEGER NOT NULL ," + // 9: isHistory
                "\"LAST_VISIT_TIME_STAMP\" INTEGER NOT NULL );"); // 10: lastVisitTimeStamp
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CRVODMOVIE_MID_KID_PID ON \"CRVODMOVIE\"" +
                " (\"MID\" ASC,\"KID\" ASC,\"PID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRVODMOVIE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, BELVIDORMovie entity) {
        // Clearing first keeps values bound for an earlier row from surviving in the positions
        // this entity leaves unbound: the id and any null string.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.mid);
        stmt.bindLong(3, entity.kid);
        stmt.bindLong(4, entity.pid);
        stmt.bindLong(5, entity.playPos);
 
        // A null title skips its bind, so position 6 stays NULL after clearBindings; img and
        // subtitles follow the same rule at positions 7 and 8.
        String title = entity.title;
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String img = entity.img;
        if (img != null) {
            stmt.bindString(7, img);
        }
 
        String subtitles = entity.subtitles;
        if (subtitles != null) {
            stmt.bindString(8, subtitles);
        }
        // Booleans are stored as INTEGER 1 or 0; for example, fav set to true is written as 1.
        stmt.bindLong(9, entity.fav ? 1L: 0L);
        stmt.bindLong(10, entity.history ? 1L: 0L);
        stmt.bindLong(11, entity.lastVisitTime);
    }

    /**
     * Must bind the same values in the same positions as the DatabaseStatement overload above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BELVIDORMovie entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.mid);
        stmt.bindLong(3, entity.kid);
        stmt.bindLong(4, entity.pid);
        stmt.bindLong(5, entity.playPos);
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String img = entity.img;
        if (img != null) {
            stmt.bindString(7, img);
        }
 
        String subtitles = entity.subtitles;
        if (subtitles != null) {
            stmt.bindString(8, subtitles);
        }
        stmt.bindLong(9, entity.fav ? 1L: 0L);
        stmt.bindLong(10, entity.history ? 1L: 0L);
        stmt.bindLong(11, entity.lastVisitTime);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BELVIDORMovie readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull before getString, so a NULL stays null,
        // and the flags read with getShort count any nonzero value as true.
        BELVIDORMovie entity = new BELVIDORMovie(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // mid
            cursor.getInt(offset + 2), // kid
            cursor.getInt(offset + 3), // pid
            cursor.getInt(offset + 4), // playPos
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // img
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subtitles
            cursor.getShort(offset + 8) != 0, // isFav
            cursor.getShort(offset + 9) != 0, // isHistory
            cursor.getLong(offset + 10) // lastVisitTimeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BELVIDORMovie entity, int offset) {
        // Refills an existing object in the same column order as the constructor path above, with
        // the same null handling.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.mid = cursor.getInt(offset + 1);
        entity.kid = cursor.getInt(offset + 2);
        entity.pid = cursor.getInt(offset + 3);
        entity.playPos = cursor.getInt(offset + 4);
        entity.title = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.img = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.subtitles = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.fav = cursor.getShort(offset + 8) != 0;
        entity.history = cursor.getShort(offset + 9) != 0;
        entity.lastVisitTime = cursor.getLong(offset + 10);
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(BELVIDORMovie entity, long rowId) {
        // Writing the row id assigned by SQLite into the entity lets later update or delete calls
        // locate this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BELVIDORMovie entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BELVIDORMovie entity) {
        // Unlike getKey, this calls getId on the entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
