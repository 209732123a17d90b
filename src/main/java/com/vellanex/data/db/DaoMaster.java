/*
 * Acts as the single place that lists every DAO class, creates or drops all their tables, and
 * builds DaoSession objects. A DaoMaster is built on an open Database and registers one DaoConfig
 * per DAO class; each newSession call hands those configs to a new DaoSession. OpenHelper ties the
 * database file to SCHEMA_VERSION and creates every table for a new file, while DevOpenHelper
 * handles a version change by dropping and recreating everything, losing the stored rows.
 * newDevSession chains these steps together.
 */
package com.vellanex.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and AbstractDaoMaster. Raising it makes an existing database
     * with a lower stored version go through onUpgrade when opened, which under DevOpenHelper
     * wipes all 15 tables.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Creates the 15 tables one after another; with ifNotExists false, the first table that
        // already exists makes its statement fail.
        LocalMovieDao.createTable(db, ifNotExists);
        Movie_listDao.createTable(db, ifNotExists);
        Primary_labelDao.createTable(db, ifNotExists);
        Search_listDao.createTable(db, ifNotExists);
        EpgObjDao.createTable(db, ifNotExists);
        PlayBackDataDao.createTable(db, ifNotExists);
        BELVIDORKindDao.createTable(db, ifNotExists);
        BELVIDORMovieDao.createTable(db, ifNotExists);
        BELVIDORMovieDetailDao.createTable(db, ifNotExists);
        BELVIDORMovieUrlDao.createTable(db, ifNotExists);
        VODPlayUrlDao.createTable(db, ifNotExists);
        VodKindDao.createTable(db, ifNotExists);
        VodMovieDao.createTable(db, ifNotExists);
        VodSubDao.createTable(db, ifNotExists);
        VodTopicDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops one table per call; with ifExists true, as DevOpenHelper passes, a table missing
        // from an older schema is skipped instead of failing.
        LocalMovieDao.dropTable(db, ifExists);
        Movie_listDao.dropTable(db, ifExists);
        Primary_labelDao.dropTable(db, ifExists);
        Search_listDao.dropTable(db, ifExists);
        EpgObjDao.dropTable(db, ifExists);
        PlayBackDataDao.dropTable(db, ifExists);
        BELVIDORKindDao.dropTable(db, ifExists);
        BELVIDORMovieDao.dropTable(db, ifExists);
        BELVIDORMovieDetailDao.dropTable(db, ifExists);
        BELVIDORMovieUrlDao.dropTable(db, ifExists);
        VODPlayUrlDao.dropTable(db, ifExists);
        VodKindDao.dropTable(db, ifExists);
        VodMovieDao.dropTable(db, ifExists);
        VodSubDao.dropTable(db, ifExists);
        VodTopicDao.dropTable(db, ifExists);
    }
    
    /**
     * Fixes the schema version to SCHEMA_VERSION in both constructors and creates every table when
     * the database file is new.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because a newly created database has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops and then recreates every table, so for oldVersion 1 and newVersion 2 all rows
            // in all 15 tables are lost and the tables come back empty. ifExists true keeps a
            // table absent from the old schema from failing the drop.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase and continues in the
        // Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that class into daoConfigMap, which newSession
        // passes on; a DAO that is not registered here has no config in any session.
        registerDaoClass(LocalMovieDao.class);
        registerDaoClass(Movie_listDao.class);
        registerDaoClass(Primary_labelDao.class);
        registerDaoClass(Search_listDao.class);
        registerDaoClass(EpgObjDao.class);
        registerDaoClass(PlayBackDataDao.class);
        registerDaoClass(BELVIDORKindDao.class);
        registerDaoClass(BELVIDORMovieDao.class);
        registerDaoClass(BELVIDORMovieDetailDao.class);
        registerDaoClass(BELVIDORMovieUrlDao.class);
        registerDaoClass(VODPlayUrlDao.class);
        registerDaoClass(VodKindDao.class);
        registerDaoClass(VodMovieDao.class);
        registerDaoClass(VodSubDao.class);
        registerDaoClass(VodTopicDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps one entity instance per key within the returned session, so repeated
        // loads of the same id give the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to skip
        // caching loaded entities.
        return new DaoSession(db, type, daoConfigMap);
    }
    public static DaoSession newDevSession(Context context, String dbName) {
        // getWritableDb opens or creates the file, running onCreate for a new database or
        // onUpgrade for an older version before the session is built. Each call creates a new
        // helper and a new DaoMaster.
        Database db = new DevOpenHelper(context, dbName).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
