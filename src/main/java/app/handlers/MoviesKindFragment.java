/*
 * Shows one VodKind's movies on a TV screen as three horizontal filter rows above a seven-column
 * grid, with search and history buttons to their left. A filter click records the item in its row
 * adapter, changes queryParams and calls loadMovies, which disposes the previous request and
 * subscribes to the repository, sending results through MovieUrlMapper into ListUpdateConsumer.
 * D-pad keys move focus between areas by clearing focus on the area being left, mostly blocking
 * its descendants, and posting a runnable that focuses inside the target after layout. The nested
 * listeners reach the fragment through back-references, and queryParams must be set before a click
 * or a grid key-down uses it.
 */
package app.handlers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.movies.KindAdapter;
import app.movies.MovieItemPresenter;
import app.state.VodFilterParams;
import com.vallarex.live.IndexRunnable;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.activities.MainActivity;
import com.models.vod.datas.VodKindEx;
import com.models.vod.fragments.DetailsPageEx;
import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.renbevia.BaseFragment;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;

public final class MoviesKindFragment extends BaseFragment {
    public static final int INITIAL_INDEX = 0;

    public VerticalGridView movieGrid;
    public FrameLayout movieRoot;
    public ProgressBar loadingBar;
    /**
     * Rows 1 to 3 are the filter rows top to bottom; row 3 is the year row, whose clicks switch
     * between two year filter keys.
     */
    public FrameLayout row1Root, row2Root, row3Root;
    public RecyclerView row1Recycler, row2Recycler, row3Recycler;
    public KindAdapter row1Adapter, row2Adapter, row3Adapter;
    public TextView searchText, historyText, pageInfoText, movieInfoText;
    /**
     * The kind whose movies are listed; its typeId scopes the search page opened from the search
     * button.
     */
    public final VodKind kind;

    public MovieItemPresenter movieAdapter;
    /**
     * Handle of the newest movie load started by loadMovies; null means no load is running, which
     * the grid's down key checks before asking for more.
     */
    public io.reactivex.disposables.Disposable pendingRequest;
    public androidx.leanback.widget.ItemBridgeAdapter gridAdapter;
    public androidx.leanback.widget.ArrayObjectAdapter movieArrayAdapter;
    public FilterClickListener clickListener;
    public FilterKeyListener keyListener;
    public FirstRowItemListener row1Listener;
    public SecondRowItemListener row2Listener;
    public YearItemListener row3Listener;
    public MovieItemListener movieListener;

    /**
     * Compared against the focused grid position to decide when the down key forces another load.
     */
    public int loadedCount;
    /**
     * Localized R.string.all text, read in the constructor; row selections whose show name equals
     * it are left out of the title built by buildFilterTitle.
     */
    public final String allLabel;
    /**
     * Current filter and paging state sent with each load; filter clicks change it through
     * updateFilter, and a first-row click also resets its paging and sort fields.
     */
    public VodFilterParams queryParams;
    /**
     * Buffer that buildFilterTitle empties and refills on every call.
     */
    public final StringBuilder nameBuilder;
    /**
     * Filter field names, read as Strings; a first-row click clears these keys in queryParams
     * before applying its own filter.
     */
    public final ArrayList keyNames = new ArrayList();

    /**
     * Takes a Context so the all label can be resolved before the fragment is attached.
     */
    public MoviesKindFragment(Context context, VodKind vodKind) {
        kind = vodKind;
        nameBuilder = new StringBuilder();
        allLabel = context.getString(R.string.all);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The exit transition plays when another fragment replaces this one, such as the details
        // page opened from the grid.
        setExitTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.detail_to_movie_anim));
        row1Adapter = new KindAdapter(context);
        row2Adapter = new KindAdapter(context);
        row3Adapter = new KindAdapter(context);
        movieAdapter = new MovieItemPresenter(context);
        // Grid data chain: MovieItemPresenter renders the items held in movieArrayAdapter, and
        // gridAdapter bridges them to the VerticalGridView.
        movieArrayAdapter = new androidx.leanback.widget.ArrayObjectAdapter(movieAdapter);

        gridAdapter = new androidx.leanback.widget.ItemBridgeAdapter(movieArrayAdapter);
        // Focus highlight with no zoom and no dimming.
        androidx.leanback.widget.FocusHighlightHelper.setupBrowseItemFocusHighlight(gridAdapter, androidx.leanback.widget.FocusHighlight.ZOOM_FACTOR_NONE, false);

        // Listener objects are made once per fragment and attached to views and adapters in
        // onCreateView and onStart.
        row1Listener = new FirstRowItemListener(this);
        row2Listener = new SecondRowItemListener(this);
        row3Listener = new YearItemListener(this);
        movieListener = new MovieItemListener(this);

        Resources resources = getResources();
        Resources.Theme activityTheme = getActivity().getTheme();
        // One array in the order sel, spec, none is shared by all three row adapters, so changing
        // an entry affects every row.
        ColorStateList[] colorStates = new ColorStateList[]{
                androidx.core.content.res.ResourcesCompat.getColorStateList(resources, R.color.movies_kind_item_ex_sel_color, activityTheme),
                androidx.core.content.res.ResourcesCompat.getColorStateList(resources, R.color.movies_kind_item_ex_spec_color, activityTheme),
                androidx.core.content.res.ResourcesCompat.getColorStateList(resources, R.color.movies_kind_item_ex_none_color, activityTheme)
        };

        row1Adapter.textColors = colorStates;
        row2Adapter.textColors = colorStates;
        row3Adapter.textColors = colorStates;

        clickListener = new FilterClickListener(this);
        keyListener = new FilterKeyListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept between view creations, so the views are looked up and configured only
        // the first time; the wiring after this block runs on every call.
        if (rootView == null) {
            Context context = getContext();
            rootView = (ViewGroup) inflater.inflate(R.layout.movies_page_ex_layout, container, false);
            loadingBar = rootView.findViewById(R.id.movies_page_ex_bm_load_v);

            searchText = rootView.findViewById(R.id.movies_page_ex_search_v);
            historyText = rootView.findViewById(R.id.movies_page_ex_history_v);
            pageInfoText = rootView.findViewById(R.id.movies_page_ex_page_v);

            row1Root = rootView.findViewById(R.id.movies_page_ex_tk_root_v);
            row1Recycler = rootView.findViewById(R.id.movies_page_ex_tk_rv);
            // Each filter row scrolls horizontally with a spacing decoration between items.
            row1Recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            row1Recycler.addItemDecoration(new app.widget.ItemSpacingDecoration(context));
            row1Recycler.setAdapter(row1Adapter);

            row2Root = rootView.findViewById(R.id.movies_page_ex_tk1_root_v);
            row2Recycler = rootView.findViewById(R.id.movies_page_ex_tk1_rv);
            row2Recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            row2Recycler.addItemDecoration(new app.widget.ItemSpacingDecoration(context));
            row2Recycler.setAdapter(row2Adapter);

            row3Root = rootView.findViewById(R.id.movies_page_ex_tk2_root_v);
            row3Recycler = rootView.findViewById(R.id.movies_page_ex_tk2_rv);
            row3Recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            row3Recycler.addItemDecoration(new app.widget.ItemSpacingDecoration(context));
            row3Recycler.setAdapter(row3Adapter);

            movieInfoText = rootView.findViewById(R.id.movies_page_ex_bm_info_v);
            movieRoot = rootView.findViewById(R.id.movies_page_ex_movie_root_v);
            movieGrid = rootView.findViewById(R.id.movies_page_ex_bm_rv);
            // Seven columns; the grid listener treats positions 0 to 6 as the top row for the up
            // key.
            movieGrid.setNumColumns(7);
            movieGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.vod_main_movie_bottom_offset));
            movieAdapter.recyclerView = movieGrid;
        }
        // Re-assigned on every call, also when the cached rootView is reused.
        row1Adapter.recyclerView = row1Recycler;
        row2Adapter.recyclerView = row2Recycler;
        row3Adapter.recyclerView = row3Recycler;
        movieAdapter.recyclerView = movieGrid;

        // Search and history share one key listener and one click listener, which tell the two
        // views apart by view id.
        searchText.setOnKeyListener(keyListener);
        historyText.setOnKeyListener(keyListener);
        searchText.setOnClickListener(clickListener);
        historyText.setOnClickListener(clickListener);

        // Item listeners route each row's key and click events to the nested listener classes
        // below.
        row1Adapter.addRvItemListener(row1Listener);
        row2Adapter.addRvItemListener(row2Listener);
        row3Adapter.addRvItemListener(row3Listener);

        // No area holds focus yet: give the initial focus after layout
        if (movieRoot.getDescendantFocusability() != ViewGroup.FOCUS_AFTER_DESCENDANTS
                && row1Root.getDescendantFocusability() != ViewGroup.FOCUS_AFTER_DESCENDANTS
                && row2Root.getDescendantFocusability() != ViewGroup.FOCUS_AFTER_DESCENDANTS
                && row3Root.getDescendantFocusability() != ViewGroup.FOCUS_AFTER_DESCENDANTS) {
            historyText.post(new app.dalretix.DeferredFocusTask2(5, this));
        }

        movieAdapter.addListener(movieListener);

        // Fetches row data when any of the three rows is empty, working on the io scheduler and
        // delivering on the main thread; VodDispatchHandler runs on completion, error or disposal.
        // This subscription is not stored in pendingRequest.
        if (row1Adapter.getItemCount() <= 0
                || row2Adapter.getItemCount() <= 0
                || row3Adapter.getItemCount() <= 0) {
            io.reactivex.Observable sub = io.reactivex.Observable.create(new CallbackDispatcher(1, this));
            sub.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doFinally(new app.vod.handlers.VodDispatchHandler(2, this)).subscribe();
        }

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Row listeners are added here as well as in onCreateView; stop() removes them.
     */
    @Override
    public final void onStart() {
        super.onStart();
        row1Adapter.addRvItemListener(row1Listener);
        row2Adapter.addRvItemListener(row2Listener);
        row3Adapter.addRvItemListener(row3Listener);
    }

    @Override
    public final void release() {
        // Clearing each listener's back-reference makes any later callback return at its null
        // check instead of touching this fragment.
        app.state.FragmentTracker.getInstance().unregister(this);
        if (clickListener != null) {
            clickListener.fragment = null;
            clickListener = null;
        }
        if (keyListener != null) {
            keyListener.fragment = null;
            keyListener = null;
        }
        if (row1Listener != null) {
            row1Listener.fragment = null;
            row1Listener = null;
        }
        if (row2Listener != null) {
            row2Listener.fragment = null;
            row2Listener = null;
        }
        if (row3Listener != null) {
            row3Listener.fragment = null;
            row3Listener = null;
        }
    }

    @Override
    public final void stop() {
        // Disposing the pending load keeps its consumers from acting on the fragment after it
        // stops.
        if (pendingRequest != null) {
            pendingRequest.dispose();
            pendingRequest = null;
        }
        row1Adapter.delRvItemListener(row1Listener);
        row2Adapter.delRvItemListener(row2Listener);
        row3Adapter.delRvItemListener(row3Listener);
    }

    /**
     * Joins row2 and row3 with a dash and prepends row1, dropping row2 or row3 choices equal to
     * allLabel. Example: Movies, Action, 2020 gives Movies-Action-2020; with rows 2 and 3 at
     * allLabel it gives Movies. A row1 equal to allLabel is added only when nothing else was, so
     * all three at allLabel give the allLabel text itself.
     */
    public final String buildFilterTitle() {
        String row1Name = null, row2Name = null, row3Name = null;
        StringBuilder sb = nameBuilder;
        sb.setLength(0);

        VodKindEx selKind = row1Adapter.selectedKind;
        if (selKind != null) {
            row1Name = selKind.getShowName();
        }

        selKind = row2Adapter.selectedKind;
        if (selKind != null && !selKind.getShowName().equals(allLabel)) {
            row2Name = selKind.getShowName();
        }

        selKind = row3Adapter.selectedKind;
        if (selKind != null && !selKind.getShowName().equals(allLabel)) {
            row3Name = selKind.getShowName();
        }

        if (!TextUtils.isEmpty(row2Name)) {
            sb.append(row2Name);
        }
        if (!TextUtils.isEmpty(row3Name)) {
            if (sb.length() > 0) {
                sb.append("-");
            }
            sb.append(row3Name);
        }
        if (!TextUtils.isEmpty(row1Name)) {
            if (sb.length() > 0) {
                if (!row1Name.equals(allLabel)) {
                    sb.insert(0, "-");
                    sb.insert(0, row1Name);
                }
            } else {
                sb.append(row1Name);
            }
        }
        return sb.toString();
    }

    /**
     * Shows the 1-based focused position next to queryParams.pageNum; position 0 displays as 1.
     */
    public final void updatePageInfo(int pos) {
        pageInfoText.setText(getString(R.string.movies_page_ex_page_info_fmt, pos + 1, queryParams.pageNum));
    }

    // Returns false when the filter did not change and nothing is loaded
    public final boolean loadMovies(String fieldName, String fieldValue, boolean force) {
        // The earlier request handle is disposed and dropped even when this call then
        // returns false. After this, pendingRequest holds at most the newest load.
        if (pendingRequest != null) {
            pendingRequest.dispose();
            pendingRequest = null;
        }
        // force skips updateFilter, so a reload with an unchanged filter still runs; the grid's
        // next-page request passes a null field and value this way.
        if (!force && !queryParams.updateFilter(fieldName, fieldValue, true)) {
            return false;
        }
        // The loading bar is shown only once a load is actually started.
        loadingBar.setVisibility(View.VISIBLE);
        io.reactivex.Observable obs = vod.page.VodListRepository.getInstance().loadMovies(app.vod.sync.AppSession.getInstance(), getContext(), queryParams);
        MovieUrlMapper mapper = new MovieUrlMapper(this);
        // map runs before observeOn, on the thread the repository emits on; results and errors are
        // then delivered on the main thread, with force passed on to ListUpdateConsumer.
        pendingRequest = obs.map(mapper).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ListUpdateConsumer(this, force, 0), new app.epg.ErrorConsumer(3, this));
        return true;
    }

    /**
     * 影片列表焦点切换监听（检查是否需要加载新页、顶部按键向上切换）
     */
    public static final class MovieItemListener implements OnAdapterItemListener {
        public final MoviesKindFragment fragment;

        public MovieItemListener(MoviesKindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemSelected(View view, int pos) {
            MoviesKindFragment host = fragment;
            if (host == null) return;
            // The page info text follows grid focus.
            host.updatePageInfo(pos);
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
            MoviesKindFragment host = fragment;
            if (host == null) return;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Positions 0 to 6 form the top row of the seven-column grid; up there leaves
                    // the grid, blocks its descendants and moves focus to the year row.
                    if (pos < 7) {
                        Utils.changeViewFocus(host.movieRoot, false, false);
                        host.movieRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        Utils.changeViewFocus(host.row3Root, true, false);
                        host.row2Root.post(new com.vallarex.live.ScrollFocusRunnable(4, this));
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Loads more only when focus has reached loadedCount and no load is pending,
                    // setting selectedCount to 1 and forcing a load with no filter change.
                    if (host.loadedCount <= pos && host.pendingRequest == null) {
                        host.queryParams.selectedCount = 1;
                        host.loadMovies(null, null, true);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onItemClick(View view, int pos) {
            MoviesKindFragment host = fragment;
            if (host == null) return;
            // The poster comes from the view holder in the view's tag, the movie from the
            // R.id.vh_data tag.
            ImageView coverImage = ((MovieItemPresenter.MovieViewHolder) view.getTag()).poster;
            VodMovie movie = (VodMovie) view.getTag(R.id.vh_data);
            DetailsPageEx detailsFragment = new DetailsPageEx(movie);
            app.state.FragmentTracker.getInstance().register(detailsFragment);
            FragmentManager fm = host.getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            // Reordering is allowed so the shared-element transition can run; the poster is paired
            // by its own transition name.
            transaction.setReorderingAllowed(true);
            transaction.addSharedElement(coverImage, coverImage.getTransitionName());
            // The back stack entry lets Back return to this list.
            transaction.addToBackStack(null);
            transaction.replace(R.id.main_fragment_container, detailsFragment);
            transaction.commit();
        }

        @Override
        public void onItemLongClick(View view, int pos) {
        }
    }

    public static final class FilterKeyListener implements View.OnKeyListener {
        public MoviesKindFragment fragment;

        public FilterKeyListener(MoviesKindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down and repeats are handled, so one press acts once; every path returns
            // false so the framework's default handling still runs.
            if (KeyEvent.ACTION_UP == event.getAction()) {
                return false;
            }
            final MoviesKindFragment host = fragment;
            if (host == null) return false;
            int viewId = v.getId();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // History sits above search: up from search goes to history.
                    if (R.id.movies_page_ex_search_v == viewId) {
                        Utils.changeViewFocus(host.historyText, true, true);
                    }
                    break;
                // Right leaves the buttons: from history to the first filter row, from search to
                // the year row.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (R.id.movies_page_ex_history_v == viewId) {
                        Utils.changeViewFocus(host.searchText, false, false);
                        Utils.changeViewFocus(host.historyText, false, false);
                        Utils.changeViewFocus(host.row1Root, true, false);
                        host.row1Root.post(new app.dalretix.DeferredFocusTask5(4, this));
                    } else if (R.id.movies_page_ex_search_v == viewId) {
                        Utils.changeViewFocus(host.searchText, false, false);
                        Utils.changeViewFocus(host.historyText, false, false);
                        Utils.changeViewFocus(host.row3Root, true, false);
                        host.row3Root.post(new com.vallarex.live.FocusRunnable(5, this));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from search enters the grid only if it has child views, unblocking its
                    // descendants so the posted task can focus an item.
                    if (R.id.movies_page_ex_search_v == viewId) {
                        if (host.movieGrid.getChildCount() > 0) {
                            Utils.changeViewFocus(host.searchText, false, false);
                            Utils.changeViewFocus(host.historyText, false, false);
                            Utils.changeViewFocus(host.movieRoot, true, false);
                            Utils.changeViewFocus(host.movieGrid, true, true);
                            host.movieRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            host.movieGrid.post(new app.dalretix.DeferredFocusTask4(4, this));
                        }
                    } else if (R.id.movies_page_ex_history_v == viewId) {
                        // Down from history goes to search.
                        Utils.changeViewFocus(host.searchText, true, true);
                    }
                    break;
            }
            return false;
        }
    }

    public static final class FilterClickListener implements View.OnClickListener {
        public MoviesKindFragment fragment;

        public FilterClickListener(MoviesKindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            final MoviesKindFragment host = fragment;
            if (host == null) return;
            int viewId = view.getId();
            // Both targets open through MainActivity.changeFragment, so the host activity must be
            // a MainActivity.
            if (R.id.movies_page_ex_search_v == viewId) {
                ((MainActivity) host.getActivity()).changeFragment(new SearchPageFragment(host.kind.typeId));
            } else if (R.id.movies_page_ex_history_v == viewId) {
                ((MainActivity) host.getActivity()).changeFragment(new DalreTixMoviesPageEx(true));
            }
        }
    }

    public static final class FirstRowItemListener implements OnAdapterItemListener {
        public MoviesKindFragment fragment;

        public FirstRowItemListener(MoviesKindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemSelected(View view, int pos) {
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
            MoviesKindFragment host = fragment;
            if (host == null) return;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left on the first item leaves the row for the history button.
                    if (pos == 0) {
                        host.row1Root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        Utils.changeViewFocus(host.row1Root, false, false);
                        Utils.changeViewFocus(host.historyText, true, true);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down always moves on to the second row; the posted runnable is given this
                    // position.
                    host.row1Root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    Utils.changeViewFocus(host.row1Root, false, false);
                    Utils.changeViewFocus(host.row2Root, true, false);
                    host.row2Root.post(new app.movies.ItemActionRunnable(this, pos, 1));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClick(View view, int pos) {
            MoviesKindFragment host = fragment;
            if (host == null) return;
            // Paging and sort fields are reset to fixed values on every first-row click, before
            // the filter keys are cleared.
            host.queryParams.pageOffset = 140;
            host.queryParams.listIndex = 0;
            host.queryParams.sortType = 3;
            host.queryParams.totalPages = 140;

            VodKindEx kindEx = null;
            try {
                kindEx = host.row1Adapter.kinds.get(pos);
            } catch (Exception e) {
            }
            // The clicked item becomes the row's selection, and previousIndex keeps its position.
            host.row1Adapter.selectedKind = kindEx;
            host.row1Adapter.moveSelection(pos);
            host.row1Adapter.previousIndex = pos;
            VodKindEx firstItem = null;
            try {
                firstItem = host.row1Adapter.kinds.get(0);
            } catch (Exception e) {
            }
            String firstItemKey = firstItem.getJsonFieldName();
            String clickedKey = kindEx.getJsonFieldName();
            final int repeatCount = host.keyNames.size();
            // Clear the other filters; the first item clears all of them
            for (int i = 0; i < repeatCount; ++i) {
                String key = (String) host.keyNames.get(i);
                // For pos > 0 the keys of the first item and of the clicked item are kept.
                // Example: keyNames [a, b, c], first item key a, clicked key b at pos 2 clears
                // only c; a click at pos 0 clears a, b and c.
                if ((pos != 0) && (firstItemKey.equals(key) || clickedKey.equals(key))) continue;
                host.queryParams.updateFilter(key, "", false);
            }
            // The clicked item's field and value become the new filter in queryParams.
            host.loadMovies(kindEx.getJsonFieldName(), kindEx.getJsonFieldValue(), false);
        }

        @Override
        public void onItemLongClick(View view, int pos) {
        }
    }

    public static final class SecondRowItemListener implements OnAdapterItemListener {
        public MoviesKindFragment fragment;

        public SecondRowItemListener(MoviesKindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemSelected(View view, int pos) {
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
            MoviesKindFragment host = fragment;
            if (host == null) return;
            switch (keyCode) {
                // Up returns to the first row, down goes on to the year row, and left on item 0
                // goes to history; each path blocks this row's descendants first.
                case KeyEvent.KEYCODE_DPAD_UP:
                    host.row2Root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    Utils.changeViewFocus(host.row2Root, false, false);
                    Utils.changeViewFocus(host.row1Root, true, false);
                    host.row1Root.post(new com.vallarex.live.SelectionRunnable(this, pos, 1));
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    host.row2Root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    Utils.changeViewFocus(host.row2Root, false, false);
                    Utils.changeViewFocus(host.row3Root, true, false);
                    host.row3Root.post(new app.dalretix.DeferredFocusTask(this, pos, 2));
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (pos == 0) {
                        host.row2Root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        Utils.changeViewFocus(host.row2Root, false, false);
                        Utils.changeViewFocus(host.historyText, true, true);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClick(View view, int pos) {
            MoviesKindFragment host = fragment;
            if (host == null) return;
            VodKindEx kindEx = null;
            try {
                kindEx = host.row2Adapter.kinds.get(pos);
            } catch (Exception e) {
            }
            host.row2Adapter.selectedKind = kindEx;
            host.row2Adapter.moveSelection(pos);
            host.row2Adapter.previousIndex = pos;
            // Only this row's field changes; other filters in queryParams are kept, unlike a
            // first-row click.
            host.loadMovies(kindEx.getJsonFieldName(), kindEx.getJsonFieldValue(), false);
        }

        @Override
        public void onItemLongClick(View view, int pos) {
        }
    }

    public static final class YearItemListener implements OnAdapterItemListener {
        public MoviesKindFragment fragment;

        public YearItemListener(MoviesKindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemSelected(View view, int pos) {
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
            MoviesKindFragment host = fragment;
            if (host == null) return;
            switch (keyCode) {
                // Up returns to the second row; down enters the grid only when gridAdapter has
                // items, and left on item 0 goes to the search button.
                case KeyEvent.KEYCODE_DPAD_UP:
                    host.row3Root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    Utils.changeViewFocus(host.row3Root, false, false);
                    Utils.changeViewFocus(host.row2Root, true, false);
                    host.row2Root.post(new IndexRunnable(this, pos, 2));
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (host.gridAdapter.getItemCount() > 0) {
                        host.row3Root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        Utils.changeViewFocus(host.row3Root, false, false);
                        Utils.changeViewFocus(host.movieRoot, true, false);
                        Utils.changeViewFocus(host.movieGrid, true, true);
                        host.movieRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        host.movieRoot.post(new app.dalretix.DeferredFocusTask3(2, this));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (pos == 0) {
                        host.row3Root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        Utils.changeViewFocus(host.row3Root, false, false);
                        Utils.changeViewFocus(host.searchText, true, true);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClick(View view, int pos) {
            MoviesKindFragment host = fragment;
            if (host == null) return;
            // The last item clears the year key and every other item clears earlier_year, before
            // the clicked item's own field is applied. Example: with 5 items, pos 4 clears year
            // and pos 2 clears earlier_year.
            if (pos < host.row3Adapter.getItemCount() - 1) {
                host.queryParams.updateFilter("earlier_year", "", false);
            } else {
                host.queryParams.updateFilter("year", "", false);
            }
            VodKindEx kindEx = null;
            try {
                kindEx = host.row3Adapter.kinds.get(pos);
            } catch (Exception e) {
            }
            host.row3Adapter.selectedKind = kindEx;
            host.row3Adapter.moveSelection(pos);
            host.row3Adapter.previousIndex = pos;
            host.loadMovies(kindEx.getJsonFieldName(), kindEx.getJsonFieldValue(), false);
        }

        @Override
        public void onItemLongClick(View view, int pos) {
        }
    }
}
