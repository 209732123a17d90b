package app.loader;

import com.vellanex.data.db.VODPlayUrlDao;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;

import org.greenrobot.greendao.Property;

import database.DbDaos;
import database.DbManager;
import operators.ObservableCreate;
import query.DaoQuery;
import reactive.Task;

/**
 * Loads the play URL at the movie's urlIndex and restores its saved progress from the history
 * database.
 */
public final class PlayUrlLoader implements Task<VODPlayUrl> {

    public final VodMovie movie;

    public PlayUrlLoader(VodMovie movie) {
        this.movie = movie;
    }

    @Override
    public final void subscribe(ObservableCreate.Emitter emitter) {
        DbManager dbMan = DbManager.getInstance();
        int vodId = movie.vodId;
        int index = movie.urlIndex;
        DbDaos daoSession = dbMan.local;
        DaoQuery qb = daoSession.daoSession.getVODPlayUrlDao().queryBuilder();
        Property vodIdProp = VODPlayUrlDao.Properties.VodId;
        qb.where(vodIdProp.a(vodId), VODPlayUrlDao.Properties.UrlIndex.a(index));
        // unique() expects at most one row per vodId and urlIndex; with no row, playUrl is null
        // and reading vodId throws.
        Object urlObj = qb.unique();
        VODPlayUrl playUrl = (VODPlayUrl) urlObj;
        int parentVodId = playUrl.vodId;
        String url = playUrl.url;
        // Restore the saved progress from the history database
        DbDaos historyDb = dbMan.history;
        DaoQuery historyQb = historyDb.daoSession.getVODPlayUrlDao().queryBuilder();
        // History rows are matched by URL rather than by index, so the progress follows the stream
        // itself.
        historyQb.where(vodIdProp.a(parentVodId), VODPlayUrlDao.Properties.Url.a(url));
        Object historyObj = historyQb.unique();
        VODPlayUrl historyUrl = (VODPlayUrl) historyObj;
        if (historyUrl != null) {
            playUrl.playProgress = historyUrl.playProgress;
        }
        DbDaos localDb = dbMan.local;
        localDb.daoSession.getVODPlayUrlDao().detachAll();
        // Emits a single value and never calls onComplete.
        if (!emitter.isDisposed()) {
            emitter.onNext(playUrl);
        }
    }
}
