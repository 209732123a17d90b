/*
 * Emits the stored play URL for one episode of a movie, with its saved playback progress merged
 * in. It first reads the local database, matching the movie id and the movie's playPos against
 * urlIndex. It then looks in the history database for a row with the same movie id and URL, and
 * copies that row's progress onto the result.
 */
package app.loader;

import com.vellanex.data.db.VODPlayUrlDao;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;

import org.greenrobot.greendao.Property;

import database.DbDaos;
import database.DbManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Loads the play URL at the movie's playPos and restores its saved progress from the history
 * database.
 */
public final class PlayUrlLoader implements ObservableOnSubscribe<VODPlayUrl> {

    public final VodMovie movie;

    public PlayUrlLoader(VodMovie movie) {
        this.movie = movie;
    }

    @Override
    public final void subscribe(ObservableEmitter<VODPlayUrl> emitter) {
        DbManager dbMan = DbManager.getInstance();
        int vodId = movie.vodId;
        int index = movie.playPos;
        DbDaos daoSession = dbMan.local;
        QueryBuilder qb = daoSession.daoSession.getVODPlayUrlDao().queryBuilder();
        Property vodIdProp = VODPlayUrlDao.Properties.VodId;
        qb.where(vodIdProp.eq(vodId), VODPlayUrlDao.Properties.UrlIndex.eq(index));
        Object urlObj = qb.unique();
        VODPlayUrl playUrl = (VODPlayUrl) urlObj;
        int parentVodId = playUrl.vodId;
        String url = playUrl.url;
        // Restore the saved progress from the history database
        DbDaos historyDb = dbMan.history;
        QueryBuilder historyQb = historyDb.daoSession.getVODPlayUrlDao().queryBuilder();
        // The history row is matched by URL, not by index, so saved progress follows the same
        // stream even if the episode list is stored again with other indices.
        historyQb.where(vodIdProp.eq(parentVodId), VODPlayUrlDao.Properties.Url.eq(url));
        Object historyObj = historyQb.unique();
        VODPlayUrl historyUrl = (VODPlayUrl) historyObj;
        if (historyUrl != null) {
            playUrl.playProgress = historyUrl.playProgress;
        }
        DbDaos localDb = dbMan.local;
        // Clears the local DAO's identity cache so later queries read fresh rows rather than this
        // modified object.
        localDb.daoSession.getVODPlayUrlDao().detachAll();
        if (!emitter.isDisposed()) {
            emitter.onNext(playUrl);
        }
    }
}
