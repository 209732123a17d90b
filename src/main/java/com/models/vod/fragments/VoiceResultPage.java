/*
 * Shows voice-search results in a six-column grid and loads them page by page through an RxJava
 * chain. The constructor stores the query and fixes the request settings in a VodFilterParams.
 * onResume starts the first load when the grid is empty, and a down key press on an item at or
 * after pendingIndex appends the next page. loadResults keeps at most one load alive in
 * loadSubscription, and clicking a result opens the details page with the poster as a shared
 * element. cancelRequests disposes the load, and releaseResources unlinks the adapter and listener
 * from the page.
 */
package com.models.vod.fragments;

import android.content.Context;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;
import com.renbevia.BaseFragment;
import com.prinolix.db.datas.VodMovie;

import voice.VoiceConfig;
import epg.EpgTask;
import app.handlers.ListUpdateConsumer;
import app.handlers.ResultDispatcher;
import handlers.ResultsLoader;
import app.movies.VoiceResultAdapter;
import vod.page.VodListRepository;
import vod.page.VoiceResultHandler;
import app.state.FragmentTracker;
import app.state.VodFilterParams;
import app.dalretix.ActionRunnable;

import java.util.concurrent.atomic.AtomicReference;

// Voice search results page
public class VoiceResultPage extends BaseFragment {

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public ResultItemListener itemListener;
    public VoiceResultAdapter dataAdapter;
    public androidx.leanback.widget.ArrayObjectAdapter itemAdapter;
    public ItemBridgeAdapter gridBridge;
    public VerticalGridView gridView;
    public ProgressBar loadingBar;
    public TextView tipsView;
    public io.reactivex.disposables.Disposable loadSubscription;
    /**
     * Grid position from which a down key press asks for the next page.
     */
    public int pendingIndex;
    public final AtomicReference<String> query;
    public final VodFilterParams pageConfig;
    public final VoiceConfig transitionConfig;

    public VoiceResultPage(String query) {
        this.query = new AtomicReference<String>(query);
        VodListRepository.getInstance();
        // Fixed request settings for this screen; the voice config with mode 3 is attached to them
        // and also kept in transitionConfig.
        pageConfig = new VodFilterParams();
        pageConfig.method = "1-1-33";
        pageConfig.uiPage = "VoiceResultPage";
        pageConfig.active = true;
        pageConfig.singleValue = true;
        pageConfig.pageOffset = 140;
        pageConfig.listIndex = 0;
        pageConfig.sortType = 3;
        pageConfig.totalPages = 140;
        pageConfig.scanType = 2;
        transitionConfig = new VoiceConfig();
        transitionConfig.mode = 3;
        pageConfig.voiceConfig = transitionConfig;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        TransitionInflater inflater = TransitionInflater.from(context);
        // Transition played when a result opens the details page and this page leaves.
        setExitTransition(inflater.inflateTransition(R.transition.detail_to_movie_anim));
        dataAdapter = new VoiceResultAdapter(context);
        itemAdapter = new androidx.leanback.widget.ArrayObjectAdapter(dataAdapter);
        gridBridge = new ItemBridgeAdapter(itemAdapter);
        itemListener = new ResultItemListener(this);
        // Disables leanback's focus zoom and dimming for the result items.
        androidx.leanback.widget.FocusHighlightHelper.setupBrowseItemFocusHighlight(gridBridge, androidx.leanback.widget.FocusHighlight.ZOOM_FACTOR_NONE, false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.voice_result_page_layout, container, false);
            loadingBar = contentView.findViewById(R.id.voice_result_page_load_v);
            tipsView = contentView.findViewById(R.id.voice_result_page_tips_v);
            gridView = contentView.findViewById(R.id.voice_result_page_rv);
            gridView.setNumColumns(6);
            dataAdapter.recyclerView = gridView;
        }
        // Queued on every call, not only on first inflation, and runs after this method returns.
        gridView.post(new ActionRunnable(5, this));
        return contentView;
    }

    public final void loadResults(boolean append) {
        // Disposing the previous load first means an older request can never deliver into the list
        // after a newer one has started.
        io.reactivex.disposables.Disposable disposable = loadSubscription;
        if (disposable != null) {
            disposable.dispose();
            loadSubscription = null;
        }
        loadingBar.setVisibility(ProgressBar.VISIBLE);
        // append=false asks for the first page and true for the next one; the flag goes to both
        // the loader and ListUpdateConsumer.
        ResultsLoader loader = new ResultsLoader(this, append);
        // No subscribeOn is applied, so the loader is subscribed on the calling thread; results
        // move to the main thread before ListUpdateConsumer sees them, and errors go to EpgTask
        // with mode 4.
        io.reactivex.Observable task = io.reactivex.Observable.create(loader).flatMap(new ResultDispatcher(3, this));
        VoiceResultHandler resultHandler = new VoiceResultHandler(this);
        io.reactivex.Observable combined = task.map(resultHandler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        ListUpdateConsumer consumer = new ListUpdateConsumer(this, append, 1);
        EpgTask errorHandler = new EpgTask(4, this);
        // While this is non-null, onItemKeyCode will not start another page.
        loadSubscription = combined.subscribe(consumer, errorHandler);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loads only when nothing is shown, so coming back from the details page keeps the
        // existing results.
        if (itemAdapter.size() <= 0) {
            loadResults(false);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        dataAdapter.addListener(itemListener);
    }

    @Override
    public final void releaseResources() {
        // Unregisters from the tracker, then unlinks each sub-listener from the adapter and drops
        // every reference between adapter, listener and page, so none keeps the fragment
        // reachable.
        FragmentTracker.getInstance().unregister(this);
        if (dataAdapter != null) {
            dataAdapter.inflater = null;
            dataAdapter.recyclerView = null;
            if (dataAdapter.listeners != null) {
                dataAdapter.listeners.clear();
                dataAdapter.listeners = null;
            }
            if (dataAdapter.clickListener != null) {
                dataAdapter.clickListener.adapter = null;
                dataAdapter.clickListener = null;
            }
            if (dataAdapter.longClickListener != null) {
                dataAdapter.longClickListener.adapter = null;
                dataAdapter.longClickListener = null;
            }
            if (dataAdapter.keyListener != null) {
                dataAdapter.keyListener.adapter = null;
                dataAdapter.keyListener = null;
            }
            if (dataAdapter.focusListener != null) {
                dataAdapter.focusListener.adapter = null;
                dataAdapter.focusListener = null;
            }
            dataAdapter = null;
        }
        if (itemListener != null) {
            itemListener.page = null;
            itemListener = null;
        }
    }

    @Override
    public final void cancelRequests() {
        // dataAdapter is used without a null check, so this must run before releaseResources
        // clears it.
        dataAdapter.delListener(itemListener);
        if (loadSubscription != null) {
            loadSubscription.dispose();
            loadSubscription = null;
        }
    }

    public static final class ResultItemListener implements OnAdapterItemListener {

        public VoiceResultPage page;

        public ResultItemListener(VoiceResultPage fragment) {
            page = fragment;
        }

        @Override
        public final void onItemClick(View view, int position) {
            VoiceResultPage localFragment = page;
            if (localFragment == null) {
                return;
            }
            // Each item view's tag must be its VoiceResultViewHolder; its poster becomes the
            // shared element.
            VoiceResultAdapter.VoiceResultViewHolder viewHolder = (VoiceResultAdapter.VoiceResultViewHolder) view.getTag();
            ImageView transitionView = viewHolder.posterView;
            DetailsPageEx transitionPage = new DetailsPageEx((VodMovie) localFragment.itemAdapter.get(position));
            FragmentTracker.getInstance().register(transitionPage);
            FragmentManager fragmentManager = localFragment.getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction localTransaction = fragmentManager.beginTransaction();
            // Reordering is allowed so the shared-element transition can run between this page and
            // the details page.
            localTransaction.setReorderingAllowed(true);
            String transitionName = transitionView.getTransitionName();
            localTransaction.addSharedElement(transitionView, transitionName);
            // Added to the back stack so back returns here, where the grid is not empty and is not
            // reloaded.
            localTransaction.addToBackStack(null);
            int mainContainer = R.id.main_fragment_container;
            localTransaction.replace(mainContainer, transitionPage);
            localTransaction.commit();
        }

        @Override
        public final void onItemLongClick(View view, int position) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
            VoiceResultPage localFragment = page;
            if (localFragment == null) {
                return;
            }
            // Down key on the last loaded rows fetches the next page
            if (keyCode == 20 && localFragment.pendingIndex <= position &&
                    localFragment.loadSubscription == null) {
                // Reached only for key code 20 (D-pad down) at a position at or after pendingIndex
                // with no load pending. Example: with pendingIndex 12, down on position 14 gets
                // here, but down on position 5 does not.
                localFragment.pageConfig.selectedCount = 1;
                localFragment.loadResults(true);
            }
        }

        @Override
        public final void onItemSelected(View view, int position) {
        }
    }
}
