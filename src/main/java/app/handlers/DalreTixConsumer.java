package app.handlers;

import com.vellanex.data.db.VodMovieDao;
import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.prinolix.db.datas.VodMovie;

import query.DaoQuery;
import storage.DbDaos;
import storage.DbManager;

import java.util.List;

/**
 * fragment.favorite picks the favorites or the history database in both methods. Type 0 deletes
 * every row and any other value lists them all.
 */
public final class DalreTixConsumer implements reactive.Task, functions.ValueConsumer {

    public final int type;
    public final DalreTixMoviesPageEx fragment;

    public DalreTixConsumer(DalreTixMoviesPageEx fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public void execute(streams.CreateStream.Emitter emitter) {
        switch (type) {
            case 0:
                if (fragment.favorite) {
                    DbDaos repo = DbManager.getInstance().favoriteDb;
                    repo.daoSession.getVodMovieDao().deleteAll();
                    repo.daoSession.getVodMovieDao().detachAll();
                } else {
                    DbDaos repo = DbManager.getInstance().historyDb;
                    repo.daoSession.getVodMovieDao().deleteAll();
                    repo.daoSession.getVodMovieDao().detachAll();
                }
                emitter.emit(Boolean.TRUE);
                emitter.complete();
                break;
            default:
                List result;
                if (fragment.favorite) {
                    DaoQuery<VodMovie> query = DbManager.getInstance().favoriteDb.daoSession.getVodMovieDao().queryBuilder();
                    // Rows are listed newest first by insert time.
                    query.orderBy(" DESC", VodMovieDao.Properties.InsertTs);
                    result = query.list();
                } else {
                    DaoQuery<VodMovie> query = DbManager.getInstance().historyDb.daoSession.getVodMovieDao().queryBuilder();
                    query.orderBy(" DESC", VodMovieDao.Properties.InsertTs);
                    result = query.list();
                }
                // Reset to -1 even when the emitter is already disposed.
                fragment.dataAdapter.selectedIndex = -1;
                // A disposed subscriber gets nothing, but the query has already run.
                if (!emitter.isDisposed()) {
                    emitter.emit(result);
                    emitter.complete();
                }
                break;
        }
    }

    @Override
    public void accept(Object value) {
        switch (type) {
            case 0:
                Boolean cleared = (Boolean) value;
                // The adapter is emptied before the grid is given its adapter again.
                fragment.itemAdapter.d();
                fragment.gridView.setAdapter(fragment.gridBridge);
                break;
            default:
                List historyItems = (List) value;
                fragment.itemAdapter.d();
                fragment.itemAdapter.c(0, historyItems);
                fragment.gridView.setAdapter(fragment.gridBridge);
                // The post lets the focus task run after the grid has taken the new items.
                fragment.gridView.post(new app.dalretix.DeferredFocusTask4(3, fragment));
                break;
        }
    }
}
