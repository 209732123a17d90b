/*
 * Serves a movies page that shows either favorites or history, chosen by fragment.favorite each
 * time a method runs. With type 0, subscribe deletes every VodMovie row from the chosen database,
 * detaches cached entities and emits TRUE, and accept empties the page's adapter and reattaches it
 * to the grid. With any other type, subscribe lists the chosen table newest first by InsertTs and
 * emits that list unless the emitter is disposed. accept then replaces the adapter's contents with
 * the list and posts a focus task to the grid.
 */
package app.handlers;

import com.vellanex.data.db.VodMovieDao;
import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.prinolix.db.datas.VodMovie;

import org.greenrobot.greendao.query.QueryBuilder;
import database.DbDaos;
import database.DbManager;

import java.util.List;

public final class DalreTixConsumer implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Consumer {

    public final int type;
    public final DalreTixMoviesPageEx fragment;

    public DalreTixConsumer(DalreTixMoviesPageEx fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (type) {
            case 0:
                if (fragment.favorite) {
                    DbDaos repo = DbManager.getInstance().favoriteDb;
                    repo.daoSession.getVodMovieDao().deleteAll();
                    // detachAll follows deleteAll so the session's cached entities are dropped
                    // too, and later loads in this session do not hand back the deleted rows.
                    repo.daoSession.getVodMovieDao().detachAll();
                } else {
                    DbDaos repo = DbManager.getInstance().historyDb;
                    repo.daoSession.getVodMovieDao().deleteAll();
                    repo.daoSession.getVodMovieDao().detachAll();
                }
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                break;
            default:
                List result;
                if (fragment.favorite) {
                    QueryBuilder<VodMovie> query = DbManager.getInstance().favoriteDb.daoSession.getVodMovieDao().queryBuilder();
                    query.orderDesc(VodMovieDao.Properties.InsertTs);
                    result = query.list();
                } else {
                    QueryBuilder<VodMovie> query = DbManager.getInstance().historyDb.daoSession.getVodMovieDao().queryBuilder();
                    query.orderDesc(VodMovieDao.Properties.InsertTs);
                    result = query.list();
                }
                // The selection index is set to -1 before the new list is emitted, so no earlier
                // index points into the replaced list.
                fragment.dataAdapter.position = -1;
                // A disposed emitter gets nothing, and the query result is then discarded.
                if (!emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
                break;
        }
    }

    @Override
    public void accept(Object value) {
        switch (type) {
            case 0:
                Boolean cleared = (Boolean) value;
                fragment.itemAdapter.clear();
                fragment.gridView.setAdapter(fragment.gridBridge);
                break;
            default:
                List historyItems = (List) value;
                fragment.itemAdapter.clear();
                fragment.itemAdapter.addAll(0, historyItems);
                fragment.gridView.setAdapter(fragment.gridBridge);
                // The focus task is queued on the grid, so it runs after the adapter change above
                // has been handled.
                fragment.gridView.post(new app.dalretix.DeferredFocusTask4(3, fragment));
                break;
        }
    }
}
