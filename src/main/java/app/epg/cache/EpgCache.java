/*
 * A lazily created singleton that writes parsed EPG objects through the EpgObj DAO of the
 * DbManager session.
 */
package app.epg.cache;

import com.vallarex.live.EpgObj;

import java.util.ArrayList;

import database.DbManager;

/**
 * Keeps the live EPG in table EPG_OBJ, where the bottom info bar and the time-shift line read it.
 */
public final class EpgCache {

    private static EpgCache instance;

    public static synchronized EpgCache getInstance() {
        if (instance == null) {
            instance = new EpgCache();
        }
        return instance;
    }

    public void saveEpgs(ArrayList<EpgObj> epgs) {
        // All objects are written in one transaction, and a row with the same key is replaced
        // rather than duplicated.
        DbManager.getInstance().session.getEpgObjDao().insertOrReplaceInTx(epgs);
        // Later reads get entities of their own: the time line trims the one on air, which must
        // not change the objects the EPG list shows.
        DbManager.getInstance().session.getEpgObjDao().detachAll();
    }
}
