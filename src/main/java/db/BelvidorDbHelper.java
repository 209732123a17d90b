/*
 * A DbDaos under its own type with no behaviour added; the constructor only passes the context and
 * file name on.
 */
package db;

import android.content.Context;

import database.DbDaos;

/**
 * The database of the CR catalogue (tables CRVODKIND, CRVODMOVIE, CRVODMOVIE_DETAIL,
 * CRVODMOVIE_URL).
 */
public class BelvidorDbHelper extends DbDaos {

    public BelvidorDbHelper(Context context, String dbName) {
        super(context, dbName);
    }
}
