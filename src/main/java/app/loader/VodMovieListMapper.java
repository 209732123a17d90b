/*
 * Turns a list of movies read from the cache into the observable the list is loaded from. An empty
 * list switches to a server search run on the io scheduler with retries; a non-empty one is
 * emitted as it is.
 */
package app.loader;

import android.content.Context;

import com.renbevia.VodSearchTask;
import com.prinolix.db.datas.VodMovie;

import java.util.List;

import io.reactivex.functions.Function;
import subtitle2.NetworkState;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.vod.sync.AppSession;
import app.state.VodFilterParams;

public final class VodMovieListMapper implements Function {

    public final UrlResolver repository;
    public final Context context;
    public final VodFilterParams params;

    public VodMovieListMapper(UrlResolver repository, AppSession appSession, Context context, VodFilterParams params) {
        this.repository = repository;
        this.context = context;
        this.params = params;
    }

    @Override
    public final Object apply(Object o) {
        List<VodMovie> movies = (List<VodMovie>) o;
        if (movies.isEmpty()) {
            // Nothing cached: fetch from the server with retries
            VodSearchTask funcs = new VodSearchTask(params, context);
            Observable fetched = Observable.create(funcs);
            // A fresh NetworkState for each fetch, so retry counting starts over for each empty
            // list.
            NetworkState holder = new NetworkState();
            return fetched.retryWhen(holder).subscribeOn(Schedulers.io());
        } else {
            // A leading entry with id -1 marks an empty result
            if (-1 == movies.get(0).vodId) {
                // The marker list is emptied in place and emitted empty.
                movies.clear();
            }
            return Observable.just(movies);
        }
    }
}
