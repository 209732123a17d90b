/*
 * Wraps one greenDAO session on cr_vod.db behind a lazily created singleton. Kinds are read
 * through an in-memory list that fills itself from the table on first use and is guarded by the
 * instance lock. Movies and play URLs are read straight from their tables, and detachAll is used
 * so later reads do not return stale cached entity objects. Favourite and history are flags on the
 * movie rows: the add and remove methods set the flag and upsert the row matched by mid, kid and
 * pid, and the page queries read those flags back.
 */
package db;

import com.models.belvidor.datas.BELVIDORKind;
import com.models.belvidor.datas.BELVIDORMovie;
import com.models.belvidor.datas.BELVIDORMovieUrl;
import com.utils.AppMain;
import com.vellanex.data.db.BELVIDORKindDao;
import com.vellanex.data.db.BELVIDORMovieDao;
import com.vellanex.data.db.BELVIDORMovieUrlDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The CR catalogue's database (one file): its kinds with their paging state, the movies listed
 * per kind (12 to a UI page), each movie's play URLs with the play progress, and the favourite and
 * history flags on the movie rows. The kinds are also held in memory (refreshKinds reloads them).
 * dbHelper and daoHolder are the same handle under the names the callers use.
 */
public class BelvidorDbManager {

    /** Movies on one UI page, also for the favourite and history pages. */
    public static final int PAGE_SIZE = 12;

    private static volatile BelvidorDbManager instance;

    public final BelvidorDbHelper dbHelper;
    public final BelvidorDbHelper daoHolder;

    private final ArrayList<BELVIDORKind> kinds = new ArrayList<>();

    private BelvidorDbManager() {
        dbHelper = new BelvidorDbHelper(AppMain.ctx(), "cr_vod.db");
        daoHolder = dbHelper;
    }

    public static BelvidorDbManager getInstance() {
        // Double-checked with a volatile field, so only one instance opens the database file even
        // if the first calls race.
        if (instance == null) {
            synchronized (BelvidorDbManager.class) {
                if (instance == null) {
                    instance = new BelvidorDbManager();
                }
            }
        }
        return instance;
    }

    private BELVIDORKindDao kindDao() {
        return dbHelper.daoSession.getBELVIDORKindDao();
    }

    private BELVIDORMovieDao movieDao() {
        return dbHelper.daoSession.getBELVIDORMovieDao();
    }

    private BELVIDORMovieUrlDao urlDao() {
        return dbHelper.daoSession.getBELVIDORMovieUrlDao();
    }

    // ------------------------------------------------------------------ kinds

    /** Reloads the in-memory kinds from the table. */
    public synchronized void refreshKinds() {
        // Cleared first, so the list holds exactly the table's rows, ordered by Sort.
        kinds.clear();
        kinds.addAll(kindDao().queryBuilder().orderAsc(BELVIDORKindDao.Properties.Sort).list());
    }

    public synchronized void clearKindCache() {
        kinds.clear();
        // detachAll also drops the DAO's cached kind objects, so the next refresh reads fresh rows
        // instead of returning the old instances.
        kindDao().detachAll();
    }

    /** The kind with this id, or null. */
    public synchronized BELVIDORKind getKind(int kindId) {
        // Lazy fill: an empty list triggers a reload, so with an empty table every call queries
        // again and still returns null.
        if (kinds.isEmpty()) refreshKinds();
        for (BELVIDORKind kind : kinds) {
            if (kind.kid == kindId) return kind;
        }
        return null;
    }

    /** The kinds under this parent id, in sort order. */
    public synchronized ArrayList<BELVIDORKind> getKinds(int pid) {
        if (kinds.isEmpty()) refreshKinds();
        // A new list is returned, so callers may change it without touching the cache; the kind
        // objects inside it are shared.
        ArrayList<BELVIDORKind> list = new ArrayList<>();
        for (BELVIDORKind kind : kinds) {
            if (kind.pid == pid) list.add(kind);
        }
        return list;
    }

    /** Stores a new kind or the changed state of a stored one. */
    public synchronized void saveKind(BELVIDORKind kind) {
        // insertOrReplace inserts when id is null and otherwise replaces the row with that key;
        // the in-memory kinds list is not reloaded here.
        kindDao().insertOrReplace(kind);
    }

    public synchronized void updateKind(BELVIDORKind kind) {
        // A kind without a row id is not in the table yet, so it is inserted instead of updated.
        if (kind.id == null) {
            kindDao().insertOrReplace(kind);
        } else {
            kindDao().update(kind);
        }
    }

    // ------------------------------------------------------------------ movies

    /** Forgets the movie rows held in memory, so the next reads come from the table. */
    public void refreshMovies() {
        movieDao().detachAll();
    }

    public void clearMovieCache() {
        movieDao().detachAll();
        urlDao().detachAll();
    }

    /** One UI page (0-based) of the movies stored for this kind. */
    public List<BELVIDORMovie> getMovies(int kindId, int page) {
        // Example: page 3 skips 36 rows and returns the 37th to 48th movies of the kind, in row id
        // order.
        return movieDao().queryBuilder().where(BELVIDORMovieDao.Properties.Kid.eq(kindId))
                .orderAsc(BELVIDORMovieDao.Properties.Id)
                .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
    }

    /** The stored row of this movie (same mid, kid and pid), or null. */
    public BELVIDORMovie queryMovie(BELVIDORMovie movie) {
        // All three fields must match, so the same movie listed under another kind or parent is a
        // different row.
        List<BELVIDORMovie> list = movieDao().queryBuilder().where(
                BELVIDORMovieDao.Properties.Mid.eq(movie.mid),
                BELVIDORMovieDao.Properties.Kid.eq(movie.kid),
                BELVIDORMovieDao.Properties.Pid.eq(movie.pid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    // ------------------------------------------------------------------ play URLs

    /** A copy of the stored URL of the movie's current episode (playPos), or null. */
    public BELVIDORMovieUrl getMovieUrl(BELVIDORMovie movie) {
        List<BELVIDORMovieUrl> list = urlDao().queryBuilder().where(
                BELVIDORMovieUrlDao.Properties.Mid.eq(movie.mid),
                BELVIDORMovieUrlDao.Properties.UrlIndex.eq(movie.playPos)).limit(1).list();
        if (list.isEmpty()) return null;
        BELVIDORMovieUrl url = list.get(0);
        // A new object is returned, so changes the caller makes, such as to play progress, do not
        // alter the entity greenDAO keeps cached until the caller saves it.
        return new BELVIDORMovieUrl(url.id, url.url, url.urlIndex, url.mid, url.playProgress, url.playTotalProgress);
    }

    /** The stored row of this URL (same index, url and mid), or null. */
    public BELVIDORMovieUrl queryMovieUrl(BELVIDORMovieUrl movieUrl) {
        if (movieUrl == null) return null;
        // Detaching first makes the query build new objects from the table instead of handing back
        // a cached instance with older progress.
        urlDao().detachAll();
        List<BELVIDORMovieUrl> list = urlDao().queryBuilder().where(
                BELVIDORMovieUrlDao.Properties.UrlIndex.eq(movieUrl.urlIndex),
                BELVIDORMovieUrlDao.Properties.Url.eq(movieUrl.url),
                BELVIDORMovieUrlDao.Properties.Mid.eq(movieUrl.mid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores the URL with its progress, replacing the row with the same index, url and mid. */
    public void saveMovieUrl(BELVIDORMovieUrl movieUrl) {
        urlDao().insertOrReplace(movieUrl);
        // Detached after the write, so a later read does not return the caller's object.
        urlDao().detachAll();
    }

    // ------------------------------------------------------------------ favourites and history

    private void saveMovie(BELVIDORMovie movie) {
        // Copying the stored row id makes insertOrReplace overwrite that row; otherwise a movie
        // object without that id would be stored as a new row.
        BELVIDORMovie stored = queryMovie(movie);
        if (stored != null) movie.id = stored.id;
        movieDao().insertOrReplace(movie);
    }

    public void addFavorite(BELVIDORMovie movie) {
        movie.fav = true;
        saveMovie(movie);
    }

    public void removeFavorite(BELVIDORMovie movie) {
        movie.fav = false;
        saveMovie(movie);
    }

    public void addHistory(BELVIDORMovie movie) {
        movie.history = true;
        // Both page queries sort by this visit time, so this moves the movie to the front of the
        // history and favourite pages.
        movie.lastVisitTime = System.currentTimeMillis();
        saveMovie(movie);
    }

    public void removeHistory(BELVIDORMovie movie) {
        movie.history = false;
        saveMovie(movie);
    }

    public void clearFavorites() {
        List<BELVIDORMovie> list = movieDao().queryBuilder().where(BELVIDORMovieDao.Properties.IsFav.eq(true)).list();
        // The flags are cleared on the loaded rows and written back in one transaction; the rows
        // themselves stay in the table.
        for (BELVIDORMovie movie : list) movie.fav = false;
        movieDao().updateInTx(list);
    }

    public void clearHistory() {
        List<BELVIDORMovie> list = movieDao().queryBuilder().where(BELVIDORMovieDao.Properties.IsHistory.eq(true)).list();
        for (BELVIDORMovie movie : list) movie.history = false;
        movieDao().updateInTx(list);
    }

    public int getFavoriteCount() {
        return (int) movieDao().queryBuilder().where(BELVIDORMovieDao.Properties.IsFav.eq(true)).count();
    }

    public int getHistoryCount() {
        return (int) movieDao().queryBuilder().where(BELVIDORMovieDao.Properties.IsHistory.eq(true)).count();
    }

    /** One page (0-based) of the favourites, latest visit first. */
    public List<BELVIDORMovie> getFavoritePage(int page) {
        // Example: page 0 gives the 12 favourites with the newest LastVisitTimeStamp; ties come in
        // whatever order the database returns.
        return movieDao().queryBuilder().where(BELVIDORMovieDao.Properties.IsFav.eq(true))
                .orderDesc(BELVIDORMovieDao.Properties.LastVisitTimeStamp)
                .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
    }

    /** One page (0-based) of the history, latest visit first. */
    public List<BELVIDORMovie> getHistoryPage(int page) {
        return movieDao().queryBuilder().where(BELVIDORMovieDao.Properties.IsHistory.eq(true))
                .orderDesc(BELVIDORMovieDao.Properties.LastVisitTimeStamp)
                .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
    }
}
