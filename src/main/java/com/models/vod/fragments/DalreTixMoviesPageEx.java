/*
 * Shows a six-column grid of movies from either the favourites or the watch history, chosen by the
 * constructor flag, with a button that clears the whole list. onCreate builds the adapter chain
 * MovieAdapter, then ArrayObjectAdapter, then ItemBridgeAdapter. onCreateView inflates the layout
 * once and starts the first load when the grid is empty, and onResume also refreshes the list in
 * favourites mode. Background work runs on RxJava's io scheduler and is delivered on the main
 * thread, and each subscription is kept in a field so cancelRequests can dispose it. The three
 * nested listeners hold a reference back to the page; releaseResources clears it, after which
 * their callbacks return early.
 */
package com.models.vod.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.activities.MainActivity;
import com.renbevia.BaseFragment;
import com.prinolix.db.datas.VodMovie;

import dialogs.FavOptionsDialog;
import epg.EpgTask;
import app.handlers.DispatchHandler;
import app.handlers.ErrorOrViewConsumer;
import app.handlers.DalreTixConsumer;
import app.movies.MovieAdapter;
import io.reactivex.internal.observers.LambdaObserver;
import app.state.FragmentTracker;
import app.dalretix.DeferredFocusTask2;

// Fav / History movies page
public class DalreTixMoviesPageEx extends BaseFragment {

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public MovieAdapter dataAdapter;
    public androidx.leanback.widget.ArrayObjectAdapter itemAdapter;
    public ItemBridgeAdapter gridBridge;
    public VerticalGridView gridView;
    public TextView titleView;
    public TextView clearButton;
    public LambdaObserver loadDisposable;
    public LambdaObserver clearDisposable;
    public LambdaObserver tipsDisposable;
    public io.reactivex.disposables.Disposable favDisposable;
    public FavItemListener itemListener;
    public ClearClickListener clearClickListener;
    public ClearKeyListener clearKeyListener;
    /**
     * Selects favourites (true) or history (false) mode: it picks the title text, turns on the
     * refresh in onResume and is passed to the long-press dialog.
     */
    public final boolean favorite;

    public DalreTixMoviesPageEx(boolean isFav) {
        this.favorite = isFav;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        FavItemListener listener;
        Context context;
        MovieAdapter adapter;
        androidx.leanback.widget.ArrayObjectAdapter objectAdapter;
        ItemBridgeAdapter bridgeAdapter;
        super.onCreate(savedInstanceState);
        context = getContext();
        this.clearClickListener = new ClearClickListener(this);
        this.clearKeyListener = new ClearKeyListener(this);
        adapter = new MovieAdapter(context);
        this.dataAdapter = adapter;
        // -1 means no item has been opened yet; item click and long click overwrite it with the
        // tapped grid position.
        adapter.position = -1;
        objectAdapter = new androidx.leanback.widget.ArrayObjectAdapter(adapter);
        this.itemAdapter = objectAdapter;
        bridgeAdapter = new ItemBridgeAdapter(objectAdapter);
        this.gridBridge = bridgeAdapter;
        listener = new FavItemListener(this);
        this.itemListener = listener;
        // Turns off the zoom leanback would apply to focused items, and the false argument also
        // disables the dimming effect.
        androidx.leanback.widget.FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, androidx.leanback.widget.FocusHighlight.ZOOM_FACTOR_NONE, false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in contentView, so returning to this page reuses the
        // same views and grid contents; the title and listeners below are still re-applied on
        // every call.
        if (this.contentView == null) {
            this.contentView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.fav_history_movies_layout, container, false);
            this.titleView = this.contentView.findViewById(R.id.fav_history_movies_tips_v);
            this.clearButton = this.contentView.findViewById(R.id.fav_history_movies_clear_v);
            this.gridView = this.contentView.findViewById(R.id.fav_history_movies_rv);
            // Six columns matches the first-row check in FavItemListener.onItemKeyCode, which
            // treats positions 0 to 5 as the top row.
            this.gridView.setNumColumns(6);
            this.dataAdapter.recyclerView = this.gridView;
        }

        this.titleView.setText(this.favorite ? R.string.clear_fav_title : R.string.clear_history_title);
        this.clearButton.setOnClickListener(this.clearClickListener);
        this.clearButton.setOnKeyListener(this.clearKeyListener);
        // Posted to the grid's message queue, so the task runs after this method returns and the
        // view is attached.
        this.gridView.post(new DeferredFocusTask2(4, this));

        // Only an empty grid triggers a load, so coming back from the details page keeps the
        // current list instead of fetching it again.
        if (this.gridView.getChildCount() <= 0) {
            DalreTixConsumer loadTask = new DalreTixConsumer(this, 1);
            // The producer and the result consumer both get this page and mode value 1; the work
            // runs on the io scheduler and results arrive on the main thread.
            io.reactivex.Observable loadObservable = io.reactivex.Observable.create(loadTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            DalreTixConsumer resultConsumer = new DalreTixConsumer(this, 1);
            io.reactivex.functions.Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
            LambdaObserver observer = new LambdaObserver<>(resultConsumer, onError, onComplete, io.reactivex.internal.functions.Functions.emptyConsumer());
            loadObservable.subscribe(observer);
            // Kept so cancelRequests can dispose the load if the page goes away before it
            // finishes.
            this.loadDisposable = observer;
        }
        return this.contentView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only favourites mode refreshes on each resume; the previous refresh is disposed first,
        // so repeated resumes never leave two subscriptions running.
        if (this.favorite) {
            io.reactivex.disposables.Disposable temp = this.favDisposable;
            if (temp != null) {
                temp.dispose();
                this.favDisposable = null;
            }
            EpgTask epgTask = new EpgTask(2, this);
            io.reactivex.Observable result = io.reactivex.Observable.create(epgTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            this.favDisposable = result.subscribe(new DispatchHandler(1, this), new ErrorOrViewConsumer(0));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with delListener in cancelRequests.
        this.dataAdapter.addListener(this.itemListener);
    }

    @Override
    public final void releaseResources() {
        // Unregisters from the tracker, then breaks every link between the page, its adapter and
        // the listener objects so none of them keeps the fragment reachable; listeners whose page
        // is null ignore later callbacks.
        FragmentTracker.getInstance().unregister(this);
        MovieAdapter adapter = this.dataAdapter;
        if (adapter != null) {
            adapter.inflater = null;
            adapter.recyclerView = null;
            if (adapter.listeners != null) {
                adapter.listeners.clear();
                adapter.listeners = null;
            }
            if (adapter.clickListener != null) {
                adapter.clickListener.adapter = null;
                adapter.clickListener = null;
            }
            if (adapter.longClickListener != null) {
                adapter.longClickListener.adapter = null;
                adapter.longClickListener = null;
            }
            if (adapter.keyListener != null) {
                adapter.keyListener.adapter = null;
                adapter.keyListener = null;
            }
            if (adapter.focusListener != null) {
                adapter.focusListener.adapter = null;
                adapter.focusListener = null;
            }
            this.dataAdapter = null;
        }
        if (this.clearClickListener != null) {
            this.clearClickListener.page = null;
            this.clearClickListener = null;
        }
        if (this.clearKeyListener != null) {
            this.clearKeyListener.page = null;
            this.clearKeyListener = null;
        }
        if (this.itemListener != null) {
            this.itemListener.page = null;
            this.itemListener = null;
        }
    }

    @Override
    public final void cancelRequests() {
        // dataAdapter is used without a null check, so this must run before releaseResources sets
        // it to null.
        this.dataAdapter.delListener(this.itemListener);
        if (this.loadDisposable != null) {
            this.loadDisposable.dispose();
            this.loadDisposable = null;
        }
        if (this.favDisposable != null) {
            this.favDisposable.dispose();
            this.favDisposable = null;
        }
        if (this.clearDisposable != null) {
            this.clearDisposable.dispose();
            this.clearDisposable = null;
        }
        if (this.tipsDisposable != null) {
            this.tipsDisposable.dispose();
            this.tipsDisposable = null;
        }
    }

    /**
     * Handles the clear button: cancels any earlier clear that is still running, then starts a new
     * one with mode value 0 on the io scheduler and delivers it on the main thread.
     */
    public static final class ClearClickListener implements View.OnClickListener {

        public DalreTixMoviesPageEx page;

        public ClearClickListener(DalreTixMoviesPageEx fragment) {
            this.page = fragment;
        }

        @Override
        public final void onClick(View view) { // Fav or History movies All Clear button
            DalreTixMoviesPageEx localPage = this.page;
            // page is null after releaseResources, and a late click then does nothing.
            if (localPage == null) {
                return;
            }
            int pageIndex = DalreTixMoviesPageEx.ZERO;
            LambdaObserver localResultObserver = localPage.clearDisposable;
            if (localResultObserver != null) {
                localResultObserver.dispose();
                localPage.clearDisposable = null;
            }

            DalreTixConsumer clearTask = new DalreTixConsumer(localPage, 0);
            io.reactivex.Observable clearObservable = io.reactivex.Observable.create(clearTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            DalreTixConsumer resultConsumer = new DalreTixConsumer(localPage, 0);
            io.reactivex.functions.Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
            LambdaObserver clearObserver = new LambdaObserver<>(resultConsumer, onError, onComplete, io.reactivex.internal.functions.Functions.emptyConsumer());
            clearObservable.subscribe(clearObserver);
            // Stored so the next click or cancelRequests can dispose it.
            localPage.clearDisposable = clearObserver;
        }
    }

    /**
     * onKey always returns false, so key presses on the clear button are never consumed and keep
     * their default handling, including focus movement.
     */
    public static final class ClearKeyListener implements View.OnKeyListener {

        public DalreTixMoviesPageEx page;

        public ClearKeyListener(DalreTixMoviesPageEx fragment) {
            this.page = fragment;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) { // Fav or History movies All Clear button
            DalreTixMoviesPageEx localPage = this.page;
            if (localPage != null) {
                event.getAction();
            }
            return false;
        }
    }

    /**
     * Receives grid item events: a click opens the details page, up on the first row jumps to the
     * clear button, and a long press opens the options dialog.
     */
    public static final class FavItemListener implements OnAdapterItemListener {

        public DalreTixMoviesPageEx page;

        public FavItemListener(DalreTixMoviesPageEx page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View view, int position) {
            DalreTixMoviesPageEx localPage = this.page;
            if (localPage == null) {
                return;
            }
            localPage.dataAdapter.position = position;
            MainActivity fromActivity = (MainActivity) localPage.getActivity();
            // Assumes the host is MainActivity; the item at the grid position is cast to VodMovie
            // for the details page.
            fromActivity.changeFragment(new DetailsPageEx((VodMovie) localPage.itemAdapter.get(position)));
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
            DalreTixMoviesPageEx localPage = this.page;
            // Key code 19 is the D-pad up key, and positions 0 to 5 form the top row of the
            // six-column grid. Example: up on position 3 moves focus to the clear button, while up
            // on position 8 returns here and the grid moves focus itself.
            if (localPage == null || keyCode != 19 || position >= 6) {
                return;
            }
            TextView clearView = localPage.clearButton;
            Utils.changeViewFocus(clearView, true, true);
        }

        @Override
        public final void onItemSelected(View view, int position) {
        }

        @Override
        public final void onItemLongClick(View view, int position) {
            DalreTixMoviesPageEx localPage = this.page;
            if (localPage == null) {
                return;
            }
            localPage.dataAdapter.position = position;
            FragmentActivity fromActivity = localPage.getActivity();
            VodMovie movie = (VodMovie) localPage.itemAdapter.get(position);
            boolean favorite = localPage.favorite;
            // Before it is shown, the dialog receives the movie, its grid position, this page and
            // the favourites flag.
            FavOptionsDialog favOptionsDialog = new FavOptionsDialog(fromActivity);
            favOptionsDialog.movie = movie;
            favOptionsDialog.position = position;
            favOptionsDialog.page = localPage;
            favOptionsDialog.favorite = favorite;
            favOptionsDialog.show();
        }
    }
}
