/*
 * Lazily creates one instance that opens four database files and hands out their sessions under
 * several alias fields. The movie list cache is written in one transaction and read back page by
 * page by request JSON. Favourites and catch-up data are looked up by id. The first getInstance
 * call needs AppMain.ctx() to return a usable context.
 */
package database;

import android.content.Context;

import com.prinolix.db.datas.VodMovie;
import com.utils.AppMain;
import com.vallarex.live.PlayBackData;
import com.vellanex.data.db.DaoSession;
import com.vellanex.data.db.PlayBackDataDao;
import com.vellanex.data.db.VodMovieDao;

import java.util.List;

/**
 * The databases of the main VOD catalogue and of live TV, opened once:
 * local (kinds, play URLs, subtitles, EPG, catch-up data), cache (the movie lists, keyed by
 * their request JSON in QUERY_KEY), favorites and history. The other handle names are the names
 * the callers use for the same databases.
 */
public class DbManager {

    private static volatile DbManager instance;

    public final DbDaos local;
    public final DbDaos cache;
    public final DbDaos favorites;
    public final DbDaos history;

    public final DbDaos helper;
    public final DbDaos holder;
    public final DbDaos dbHelper;
    public final DbDaos favoriteDb;
    public final DbDaos favDb;
    public final DbDaos historyDb;
    public final DbDaos daos;
    public final DbDaos playUrlDb;
    public final DaoSession session;

    private DbManager(Context context) {
        local = new DbDaos(context, "vod_local.db");
        cache = new DbDaos(context, "vod_cache.db");
        favorites = new DbDaos(context, "vod_favorite.db");
        history = new DbDaos(context, "vod_history.db");
        // Aliases: helper, holder and session reach local; favoriteDb and favDb reach favorites;
        // dbHelper, historyDb, daos and playUrlDb reach history.
        helper = local;
        holder = local;
        session = local.daoSession;
        dbHelper = history;
        favoriteDb = favorites;
        favDb = favorites;
        historyDb = history;
        daos = history;
        playUrlDb = history;
    }

    public static DbManager getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check keeps two racing first calls from opening the files twice.
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(AppMain.ctx());
                }
            }
        }
        return instance;
    }

    public static DbManager Ins() {
        return getInstance();
    }

    /** Stores listed movies in the list cache; a row with the same (queryKey, vodId) is replaced. */
    public void save(List<VodMovie> movies) {
        VodMovieDao dao = cache.daoSession.getVodMovieDao();
        // insertOrReplaceInTx writes the whole list in one transaction. detachAll then empties the
        // DAO's identity scope, so later reads build fresh objects instead of returning these
        // instances.
        dao.insertOrReplaceInTx(movies);
        dao.detachAll();
    }

    public void saveMovies(List<VodMovie> movies) {
        save(movies);
    }

    public void insertMovies(List<VodMovie> movies) {
        save(movies);
    }

    /** One page (0-based) of the movies cached under the request JSON, in the order they came. */
    public List<VodMovie> queryMovies(int page, int size, String requestJson) {
        // Example: page 2 with size 20 skips 40 rows and returns rows 41 to 60; a page past the
        // end gives an empty list.
        return cache.daoSession.getVodMovieDao().queryBuilder()
                .where(VodMovieDao.Properties.QueryKey.eq(requestJson))
                .orderAsc(VodMovieDao.Properties.Id)
                .offset(page * size).limit(size)
                .list();
    }

    /** The favourite with this VOD id, or null. */
    public VodMovie findFavorite(int vodId) {
        List<VodMovie> list = favorites.daoSession.getVodMovieDao().queryBuilder()
                .where(VodMovieDao.Properties.VodId.eq(vodId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The favourite row with this row id, or null. */
    public VodMovie queryFav(Long id) {
        // Checks for null first, so load is never given a null key.
        return id == null ? null : favorites.daoSession.getVodMovieDao().load(id);
    }

    /** The catch-up data of the programme with this EPG id, or null. */
    public PlayBackData getPlayBackData(String foreId) {
        // Only the first matching row is read; any further rows with the same foreId are ignored.
        List<PlayBackData> list = local.daoSession.getPlayBackDataDao().queryBuilder()
                .where(PlayBackDataDao.Properties.ForeId.eq(foreId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
