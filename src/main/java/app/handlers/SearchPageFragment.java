/*
 * Builds a TV search screen with three focus zones: an on-screen key grid that appends characters
 * to a text field, a horizontal row of category filters, and a five-column poster grid. D-pad
 * focus is moved between the zones by hand. Typing, choosing a category, the retry button and
 * scrolling past the loaded rows all call loadMovies. loadMovies disposes any earlier request held
 * in pendingRequest before starting a new one against the shared searchRequest filter. fillKinds
 * reads the category list from the local database, creates searchRequest with a default filter,
 * loads the key arrays and emits the list through its emitter. The nested listener classes keep a
 * back-reference to the fragment that releaseResources clears, and each returns early once that
 * reference is null.
 */
package app.handlers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.DbManager;
import app.dalretix.ActionRunnable;
import app.dalretix.DeferredFocusTask2;
import app.dalretix.DeferredFocusTask3;
import app.dalretix.DeferredFocusTask4;
import app.dalretix.DeferredFocusTask5;
import app.movies.KindPresenter;
import app.movies.PosterPresenter;
import app.movies.SearchInputAdapter;
import app.state.FragmentTracker;
import app.state.VodFilterParams;
import app.ui.SearchInputItemDecoration;
import com.vallarex.live.DelayedFocusRunnable;
import com.vallarex.live.FocusRunnable;
import com.vallarex.live.ScrollFocusRunnable;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.datas.VodKindEx;
import com.models.vod.fragments.DetailsPageEx;
import com.renbevia.BaseFragment;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import vod.page.VodListRepository;
import vod.page.VoiceResultHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchPageFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Type id that fillKinds compares against each database kind; when none matches, the leading
     * "all" entry becomes the selected category.
     */
    public final String initialKind;
    /**
     * Filter keys that a category can set. KindItemListener blanks every key other than the chosen
     * category's field before applying it, so picking a type category clears a language filter and
     * vice versa.
     */
    public final ArrayList selectedKeys = new ArrayList<>();
    public SearchInputAdapter inputAdapter;
    public KeyNavListener keyListener;
    public SearchTextWatcher textWatcher;
    public KeyboardItemListener itemListener;
    public PosterPresenter movieSource;
    public RecyclerView inputList;
    /**
     * Built in onCreate from three color resources resolved against the activity theme, and handed
     * to kindPresenter as its text colors on every onCreateView.
     */
    public ColorStateList[] kindColors;
    public FrameLayout inputListRoot, kindsRoot, moviesRoot;
    public EditText searchInput;
    public HorizontalGridView kindsGrid;
    public VerticalGridView moviesGrid;
    public TextView pinyinView, zhuyinView, noDataView;
    public LinearLayout inputTypeView;
    /**
     * Key labels for the two input modes; ClickHandler passes zhuyinValues to the adapter
     * alongside zhuyinKeys, while the pinyin keys go with null.
     */
    public String[] pinyinKeys, zhuyinKeys, zhuyinValues;
    public ClickHandler clickListener;
    public TextView deleteView, emptyView;
    public KindPresenter kindPresenter;
    public androidx.leanback.widget.ArrayObjectAdapter kindAdapter;
    public androidx.leanback.widget.ItemBridgeAdapter kindBridge;
    public androidx.leanback.widget.ArrayObjectAdapter movieAdapter;
    public androidx.leanback.widget.ItemBridgeAdapter movieBridge;
    public KindItemListener kindItemListener;
    public MovieItemListener movieItemListener;
    public Button noDataButton;
    public String lastQuery;
    /**
     * Handle of the running movie search. Non-null means a load is in flight: the DOWN paging path
     * and the retry button skip loadMovies while it is set, and loadMovies disposes it before
     * starting again.
     */
    public io.reactivex.disposables.Disposable pendingRequest;
    /**
     * Subscription to the loader observable started in onCreateView; disposed before a replacement
     * is created there, and disposed in stopSearch.
     */
    public io.reactivex.internal.observers.LambdaObserver searchSubscription;
    public ProgressBar loadingProgress;
    /**
     * Shared filter and paging state for every movie load, created fresh in fillKinds and then
     * changed in place by category clicks and by the paging path.
     */
    public VodFilterParams searchRequest;
    /**
     * Compared on DOWN in the poster grid: a focused position at or beyond this value asks for
     * another page.
     */
    public int pageCount;
    /**
     * While true, text changes in the search field do not start a load.
     */
    public boolean isLoaded;

    /**
     * Delegates with an empty initial kind.
     */
    public SearchPageFragment() {
        this("");
    }

    public SearchPageFragment(String initialKind) {
        this.initialKind = initialKind;
        this.lastQuery = null;
    }

    /**
     * Builds the category list with an "all" entry first, then one entry per VodKind row in query
     * order, so database index i sits at list position i + 1. Every entry starts with status 2,
     * and the default entry is switched to status 0, the same pair KindItemListener uses for
     * unselected and selected. kindPresenter must already exist, because its kindBase and
     * kindOffset are written here.
     */
    public static void fillKinds(SearchPageFragment page, io.reactivex.ObservableEmitter emitter) {
        SearchPageFragment page2 = page;
        ArrayList kindExes = new ArrayList();
        // The "all" entry filters type_id with an empty value and always sits at position 0.
        kindExes.add(new VodKindEx(page.getString(R.string.all), "type_id", "", 2));

        List<VodKind> dbKinds = DbManager.getInstance().helper.daoSession.getVodKindDao().queryBuilder()
                .list();
        int size = dbKinds.size();
        String yyTag = page.getString(R.string.home_kind_tag_yy);
        VodKindEx defaultKind = null;
        for (int i = 0; i < size; i++) {
            VodKind dbKind = dbKinds.get(i);
            VodKindEx kindEx = new VodKindEx();
            kindEx.setShowName(dbKind.name);
            kindEx.setStatus(2);
            String typeId = dbKind.typeId;
            // The kind whose typeId equals the language tag string becomes a vod_language filter
            // with a value from resources; every other kind filters type_id by its own typeId.
            if (yyTag.equals(typeId)) {
                kindEx.setJsonFieldName("vod_language");
                kindEx.setJsonFieldValue(page.getString(R.string.home_kind_tag_yy_vod_lang));
            } else {
                kindEx.setJsonFieldName("type_id");
                kindEx.setJsonFieldValue(typeId);
            }
            // A match records its position in the row; i + 1 skips the "all" entry, so database
            // kind i = 2 lands at position 3. If several kinds match, the last one wins, as both
            // kindBase and defaultKind are overwritten.
            if (typeId.equals(page.initialKind)) {
                page.kindPresenter.kindBase = i + 1;
                defaultKind = kindEx;
            }

            kindExes.add(kindEx);
        }

        // Reset before adding, so repeated calls do not leave duplicate keys.
        page.selectedKeys.clear();
        page.selectedKeys.add("type_id");
        page.selectedKeys.add("vod_language");
        VodListRepository.getInstance();
        // A new request object replaces any earlier searchRequest, so filters and paging from a
        // previous call are dropped.
        VodFilterParams vodFilterParams = new VodFilterParams();
        vodFilterParams.method = "1-1-33";
        vodFilterParams.uiPage = "VodHelper";
        vodFilterParams.active = true;
        page2.searchRequest = vodFilterParams;
        vodFilterParams.pageOffset = 140;
        vodFilterParams.singleValue = true;
        vodFilterParams.scanType = 1;
        vodFilterParams.totalPages = 140;

        // Fall back to the "all" entry when the initial kind is not found
        if (defaultKind == null) {
            defaultKind = (VodKindEx) kindExes.get(0);
            // Position 0 is the "all" entry.
            page.kindPresenter.kindBase = 0;
        }

        // The default entry's field and value are applied with the true flag, the same call
        // KindItemListener makes for a chosen category, while keys being cleared get false.
        page2.searchRequest.updateFilter(defaultKind.getJsonFieldName(), defaultKind.getJsonFieldValue(), true);
        defaultKind.setStatus(0);

        // kindOffset tracks the currently selected position. Starting it at kindBase lets
        // KindItemListener reset this entry's status on the first click, and lets DOWN-to-UP
        // navigation from the poster grid select it.
        page.kindPresenter.kindOffset = page.kindPresenter.kindBase;

        Resources resources = page.getResources();
        page2.pinyinKeys = resources.getStringArray(R.array.pinyin_arr);
        page2.zhuyinKeys = resources.getStringArray(R.array.zhuyin_arr);
        page2.zhuyinValues = resources.getStringArray(R.array.zhuyin_val_arr);
        // The list is emitted once and the stream then completes; the subscriber decides where it
        // is shown.
        emitter.onNext(kindExes);
        emitter.onComplete();
    }

    /**
     * Creates the listeners and adapters once per fragment instance and resolves the three kind
     * colors; needs an attached activity, since getActivity() is dereferenced for its theme.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();

        this.keyListener = new KeyNavListener(this);
        this.clickListener = new ClickHandler(this);
        this.inputAdapter = new SearchInputAdapter(context);
        this.movieSource = new PosterPresenter(context);
        this.kindPresenter = new KindPresenter(context);
        this.itemListener = new KeyboardItemListener(this);
        this.textWatcher = new SearchTextWatcher(this);
        this.kindItemListener = new KindItemListener(this);
        this.movieItemListener = new MovieItemListener(this);

        Resources resources = this.getResources();
        Resources.Theme theme = this.getActivity().getTheme();
        int selColor = R.color.movies_kind_item_ex_sel_color;
        int specColor = R.color.movies_kind_item_ex_spec_color;
        int noneColor = R.color.movies_kind_item_ex_none_color;
        this.kindColors = new ColorStateList[]{
                androidx.core.content.res.ResourcesCompat.getColorStateList(resources, selColor, theme),
                androidx.core.content.res.ResourcesCompat.getColorStateList(resources, specColor, theme),
                androidx.core.content.res.ResourcesCompat.getColorStateList(resources, noneColor, theme)
        };
    }

    /**
     * Inflates and wires the views only while rootView is still null, so a page returning from the
     * back stack keeps its views, adapters and text watcher. Item listeners, click listeners and
     * key listeners are attached on every call. kindPresenter and movieSource are created again
     * inside the first-inflate branch, replacing the instances made in onCreate.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int movieSpacing;
        if (this.rootView == null) {
            this.rootView = (ViewGroup) inflater.inflate(R.layout.search_page_ex_layout, container, false);
            this.inputListRoot = (FrameLayout) rootView.findViewById(R.id.search_page_ex_input_list_rootv);
            this.inputList = (RecyclerView) rootView.findViewById(R.id.search_page_ex_input_list_rv);
            this.kindsRoot = (FrameLayout) rootView.findViewById(R.id.search_page_ex_kinds_root_v);
            this.kindsGrid = (HorizontalGridView) rootView.findViewById(R.id.search_page_ex_kinds_rv);
            this.moviesRoot = (FrameLayout) rootView.findViewById(R.id.search_page_ex_movies_rootv);
            this.moviesGrid = (VerticalGridView) rootView.findViewById(R.id.search_page_ex_movies_rv);
            this.searchInput = (EditText) rootView.findViewById(R.id.search_page_ex_input_v);
            this.inputTypeView = (LinearLayout) rootView.findViewById(R.id.search_page_ex_input_type_v);
            this.emptyView = (TextView) rootView.findViewById(R.id.search_page_ex_empty_v);
            this.deleteView = (TextView) rootView.findViewById(R.id.search_page_ex_del_v);
            this.noDataView = (TextView) rootView.findViewById(R.id.search_page_ex_no_datas_v);
            this.noDataButton = (Button) rootView.findViewById(R.id.search_page_ex_no_datas_btn_v);
            this.pinyinView = (TextView) rootView.findViewById(R.id.search_page_ex_py_v);
            this.zhuyinView = (TextView) rootView.findViewById(R.id.search_page_ex_zy_v);
            this.loadingProgress = (ProgressBar) rootView.findViewById(R.id.search_page_ex_movies_load_v);

            // The tags record which input mode is active: pinyin starts selected and zhuyin does
            // not, and ClickHandler flips both on each click.
            pinyinView.setTag(Boolean.TRUE);
            zhuyinView.setTag(Boolean.FALSE);

            Context context = getContext();
            SearchInputItemDecoration searchInputItemDecoration = new SearchInputItemDecoration(context);
            this.inputList.addItemDecoration(searchInputItemDecoration);
            // Six columns, matching the arithmetic in KeyboardItemListener: positions 0 to 5 are
            // the top row, and every position with (p + 1) % 6 == 0 is the right edge.
            this.inputList.setLayoutManager(new GridLayoutManager(context, 6));
            this.inputList.setAdapter(this.inputAdapter);

            this.kindPresenter = new KindPresenter(context);
            this.kindPresenter.recyclerView = kindsGrid;
            this.kindAdapter = new androidx.leanback.widget.ArrayObjectAdapter(this.kindPresenter);
            this.kindBridge = new androidx.leanback.widget.ItemBridgeAdapter(this.kindAdapter);

            this.movieSource = new PosterPresenter(context);
            this.movieAdapter = new androidx.leanback.widget.ArrayObjectAdapter(this.movieSource);
            this.movieBridge = new androidx.leanback.widget.ItemBridgeAdapter(this.movieAdapter);

            // Five columns, matching MovieItemListener: positions below 5 are the first row, and p
            // % 5 == 0 is the left edge.
            this.moviesGrid.setNumColumns(5);
            this.movieSource.recyclerView = this.moviesGrid;
            Resources resources = getResources();
            float spacing = resources.getDimension(R.dimen.search_page_ex_movies_rv_spacing);
            movieSpacing = (int) spacing;
            this.moviesGrid.setVerticalSpacing(movieSpacing);
            this.moviesGrid.setHorizontalSpacing(movieSpacing);

            // Poster items get a focus highlight with no zoom and no dimming.
            androidx.leanback.widget.FocusHighlightHelper.setupBrowseItemFocusHighlight(this.movieBridge, androidx.leanback.widget.FocusHighlight.ZOOM_FACTOR_NONE, false);

            // Added only on first inflate, so the same watcher is never registered twice on the
            // EditText when the view is reused.
            this.searchInput.addTextChangedListener(this.textWatcher);
        }

        this.inputAdapter.recyclerView = this.inputList;
        ViewGroup inputListParent = (ViewGroup) this.inputList.getParent();
        this.inputAdapter.addRvItemListener(this.itemListener);

        this.kindPresenter.recyclerView = kindsGrid;
        this.kindPresenter.textColors = this.kindColors;
        this.kindPresenter.addRvItemListener(this.kindItemListener);

        this.inputTypeView.setOnClickListener(this.clickListener);
        this.emptyView.setOnClickListener(this.clickListener);
        this.deleteView.setOnClickListener(this.clickListener);
        this.searchInput.setOnClickListener(this.clickListener);
        this.noDataButton.setOnClickListener(this.clickListener);

        this.inputTypeView.setOnKeyListener(this.keyListener);
        this.emptyView.setOnKeyListener(this.keyListener);
        this.deleteView.setOnKeyListener(this.keyListener);
        this.searchInput.setOnKeyListener(this.keyListener);
        this.noDataButton.setOnKeyListener(this.keyListener);

        // Focus goes to the search field unless the movie area currently accepts focus.
        if (this.moviesRoot.getDescendantFocusability() != ViewGroup.FOCUS_AFTER_DESCENDANTS) {
            // Posted rather than run directly, so the focus request runs on a later main-thread
            // pass, after this method has returned the view.
            this.searchInput.post(new DelayedFocusRunnable(4, this));
        }

        // An empty key adapter means the loader has not yet filled the keys, so it is started
        // here. Any earlier subscription is disposed first, so two loaders never deliver at once.
        if (this.inputAdapter.getItemCount() <= 0) {

            io.reactivex.internal.observers.LambdaObserver searchSubscription = this.searchSubscription;
            if (searchSubscription != null) {
                searchSubscription.dispose();
                this.searchSubscription = null;
            }
            ResultDispatcher resultDispatcher = new ResultDispatcher(2, this);
            // The work runs on the io scheduler, and results are delivered on the main thread,
            // where VoiceResultHandler can touch views.
            io.reactivex.Observable observable = io.reactivex.Observable.create(resultDispatcher).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

            VoiceResultHandler voiceResultHandler = new VoiceResultHandler(this);
            // With ON_ERROR_MISSING, an error from this chain is not handled here and goes to
            // RxJava's global error handler.
            io.reactivex.functions.Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;

            // The observer is built directly so it can be kept in searchSubscription and disposed
            // later.
            io.reactivex.internal.observers.LambdaObserver searchObserver = new io.reactivex.internal.observers.LambdaObserver<>(voiceResultHandler, onError, onComplete, io.reactivex.internal.functions.Functions.emptyConsumer());
            observable.subscribe(searchObserver);
            this.searchSubscription = searchObserver;
        }

        return this.rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The poster listener is attached on every start and detached in stopSearch.
        this.movieSource.addListener(this.movieItemListener);
    }

    /**
     * Unregisters from FragmentTracker and clears each helper's page reference before dropping the
     * helper. Any callback still queued on a view then returns at its null check instead of
     * reaching the released fragment. Adapters and presenters also lose their recycler view and
     * inflater references.
     */
    @Override
    public final void releaseResources() {
        FragmentTracker.getInstance().unregister(this);

        if (this.textWatcher != null) {
            this.textWatcher.page = null;
            this.textWatcher = null;
        }

        if (this.keyListener != null) {
            this.keyListener.page = null;
            this.keyListener = null;
        }

        if (this.clickListener != null) {
            this.clickListener.page = null;
            this.clickListener = null;
        }

        if (this.inputAdapter != null) {
            this.inputAdapter.recyclerView = null;
            this.inputAdapter.inflater = null;
            this.inputAdapter.release();
            this.inputAdapter = null;
        }

        if (this.kindPresenter != null) {
            this.kindPresenter.recyclerView = null;
            this.kindPresenter.inflater = null;
            this.kindPresenter.release();
            this.kindPresenter = null;
        }

        if (this.movieSource != null) {
            this.movieSource.inflater = null;
            this.movieSource = null;
        }

        if (this.itemListener != null) {
            this.itemListener.page = null;
            this.itemListener = null;
        }

        if (this.kindItemListener != null) {
            this.kindItemListener.page = null;
            this.kindItemListener = null;
        }

        if (this.movieItemListener != null) {
            this.movieItemListener.page = null;
            this.movieItemListener = null;
        }
    }

    /**
     * Disposes the loader subscription and detaches the poster listener. movieSource must still be
     * non-null here, so this has to run before releaseResources, which sets it to null.
     */
    @Override
    public final void stopSearch() {
        io.reactivex.internal.observers.LambdaObserver searchSubscription = this.searchSubscription;
        if (searchSubscription != null) {
            searchSubscription.dispose();
            this.searchSubscription = null;
        }
        this.movieSource.delListener(this.movieItemListener);
    }

    /**
     * Starts a movie search with the shared searchRequest. A running request is disposed first, so
     * only the newest search reaches the grid. The chain runs SearchAuthTask, then
     * DispatchHandler, and delivers on the main thread to SearchResultConsumer or, on error,
     * SearchResultConsumer2. hideKeyboard goes to both consumers: the paging path and the retry
     * button pass true, while typing and category clicks pass false.
     */
    public final void loadMovies(boolean hideKeyboard) {
        io.reactivex.disposables.Disposable pendingRequest = this.pendingRequest;
        if (pendingRequest != null) {
            pendingRequest.dispose();
            this.pendingRequest = null;
        }
        // 0 is View.VISIBLE; bringToFront keeps the progress bar drawn above the poster grid.
        loadingProgress.setVisibility(0);
        loadingProgress.bringToFront();

        SearchAuthTask callableTask = new SearchAuthTask(this, hideKeyboard);

        SearchResultConsumer onResult = new SearchResultConsumer(this, hideKeyboard);
        SearchResultConsumer2 onError = new SearchResultConsumer2(this, hideKeyboard);

        // Stored so the next call, the paging and retry guards, and the error consumer can all see
        // and cancel it.
        this.pendingRequest = io.reactivex.Observable.create(callableTask).flatMap(new DispatchHandler(3, this)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }


    /**
     * Handles clicks and D-pad keys on posters in the five-column grid. A click opens the details
     * page, and keys at the grid's edges hand focus to the kind row or the key grid, or load the
     * next page.
     */
    public static final class MovieItemListener implements OnAdapterItemListener {

        public SearchPageFragment page;

        public MovieItemListener(SearchPageFragment page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View view, int position) {
            SearchPageFragment page = this.page;
            if (page == null) {
                return;
            }

            // The item view's tag is expected to be the presenter's view holder; its poster image
            // becomes the shared element of the transition.
            PosterPresenter.MovieViewHolder holder = (PosterPresenter.MovieViewHolder) view.getTag();
            ImageView posterView = holder.posterView;
            Object itemData = page.movieAdapter.get(position);
            VodMovie vodMovie = (VodMovie) itemData;

            DetailsPageEx detailsPage = new DetailsPageEx(vodMovie);
            FragmentTracker.getInstance().register(detailsPage);

            FragmentActivity activity = page.getActivity();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Reordering is enabled as the fragment library expects for shared-element
            // transitions. addToBackStack lets Back return to this page, whose views onCreateView
            // keeps.
            transaction.setReorderingAllowed(true);
            String transitionName = posterView.getTransitionName();
            transaction.addSharedElement(posterView, transitionName);
            transaction.addToBackStack(null);
            transaction.replace(R.id.main_fragment_container, detailsPage);
            transaction.commit();
        }

        @Override
        public final void onItemLongClick(View view, int position) {
        }

        @Override
        public final void onItemSelected(View view, int position) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
            SearchPageFragment page = this.page;
            if (page == null) {
                return;
            }

            switch (keyCode) {
                // DPAD_UP from the first row, positions 0 to 4, hands focus to the kind row.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (position < 5) {
                        // The poster area blocks descendant focus before focus moves, so the grid
                        // cannot take it back; the kind grid is then set to kindOffset, the
                        // current category.
                        page.moviesRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        Utils.changeViewFocus(page.moviesRoot, false, false);
                        Utils.changeViewFocus(page.kindsRoot, true, false);
                        page.kindsRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        page.kindsGrid.setSelectedPosition(page.kindPresenter.kindOffset);
                        FocusRunnable callback = new FocusRunnable(7, this);
                        page.kindsGrid.post(callback);
                    }
                    return;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Paging: when the focused position is at or past pageCount and no request is
                    // running, selectedCount is set to 1 and loadMovies(true) fetches more. With
                    // pageCount 20, position 22 loads and position 12 does not; DOWN during a load
                    // does nothing extra.
                    if (page.pageCount <= position) {
                        io.reactivex.disposables.Disposable pendingRequest = page.pendingRequest;
                        if (pendingRequest == null) {
                            VodFilterParams vodFilterParams = page.searchRequest;
                            vodFilterParams.selectedCount = 1;
                            page.loadMovies(true);
                        }
                    }
                    return;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // p % 5 == 0 is the left column (0, 5, 10 and so on); LEFT from there moves
                    // focus to the key grid, and LEFT elsewhere is left to the grid.
                    if (position % 5 == 0) {
                        page.moviesRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        Utils.changeViewFocus(page.moviesRoot, false, false);
                        Utils.changeViewFocus(page.inputListRoot, true, false);
                        DeferredFocusTask5 callback = new DeferredFocusTask5(6, this);
                        page.inputListRoot.post(callback);
                        return;
                    }
                    return;

                default:
                    return;
            }
        }
    }


    /**
     * Starts a search on each text change unless isLoaded is set. Key taps, clear and delete all
     * edit the field, so they reach this watcher as well.
     */
    public static final class SearchTextWatcher implements TextWatcher {

        public SearchPageFragment page;

        public SearchTextWatcher(SearchPageFragment page) {
            this.page = page;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            SearchPageFragment page = this.page;
            if (page == null) {
                return;
            }
            if (page.isLoaded) {
                return;
            }
            // loadMovies disposes the previous request, so during fast typing only the search for
            // the latest text completes.
            page.loadMovies(false);
        }
    }


    /**
     * Handles the category row. A click moves the selected marker and swaps the active filter,
     * DOWN moves focus into the poster grid, and LEFT from the first entry moves it to the delete
     * key.
     */
    public static final class KindItemListener implements OnAdapterItemListener {

        public SearchPageFragment page;

        public KindItemListener(SearchPageFragment page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View view, int position) {
            SearchPageFragment page = this.page;
            if (page == null) {
                return;
            }

            // Clear previous selection
            int currentOffset = page.kindPresenter.kindOffset;
            // Status 2 is the unselected state that fillKinds gives every entry; the bounds check
            // keeps kindOffset inside the adapter's current size before reading.
            if (currentOffset >= 0) {
                androidx.leanback.widget.ArrayObjectAdapter adapter = page.kindAdapter;
                if (currentOffset < adapter.size()) {
                    Object oldKind = adapter.get(currentOffset);
                    VodKindEx kindEx = (VodKindEx) oldKind;
                    kindEx.setStatus(2);
                    androidx.leanback.widget.ItemBridgeAdapter bridge = page.kindBridge;
                    bridge.notifyItemChanged(currentOffset);
                }
            }

            // Set new selection
            androidx.leanback.widget.ArrayObjectAdapter adapter = page.kindAdapter;
            Object newKind = adapter.get(position);
            VodKindEx kindEx = (VodKindEx) newKind;
            kindEx.setStatus(0);
            androidx.leanback.widget.ItemBridgeAdapter bridge = page.kindBridge;
            bridge.notifyItemChanged(position);

            page.kindPresenter.kindOffset = position;

            int keyCount = page.selectedKeys.size();
            String jsonFieldName = kindEx.getJsonFieldName();

            // Every known key other than this entry's field is cleared with an empty value and
            // false, so picking a language entry blanks type_id; the chosen field is then applied
            // with its value and true.
            for (int i = 0; i < keyCount; i++) {
                Object key = page.selectedKeys.get(i);
                String keyStr = (String) key;
                boolean isDifferentKey = !jsonFieldName.equals(keyStr);
                if (isDifferentKey) {
                    page.searchRequest.updateFilter(keyStr, "", false);
                }
            }

            String jsonFieldValue = kindEx.getJsonFieldValue();
            page.searchRequest.updateFilter(jsonFieldName, jsonFieldValue, true);

            // Reloads with hideKeyboard false, which the error consumer treats as a fresh load.
            page.loadMovies(false);
        }

        @Override
        public final void onItemLongClick(View view, int position) {
        }

        @Override
        public final void onItemSelected(View view, int position) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
            SearchPageFragment page = this.page;
            if (page == null) {
                return;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The kind row stops accepting focus before the poster area opens, and the
                    // posted ActionRunnable runs after these focus flags are in place.
                    Utils.changeViewFocus(page.kindsRoot, false, false);
                    page.kindsRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    Utils.changeViewFocus(page.moviesRoot, true, false);
                    Utils.changeViewFocus(page.moviesGrid, true, true);
                    page.moviesRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    ActionRunnable postAction = new ActionRunnable(4, this);
                    page.moviesRoot.post(postAction);
                    return;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT leaves the row only from the first entry; at other positions the grid
                    // handles the key itself.
                    if (position == 0) {
                        Utils.changeViewFocus(page.kindsRoot, false, false);
                        page.kindsRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        FocusRunnable callback = new FocusRunnable(6, this);
                        page.deleteView.post(callback);
                        return;
                    }
                    return;

                default:
                    return;
            }
        }
    }


    /**
     * Routes D-pad keys among the search field, the button row below it (input type, clear,
     * delete) and the retry button. It returns false in every case, so the framework's default key
     * handling still runs after the focus change.
     */
    public static final class KeyNavListener implements View.OnKeyListener {

        public SearchPageFragment page;

        public KeyNavListener(SearchPageFragment page) {
            this.page = page;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            boolean result = false;
            int action = keyEvent.getAction();
            // Key-down and repeat events act and ACTION_UP is ignored, so a single press moves
            // focus once rather than on both down and up.
            if (KeyEvent.ACTION_UP != action) {
                SearchPageFragment fragment = this.page;
                if (fragment != null) {
                    int viewId = view.getId();

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (R.id.search_page_ex_input_type_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.searchInput, true, true);
                            } else if (R.id.search_page_ex_empty_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.searchInput, true, true);
                            } else if (R.id.search_page_ex_del_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.searchInput, true, true);
                            } else if (R.id.search_page_ex_no_datas_btn_v == viewId) {
                                // UP from the retry button leaves the poster area for the kind
                                // row, then finishes with a posted DeferredFocusTask2.
                                fragment.moviesRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                Utils.changeViewFocus(fragment.moviesRoot, false, false);
                                Utils.changeViewFocus(fragment.noDataButton, false, false);
                                Utils.changeViewFocus(fragment.kindsRoot, true, false);
                                fragment.kindsRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                DeferredFocusTask2 callback = new DeferredFocusTask2(6, this);
                                fragment.kindsGrid.post(callback);
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // DOWN from the search field goes to the input-type toggle; DOWN from
                            // any of the three buttons enters the key grid and finishes after a
                            // post.
                            if (R.id.search_page_ex_input_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.inputTypeView, true, true);
                            } else if (R.id.search_page_ex_empty_v == viewId || R.id.search_page_ex_del_v == viewId || R.id.search_page_ex_input_type_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.inputListRoot, true, false);
                                Utils.changeViewFocus(fragment.inputList, true, false);
                                DeferredFocusTask3 callback = new DeferredFocusTask3(3, this);
                                fragment.inputListRoot.post(callback);
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // LEFT walks the button row delete, clear, input type; from the retry
                            // button it closes the poster area and returns to the key grid.
                            if (R.id.search_page_ex_del_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.emptyView, true, true);
                            } else if (R.id.search_page_ex_empty_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.inputTypeView, true, true);
                            } else if (R.id.search_page_ex_no_datas_btn_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.moviesRoot, false, false);
                                Utils.changeViewFocus(fragment.moviesGrid, false, false);
                                fragment.moviesRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                Utils.changeViewFocus(fragment.inputListRoot, true, false);
                                Utils.changeViewFocus(fragment.inputList, true, false);
                                ScrollFocusRunnable callback = new ScrollFocusRunnable(5, this);
                                fragment.inputListRoot.post(callback);
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // RIGHT walks input type, clear, delete, and from delete enters the
                            // kind row.
                            if (R.id.search_page_ex_input_type_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.emptyView, true, true);
                            } else if (R.id.search_page_ex_empty_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.deleteView, true, true);
                            } else if (R.id.search_page_ex_del_v == viewId) {
                                Utils.changeViewFocus(view, false, false);
                                Utils.changeViewFocus(fragment.kindsRoot, true, false);
                                fragment.kindsRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                DeferredFocusTask4 callback = new DeferredFocusTask4(6, this);
                                fragment.kindsGrid.post(callback);
                            }
                            break;
                    }
                }
            }
            return result;
        }
    }


    /**
     * Acts on clicks of the input-type toggle, the search field, clear, delete and retry; views
     * with other ids are ignored.
     */
    public static final class ClickHandler implements View.OnClickListener {

        public SearchPageFragment page;

        public ClickHandler(SearchPageFragment page) {
            this.page = page;
        }

        @Override
        public final void onClick(View view) {
            SearchPageFragment fragment = this.page;
            if (fragment == null) {
                return;
            }

            int viewId = view.getId();
            if (R.id.search_page_ex_input_type_v == viewId) {
                // Both tags flip on every click. From the start state pinyin=true, zhuyin=false,
                // the first click gives pinyin=false, zhuyin=true and loads the zhuyin keys; the
                // next click reverses that.
                boolean pinyinSelected = !(Boolean) fragment.pinyinView.getTag();
                boolean zhuyinSelected = !(Boolean) fragment.zhuyinView.getTag();

                fragment.pinyinView.setTag(Boolean.valueOf(pinyinSelected));
                fragment.zhuyinView.setTag(Boolean.valueOf(zhuyinSelected));

                if (pinyinSelected) {
                    fragment.pinyinView.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
                    fragment.inputAdapter.setData(fragment.pinyinKeys, null);
                } else {
                    fragment.pinyinView.setBackgroundResource(0);
                }

                if (zhuyinSelected) {
                    fragment.zhuyinView.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
                    fragment.inputAdapter.setData(fragment.zhuyinKeys, fragment.zhuyinValues);
                } else {
                    fragment.zhuyinView.setBackgroundResource(0);
                }
            } else if (R.id.search_page_ex_input_v == viewId) {
                // Clicking the field empties it, removes its hint, and asks the input method
                // service for the soft keyboard.
                fragment.searchInput.setText("");
                fragment.searchInput.setHint("");
                Context context = view.getContext();
                InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
                imm.showSoftInput(view, 0);
            } else if (R.id.search_page_ex_empty_v == viewId) {
                Editable editable = fragment.searchInput.getText();
                editable.clear();
            } else if (R.id.search_page_ex_del_v == viewId) {
                Editable editable = fragment.searchInput.getText();
                int length = editable.length();
                // Removes only the last character, so "abc" becomes "ab"; on empty text nothing
                // happens.
                if (length > 0) {
                    editable.delete(length - 1, length);
                }
            } else if (R.id.search_page_ex_no_datas_btn_v == viewId) {
                io.reactivex.disposables.Disposable pendingRequest = fragment.pendingRequest;
                // Retry runs only when no request is in flight, and passes hideKeyboard true.
                if (pendingRequest == null) {
                    fragment.loadMovies(true);
                }
            }
        }
    }


    /**
     * Handles the six-column key grid. A click appends the key's label to the search field, UP
     * from the top row goes to the input-type toggle, and RIGHT from the last column goes to the
     * poster grid.
     */
    public static final class KeyboardItemListener implements OnAdapterItemListener {

        public SearchPageFragment page;

        public KeyboardItemListener(SearchPageFragment page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View view, int position) {
            SearchPageFragment page = this.page;
            if (page == null) {
                return;
            }

            SearchInputAdapter adapter = page.inputAdapter;
            // The clicked position is stored as the adapter's selected index before the text
            // changes.
            adapter.selectedIndex = position;

            TextView searchInput = page.searchInput;
            String charText = null;
            try {
                charText = adapter.names[position];
            } catch (Exception e) {
                // an unknown position leaves the text unset
            }
            // Appending fires SearchTextWatcher, so each key tap can start a search.
            searchInput.append(charText);
        }

        @Override
        public final void onItemLongClick(View view, int position) {
        }

        @Override
        public final void onItemSelected(View view, int position) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
            SearchPageFragment page = this.page;
            if (page == null) {
                return;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Positions 0 to 5 are the top row of the six-column grid; UP elsewhere stays
                    // inside the grid.
                    if (position < 6) {
                        Utils.changeViewFocus(page.inputListRoot, false, false);
                        Utils.changeViewFocus(page.inputList, false, false);
                        page.inputListRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        Utils.changeViewFocus(page.inputTypeView, true, true);
                    }
                    return;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // (position + 1) % 6 == 0 marks the right column, for example 5, 11 and 17.
                    // The position is kept as selectedIndex before focus leaves for the posters.
                    if ((position + 1) % 6 == 0) {
                        page.inputAdapter.selectedIndex = position;
                        FrameLayout layout = page.inputListRoot;
                        layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        Utils.changeViewFocus(page.inputListRoot, false, false);
                        Utils.changeViewFocus(page.moviesRoot, true, false);
                        page.moviesRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        DeferredFocusTask5 callback = new DeferredFocusTask5(5, this);
                        page.moviesRoot.post(callback);
                    }
                    return;

                default:
                    return;
            }
        }
    }
}
