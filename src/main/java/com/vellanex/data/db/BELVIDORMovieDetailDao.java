/*
 * Maps MovieDetailBuilder objects to rows of the CRVODMOVIE_DETAIL table for greenDAO, with
 * entity.id as the Long key. createTable and dropTable manage the table's schema; the two
 * bindValues overloads write an entity's fields into an insert or update statement, and readKey
 * and the two readEntity methods read them back from a cursor. Column positions tie these methods
 * together: Property ordinal n is cursor column offset+n and statement parameter n+1. A column
 * added, removed or moved must therefore change in Properties, createTable, both bindValues
 * methods and both readEntity methods together. The two list fields are each stored as one TEXT
 * value through StringListConverter.
 */
package com.vellanex.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import converter.StringListConverter;
import detail.MovieDetailBuilder;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Every method reads and writes the entity's public fields directly, so MovieDetailBuilder must
 * keep these field names and types for this mapping to compile and match the columns.
 */
public class BELVIDORMovieDetailDao extends AbstractDao<MovieDetailBuilder, Long> {
    
    /**
     * The same table name is repeated as a literal in createTable and dropTable, so renaming the
     * table means editing all three places.
     */
    public static final String TABLENAME = "CRVODMOVIE_DETAIL";
    
    /**
     * There is one converter per list column; readEntity calls convertToEntityProperty on these
     * instances, while bindValues converts through the static convertToDatabaseValue.
     */
    private final StringListConverter pageTitlesConverter = new StringListConverter();
    private final StringListConverter subtitlesConverter = new StringListConverter();

    /**
     * Column metadata for building queries: each Property holds its ordinal, Java type, field
     * name, whether it is the primary key, and its column name. Only Id is the key, and it maps to
     * the _id column.
     */
    public static class Properties {
        public final static Property
                Id = new Property(0, Long.class, "id", true, "_id"),
                Title = new Property(1, String.class, "title", false, "TITLE"),
                Area = new Property(2, String.class, "area", false, "AREA"),
                Language = new Property(3, String.class, "language", false, "LANGUAGE"),
                Year = new Property(4, String.class, "year", false, "YEAR"),
                Duration = new Property(5, String.class, "duration", false, "DURATION"),
                Director = new Property(6, String.class, "director", false, "DIRECTOR"),
                Actor = new Property(7, String.class, "actor", false, "ACTOR"),
                Content = new Property(8, String.class, "content", false, "CONTENT"),
                ImgUrl = new Property(9, String.class, "imgUrl", false, "IMG_URL"),
                PlayUrlNum = new Property(10, int.class, "playUrlNum", false, "PLAY_URL_NUM"),
                PageTitles = new Property(11, String.class, "pageTitles", false, "PAGE_TITLES"),
                Subtitles = new Property(12, String.class, "subtitles", false, "SUBTITLES");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao; the second also ties the DAO to
     * the given DaoSession.
     */
    public BELVIDORMovieDetailDao(DaoConfig config) {
        super(config);
    }
    
    public BELVIDORMovieDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table exists; with false, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound gets a new row
        // id from SQLite. PLAY_URL_NUM is the only NOT NULL column besides the key, matching the
        // int field that is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"CRVODMOVIE_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"AREA\" TEXT," + // 2: area
                "\"LANGUAGE\" TEXT," + // 3: language
                "\"YEAR\" TEXT," + // 4: year
                "\"DURATION\" TEXT," + // 5: duration
                "\"DIRECTOR\" TEXT," + // 6: director
                "\"ACTOR\" TEXT," + // 7: actor
                "\"CONTENT\" TEXT," + // 8: content
                "\"IMG_URL\" TEXT," + // 9: imgUrl
                "\"PLAY_URL_NUM\" INTEGER NOT NULL ," + // 10: playUrlNum
                "\"PAGE_TITLES\" TEXT," + // 11: pageTitles
                "\"SUBTITLES\" TEXT);"); // 12: subtitles
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error;
        // DaoMaster.DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRVODMOVIE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MovieDetailBuilder entity) {
        // Statements are reused from one entity to the next, and an unbound parameter is NULL.
        // Clearing first keeps a null field from inheriting the previous entity's value.
        stmt.clearBindings();
 
        // Parameters are 1-based, so the field with Property ordinal n goes to index n+1: id to 1,
        // title to 2, and so on up to subtitles at 13.
        Long id = entity.id;
        // A null id is left unbound, so on insert the AUTOINCREMENT key picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String area = entity.area;
        if (area != null) {
            stmt.bindString(3, area);
        }
 
        String language = entity.language;
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String year = entity.year;
        if (year != null) {
            stmt.bindString(5, year);
        }
 
        String duration = entity.duration;
        if (duration != null) {
            stmt.bindString(6, duration);
        }
 
        String director = entity.director;
        if (director != null) {
            stmt.bindString(7, director);
        }
 
        String actor = entity.actor;
        if (actor != null) {
            stmt.bindString(8, actor);
        }
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(10, imgUrl);
        }
        // playUrlNum is a primitive int and its column is NOT NULL, so it is bound with no null
        // check; bindLong widens it to long.
        stmt.bindLong(11, entity.playUrlNum);
 
        // A null list leaves PAGE_TITLES NULL, and readEntity reads that back as null without
        // calling the converter.
        ArrayList<String> pageTitles = entity.pageTitles;
        if (pageTitles != null) {
            pageTitlesConverter.getClass();
            // The list is stored as the single String that
            // StringListConverter.convertToDatabaseValue returns; readEntity turns it back with
            // convertToEntityProperty.
            stmt.bindString(12, StringListConverter.convertToDatabaseValue(pageTitles));
        }
 
        List<String> subtitles = entity.subtitles;
        if (subtitles != null) {
            subtitlesConverter.getClass();
            stmt.bindString(13, StringListConverter.convertToDatabaseValue(subtitles));
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but on a plain Android
     * SQLiteStatement. A change to one must be made to the other, or rows written through the two
     * paths will differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MovieDetailBuilder entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String area = entity.area;
        if (area != null) {
            stmt.bindString(3, area);
        }
 
        String language = entity.language;
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String year = entity.year;
        if (year != null) {
            stmt.bindString(5, year);
        }
 
        String duration = entity.duration;
        if (duration != null) {
            stmt.bindString(6, duration);
        }
 
        String director = entity.director;
        if (director != null) {
            stmt.bindString(7, director);
        }
 
        String actor = entity.actor;
        if (actor != null) {
            stmt.bindString(8, actor);
        }
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(10, imgUrl);
        }
        stmt.bindLong(11, entity.playUrlNum);
 
        ArrayList<String> pageTitles = entity.pageTitles;
        if (pageTitles != null) {
            pageTitlesConverter.getClass();
            stmt.bindString(12, StringListConverter.convertToDatabaseValue(pageTitles));
        }
 
        List<String> subtitles = entity.subtitles;
        if (subtitles != null) {
            subtitlesConverter.getClass();
            stmt.bindString(13, StringListConverter.convertToDatabaseValue(subtitles));
        }
    }

    /**
     * The key is the first column of the entity's block, so offset+0 reads _id; a NULL there gives
     * null instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public MovieDetailBuilder readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the Property ordinal. With offset 0, title comes from
        // column 1 and subtitles from column 12; a larger offset lets this entity's columns sit
        // after other columns in the same row. Nullable columns are checked with isNull, so a NULL
        // id becomes null rather than 0.
        MovieDetailBuilder entity = new MovieDetailBuilder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // area
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // language
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // year
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // director
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // actor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imgUrl
            cursor.getInt(offset + 10), // playUrlNum
            cursor.isNull(offset + 11) ? null : pageTitlesConverter.convertToEntityProperty(cursor.getString(offset + 11)), // pageTitles
            cursor.isNull(offset + 12) ? null : subtitlesConverter.convertToEntityProperty(cursor.getString(offset + 12)) // subtitles
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MovieDetailBuilder entity, int offset) {
        // Refills an existing instance using the same column mapping as the constructor form,
        // overwriting every field, id included.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.area = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.language = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.year = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.duration = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.director = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.actor = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.content = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.imgUrl = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        // Read without isNull because PLAY_URL_NUM is NOT NULL.
        entity.playUrlNum = cursor.getInt(offset + 10);
        entity.pageTitles = cursor.isNull(offset + 11) ? null : pageTitlesConverter.convertToEntityProperty(cursor.getString(offset + 11));
        entity.subtitles = cursor.isNull(offset + 12) ? null : subtitlesConverter.convertToEntityProperty(cursor.getString(offset + 12));
     }
    


    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MovieDetailBuilder entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it on the entity lets later updates
        // and deletes find the row by its key.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MovieDetailBuilder entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MovieDetailBuilder entity) {
        // Requires a non-null entity; returns true once id is set, for example by
        // updateKeyAfterInsert.
        return entity.id != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the three-argument readEntity to refresh an existing instance in
        // place.
        return true;
    }
    
}
