/*
 * Looks up one VodMovie by VOD id through the shared DbDaosHolder. If no holder exists yet, it is
 * created first with double-checked locking.
 */
package cache;

import com.prinolix.db.datas.VodMovie;
import com.vellanex.data.db.VodMovieDao;

import java.util.List;

import app.db.holder.DbDaosHolder;

/**
 * Resolves the VOD id of a launcher-channel programme (a deep link) to the movie that was
 * published to the channel. Callers create the instance lazily under a lock on this class.
 */
public class VodMovieCache {

    public static VodMovieCache instance;

    /** The published movie with this VOD id, or null. */
    public VodMovie findMovie(int id) {
        if (DbDaosHolder.instance == null) {
            synchronized (DbDaosHolder.class) {
                if (DbDaosHolder.instance == null) {
                    DbDaosHolder.instance = new DbDaosHolder();
                }
            }
        }
        // The query stops at the first match. With several rows of the same id, which one comes
        // back depends on the database order, since none is given.
        List<VodMovie> list = DbDaosHolder.instance.daos.daoSession.getVodMovieDao().queryBuilder()
                .where(VodMovieDao.Properties.VodId.eq(id)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
