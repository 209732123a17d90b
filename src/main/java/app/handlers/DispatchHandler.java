/*
 * Bundles four callback roles. subscribe, apply, accept and run(Context) each cast instance to a
 * type of their own, and type picks the branch inside accept and apply. subscribe wires the home
 * page's seven cards to the page's click and focus listeners, stores them in page.cards and emits
 * the first card. apply builds the next Observable in a chain: for a details page, the cached
 * detail or a fresh load retried through NetworkState on the io scheduler, and for a search page,
 * a movie load for its searchRequest. accept removes the selected item from a favorites or history
 * page, or moves a live activity on after login.
 */
package app.handlers;

import android.content.Context;

import androidx.cardview.widget.CardView;

import com.rendara.data.UsrInfo;
import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.models.vod.fragments.HomePage;
import com.renbevia.live.LiveAct;
import com.prinolix.db.datas.VodMovie;

import app.vod.handlers.VodDispatchHandler;
import app.vod.sync.AppSession;
import app.loader.VodDetailLoader;
import subtitle2.NetworkState;
import vod.page.VodListRepository;

import java.util.List;

import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.tools.shell.Global;

public final class DispatchHandler implements io.reactivex.functions.Function, io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe, ContextAction {

    public final int type;
    public final Object instance;

    public DispatchHandler(int i, Object ins) {
        this.type = i;
        this.instance = ins;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        HomePage page = (HomePage) this.instance;
        page.getClass();
        // The ids are in card order, so cards[i] holds the view for cardResIds[i], and cards[0] is
        // the card emitted below.
        int[] cardResIds = {R.id.home_page_root_v, R.id.home_page_root_v1, R.id.home_page_root_v2, 
                           R.id.home_page_root_v3, R.id.home_page_root_v4, R.id.home_page_root_v5, R.id.home_page_root_v6};
        page.cards = new CardView[7];
        for (int i = 0; i < 7; i++) {
            CardView card = page.rootView.findViewById(cardResIds[i]);
            card.setOnClickListener(page.clickListener);
            card.setOnFocusChangeListener(page.focusListener);
            page.cards[i] = card;
        }
        emitter.onNext(page.cards[0]);
        emitter.onComplete();
    }

    @Override
    public final void accept(Object value) {
        switch (type) {
            case 1:
                DalreTixMoviesPageEx page = (DalreTixMoviesPageEx) instance;
                VodMovie movie = (VodMovie) value;
                // The row removed is the one at dataAdapter.position, the page's tracked
                // selection, and exactly one item is removed.
                page.itemAdapter.removeItems(page.dataAdapter.position, 1);
                break;
            default:
                LiveAct.ActListener listener = (LiveAct.ActListener) instance;
                Boolean loginResult = (Boolean) value;
                // When the listener has no activity, the login result is dropped and onToken is
                // not called.
                if (listener.activity != null) {
                    LiveAct.getBinding(listener.activity).loadProgress.setProgress(60);
                    try {
                        // getExpire is parsed as an int for setUserDays. A non-numeric value
                        // throws NumberFormatException, which is caught and printed, so
                        // checkUserDays is skipped while onToken still runs.
                        LiveAct.setUserDays(listener.activity, Integer.parseInt(UsrInfo.Ins().getExpire()));
                        LiveAct.checkUserDays(listener.activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onToken();
                }
                break;
        }
    }

    @Override
    public final Object apply(Object value) {
        switch (type) {
            case 0: {
                DetailsPageEx page = (DetailsPageEx) instance;
                Boolean isLazy = (Boolean) value;
                page.getClass();
                io.reactivex.Observable detailSource;
                // When value is true, the page's current detailInfo is emitted as it is and no
                // loader is created.
                if (isLazy) {
                    detailSource = io.reactivex.Observable.just(page.detailInfo);
                } else {
                    VodListRepository repo = VodListRepository.getInstance();
                    AppSession.getInstance();
                    Context context = page.getContext();
                    VodMovie vodMovie = page.vodMovie;
                    repo.getClass();
                    VodDetailLoader loader = new VodDetailLoader(vodMovie, page.playerParams, context);
                    io.reactivex.Observable detailObs = io.reactivex.Observable.create(loader);
                    NetworkState networkState = new NetworkState();
                    // retryWhen hands the error stream to NetworkState, which decides when or
                    // whether the load is subscribed to again.
                    io.reactivex.Observable stateMapper = detailObs.retryWhen(networkState);
                    // subscribeOn moves the loader's work to the io scheduler, and the map below
                    // runs on the thread that emits, unless the caller observes on another
                    // scheduler.
                    io.reactivex.Observable subscribeOn = stateMapper.subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    VodDispatchHandler mapper = new VodDispatchHandler(0, page);
                    detailSource = subscribeOn.map(mapper);
                }
                return detailSource;
            }
            default: {
                SearchPageFragment fragment = (SearchPageFragment) instance;
                List movies = (List) value;
                fragment.getClass();
                // The load is driven by fragment.searchRequest, and each result goes through
                // VodDispatchHandler type 1 before it reaches the subscriber.
                io.reactivex.Observable detailObs = VodListRepository.getInstance().loadMovies(AppSession.getInstance(), fragment.getContext(), fragment.searchRequest);
                VodDispatchHandler mapper = new VodDispatchHandler(1, fragment);
                return detailObs.map(mapper);
            }
        }
    }

    @Override
    public final Object run(org.mozilla.javascript.Context context) {
        ((Global) this.instance).init(context); return null;
    }
}
