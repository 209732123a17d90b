/*
 * Holds one DbDaos opened on the vod_channel.db file with the application context.
 */
package app.db.holder;

import com.utils.AppMain;

import database.DbDaos;

/**
 * The database behind the launcher's "hot recommend" channel: the movies last published there.
 * Callers create the instance lazily under a lock on this class.
 */
public class DbDaosHolder {

    /**
     * Stays null until a caller creates it.
     */
    public static DbDaosHolder instance;

    public final DbDaos daos;

    public DbDaosHolder() {
        // AppMain.ctx() must already be set when this runs.
        daos = new DbDaos(AppMain.ctx(), "vod_channel.db");
    }
}
