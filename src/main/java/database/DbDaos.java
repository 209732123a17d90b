/*
 * Opens a greenDAO session on the named database file through DaoMaster's dev helper, which drops
 * and recreates all tables when the schema version changes.
 */
package database;

import android.content.Context;

import com.vellanex.data.db.DaoMaster;
import com.vellanex.data.db.DaoSession;

/**
 * One greenDAO database file and its session. session is the same object as daoSession (callers
 * read it under both names).
 */
public class DbDaos {

    public final DaoSession daoSession;
    public final DaoSession session;

    public DbDaos(Context context, String dbName) {
        daoSession = DaoMaster.newDevSession(context, dbName);
        session = daoSession;
    }
}
