/*
 * Drives a three-pane TV video browser: a left list of primary kinds, a right list of sub-kinds
 * and a six-column movie grid, with two buttons above the grid. Loading goes through
 * VodDataManager and TaskExecutor, and results come back as Messages whose what codes
 * MessageHandler dispatches; handling the primary kinds starts the sub-kind load for the first
 * one, and handling the sub-kinds queues the movie load for the first sub-kind. Which pane owns
 * D-pad focus is kept in each root's descendant focusability, FOCUS_AFTER_DESCENDANTS for the
 * active pane and FOCUS_BLOCK_DESCENDANTS otherwise. The nested listeners move that flag on arrow
 * keys, and onResume reads it back.
 */
package app.dalretix;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.live.DelayedFocusRunnable;
import com.vallarex.live.FocusRunnable;
import com.vallarex.live.ScrollFocusRunnable;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.belvidor.base.LifecycleFragment;
import com.models.belvidor.datas.BELVIDORKind;
import com.models.belvidor.datas.BELVIDORMovie;
import com.models.belvidor.newvod.MainActivity;

import app.decoration.GridSpacingDecoration;
import app.listener.ItemClickListener;
import app.executor.TaskExecutor;
import app.focus.FocusHelper;
import app.ui.FragmentStack;
import app.vod.EpisodeSelectRunnable;
import app.vod.KindSelectRunnable;
import app.vod.MovieAdapter2;
import app.vod.KindAdapter2;
import app.vod.VodKindAdapter;
import app.vod.VodKindSelectionTask;
import app.vod2.VodDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class VodMainFragment extends LifecycleFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * View references are filled once in onCreateView and kept, so a later onCreateView reuses the
     * same inflated tree instead of inflating again.
     */
    public View rootView;
    /**
     * lastClickedButton is set when either button is clicked and consumed once in onResume to put
     * focus back on it.
     */
    public Button searchButton, dalreTixButton, lastClickedButton;
    public TextView contentKindText, contentPageText;
    public RecyclerView leftKindList, rightKindList, contentList;
    public FrameLayout leftKindRoot, rightKindRoot, contentRoot;

    /**
     * Each adapter is created once in onCreateView with its listener attached; the two kind
     * adapters are released in execDestroyHook.
     */
    public KindAdapter2 primaryKindAdapter;
    public VodKindAdapter rightKindAdapter;
    public MovieAdapter2 movieAdapter;
    /**
     * Created in onCreate on the main thread, so the handler's no-argument constructor binds it to
     * that thread's Looper and every message is handled on the UI thread.
     */
    public MessageHandler handler;
    public PrimaryKindSelectListener primaryKindListener;
    public KindSelectListener kindListener;
    public ButtonClickListener clickListener;
    public KeyNavListener keyListener;
    public MovieSelectListener movieListener;
    public VodDataManager vodDataManager;
    /**
     * Sub-kind whose movies are shown; message 32 and the paging in MovieSelectListener both read
     * it, so it must be set before either runs.
     */
    public BELVIDORKind selectedKind;

    /**
     * 左側主分類加載成功 (大類)
     */
    private void onPkindMessageComplete(Message msg) {
        // Handles message 28: replaces the left adapter's list and count, refreshes it, then
        // starts the sub-kind load for the first primary kind.
        Bundle data = msg.getData();
        if (null == data) return;
        if (null == primaryKindAdapter) return;

        List<BELVIDORKind> primaryKindVoList = data.getParcelableArrayList(getString(R.string.load_datas));
        // The previous list is emptied in place before the swap, so nothing else may keep relying
        // on its contents.
        List<BELVIDORKind> oldKinds = primaryKindAdapter.kinds;
        if (null != oldKinds) {
            oldKinds.clear();
            primaryKindAdapter.kinds = null;
        }
        primaryKindAdapter.kinds = primaryKindVoList;
        // itemCount is kept apart from the list and must match it; a null list gives 0, which also
        // skips the follow-up load below.
        primaryKindAdapter.itemCount = null == primaryKindVoList ? 0 : primaryKindVoList.size();
        primaryKindAdapter.notifyDataSetChanged();

        // KindSelectRunnable is posted, so it runs later from the UI queue, after this data change
        // has been handed to the RecyclerView.
        primaryKindAdapter.recyclerView.post(new KindSelectRunnable(primaryKindAdapter));

        if (primaryKindAdapter.itemCount > 0) {
            BELVIDORKind kind = null;
            // Any exception from get leaves kind null, and startKindsLoad is then called with
            // null.
            try {
                kind = primaryKindAdapter.kinds.get(0);
            } catch (Exception e) {
            }
            vodDataManager.startKindsLoad(getContext(), handler, kind);
        }
    }

    /**
     * 右側次分類加載成功 (小類)
     */
    private void onKindMessageComplete(Message msg) {
        // Handles message 29: the same list swap as for the left adapter, applied to the right
        // one, then the first sub-kind becomes selectedKind and message 32 is queued to load its
        // movies.
        Bundle data = msg.getData();
        if (null == data) return;

        if (null != rightKindAdapter) {
            List<BELVIDORKind> kindVoList = data.getParcelableArrayList(getString(R.string.load_datas));
            List<BELVIDORKind> oldKinds = rightKindAdapter.kinds;
            if (null != oldKinds) {
                oldKinds.clear();
                rightKindAdapter.kinds = null;
            }
            rightKindAdapter.kinds = kindVoList;
            rightKindAdapter.itemCount = null == kindVoList ? 0 : kindVoList.size();
            rightKindAdapter.notifyDataSetChanged();

            rightKindAdapter.recyclerView.post(new VodKindSelectionTask(rightKindAdapter));
        }

        if (rightKindAdapter.itemCount > 0) {
            BELVIDORKind kind = null;
            try {
                kind = rightKindAdapter.kinds.get(0);
            } catch (Exception e) {
            }
            // Set before the message below is sent, because case 32 builds its load from
            // selectedKind.
            selectedKind = kind; // 記錄所選分類
            // default load movies
            Utils.sendMsg(handler, 32);
        }
    }

    /**
     * Handles message 33: a toast is shown only when the bundle holds an int array of exactly four
     * values, passed in order to FocusHelper.showToast; a null array, or one with three or five
     * values, shows nothing.
     */
    private void onToastMessageComplete(Message msg) {
        Bundle bundle = msg.getData();
        if (null == bundle) return;

        String text = bundle.getString(getString(R.string.info_key));
        int[] xywh = bundle.getIntArray(getString(R.string.toast_params_key));
        int size = null == xywh ? 0 : xywh.length;
        if (size == 4) {
            FocusHelper.showToast(getActivity(), text, xywh[0], xywh[1], xywh[2], xywh[3]);
        }
    }

    /**
     * 加載影片列表
     */
    private void onInitMovieMessageComplete(Message msg) {
        // Handles message 30: swaps in the new movie list, pulls focus back to the right list when
        // the grid is empty but active, then writes the kind and page headers.
        Bundle data = msg.getData();
        if (null == data) return;
        if (null == movieAdapter) return;

        List<BELVIDORMovie> movieVoList = data.getParcelableArrayList(getString(R.string.load_datas));
        List<BELVIDORMovie> oldMovies = movieAdapter.movies;
        if (null != oldMovies) {
            oldMovies.clear();
            movieAdapter.movies = null;
        }
        movieAdapter.movies = movieVoList;
        movieAdapter.itemCount = null == movieVoList ? 0 : movieVoList.size();
        movieAdapter.notifyDataSetChanged();

        // Queued like the kind lists' select runnables, so it runs after this data change.
        movieAdapter.recyclerView.post(new EpisodeSelectRunnable(movieAdapter));

        // 無影片且焦點在內容區時，焦點移回右側分類
        if (movieAdapter.itemCount <= 0 &&
                contentRoot.getDescendantFocusability() == ViewGroup.FOCUS_AFTER_DESCENDANTS) {
            // With no items the grid has nothing to hold focus, so it is blocked and the right
            // kind list becomes the active pane; KindReturnFocusTask finishes the move from the UI
            // queue.
            movieAdapter.setFocusable(false); //取消焦點效果
            if (null != movieAdapter.selectedHolder) {
                movieAdapter.selectedHolder.updateFocus(movieAdapter, false);
            }
            FocusHelper.setFocus(contentRoot, false, false);
            FocusHelper.setFocus(contentList, false, false);
            contentRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            FocusHelper.setFocus(rightKindRoot, true, false);
            FocusHelper.setFocus(rightKindList, true, true);

            rightKindList.post(new KindReturnFocusTask(1, handler));
        }

        //設置當前的分類名稱和分頁訊息
        String info = data.getString(getString(R.string.kind_info_key));
        // indexOf gives -1 when there is no bar, so suffix is 0 and the big span below covers
        // nothing. With info "AB|CD", indexOf is 2 and suffix 3, so "AB|" gets the big size and
        // "CD" the small one.
        int suffix = info.indexOf("|") + 1; // 大類字的長度
        SpannableString displayText = new SpannableString(info);
        int det = (int) getResources().getDimension(R.dimen.cr_vod_main_kind_big_textsize);

        displayText.setSpan(
                new AbsoluteSizeSpan(det), // 訂義大類大小
                0, suffix,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        // suffix is never below 0, so this span starts right after the bar, or at 0 without one,
        // and runs to the end.
        displayText.setSpan(
                new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.cr_vod_main_kind_small_textsize)),
                0 <= suffix ? suffix : 0, displayText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        contentKindText.setText(displayText);
        contentPageText.setText(data.getString(getString(R.string.page_info_key)));
    }

    private void onFilterLoadMessageComplete(Message msg) {
        Bundle bundle = msg.getData();
        if (null == bundle) return;

        bundle.getParcelableArrayList(getString(R.string.load_filter_category_datas));
        bundle.getParcelableArrayList(getString(R.string.load_filter_area_datas));
        bundle.getParcelableArrayList(getString(R.string.load_filter_language_datas));
    }

    /**
     * primary kind selected (left list)
     */
    public static final class PrimaryKindSelectListener implements ItemClickListener {

        public VodMainFragment fragment;

        public PrimaryKindSelectListener(VodMainFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * 使用焦點定位更新分類
         */
        @Override
        public final void onPositionSelected(int position) {
            MLog.d("p", String.format("PKind onItemSelected %d", position));
            if (null == fragment) return;

            // Acts only when the highlighted position changes; in-flight movie and init-kind loads
            // are cancelled before the new kind's load starts.
            if (position != fragment.primaryKindAdapter.selectedIndex) {
                VodDataManager vodDataManager = VodDataManager.getInstance();
                vodDataManager.cancelServerMovies();
                vodDataManager.cancelInitKind();

                fragment.primaryKindAdapter.selectedIndex = position;
                BELVIDORKind kind = null;
                try {
                    // If kinds is null or position is out of range, the exception is swallowed and
                    // startKindsLoad receives null.
                    kind = fragment.primaryKindAdapter.kinds.get(position);
                } catch (Exception e) {
                }
                vodDataManager.startKindsLoad(
                        fragment.getContext(),
                        fragment.handler,
                        kind
                );
            }
        }

        @Override
        public final void onItemClick(View v, int position) {
        }

        /**
         * 更新分類後，設置焦點過度至分類列表
         */
        @Override
        public final void onPositionChanged(int position, int keyCode) {
            if (null == fragment) return;
            // Only a right key moves focus, and only when the right list has items to receive it.
            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return;
            if (fragment.rightKindAdapter.itemCount <= 0) return;

            // let kind list disable focus
            KindAdapter2 primary = fragment.primaryKindAdapter;
            // The row at selectedIndex goes back to the adapter's plain textColor since the left
            // pane is losing focus; a row that is not laid out returns null and is skipped.
            KindAdapter2.KindViewHolder holder =
                    (KindAdapter2.KindViewHolder) primary.recyclerView.findViewHolderForAdapterPosition(primary.selectedIndex);
            if (null != holder) {
                holder.textView.setTextColor(primary.textColor);
            }
            FocusHelper.setFocus(fragment.leftKindRoot, false, false);
            FocusHelper.setFocus(fragment.leftKindList, false, false);

            // Blocking descendants marks the left pane inactive; onResume relies on this flag to
            // choose where focus goes.
            fragment.leftKindRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            FocusHelper.setFocus(fragment.rightKindRoot, true, false);
            // The right pane is unblocked later by KindFocusRunnable, posted on contentList so it
            // runs after this key event is handled.
            fragment.contentList.post(new KindFocusRunnable(this));
        }
    }

    /**
     * kind selected (right list)
     */
    public static final class KindSelectListener implements ItemClickListener {

        public VodMainFragment fragment;

        public KindSelectListener(VodMainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View v, int position) {
        }

        /**
         * 使用焦點定位更新影片
         */
        @Override
        public final void onPositionSelected(int position) {
            MLog.d("p", "CKind onItemSelected " + position);
            if (null == fragment) return;

            // Same change check as the left list; selectedIndex and selectedKind are updated
            // before message 32 is queued, because case 32 reads selectedKind when it builds the
            // load.
            if (position != fragment.rightKindAdapter.selectedIndex) {
                VodDataManager vodDataManager = VodDataManager.getInstance();
                vodDataManager.cancelServerMovies();
                vodDataManager.cancelInitKind();

                fragment.rightKindAdapter.selectedIndex = position;
                BELVIDORKind kind = null;
                try {
                    kind = fragment.rightKindAdapter.kinds.get(position);
                } catch (Exception e) {
                }
                fragment.selectedKind = kind; // 記錄所選分類

                Utils.sendMsg(fragment.handler, 32, 100L);
            }
        }

        /**
         * 更新影片後，設置焦點過度至影片列表
         */
        @Override
        public final void onPositionChanged(int position, int keyCode) {
            if (null == fragment) return;
            // Only the right key leaves the sub-kind list; it first calls applyFocusColor on the
            // right adapter, then blocks the right pane.
            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return;

            fragment.rightKindAdapter.applyFocusColor();

            FocusHelper.setFocus(fragment.rightKindRoot, false, false);
            FocusHelper.setFocus(fragment.rightKindList, false, false);

            fragment.rightKindRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            // With movies, the grid adapter's focus effect is switched off and MovieEntryFocusTask
            // places focus from the UI queue; with none, ScrollFocusRunnable is posted instead.
            if (fragment.movieAdapter.itemCount > 0) {

                fragment.movieAdapter.setFocusable(false);

                FocusHelper.setFocus(fragment.contentRoot, true, false);

                fragment.contentList.post(new MovieEntryFocusTask(1, this));

            } else {

                FocusHelper.setFocus(fragment.contentRoot, true, false);
                fragment.contentList.post(new ScrollFocusRunnable(2, this));
            }
        }
    }

    /**
     * movie selected page
     */
    public static final class MovieSelectListener implements ItemClickListener {

        public VodMainFragment fragment;
        /**
         * Last key direction that started a page load, or -1; it blocks a second load in the same
         * direction until message 30 resets it.
         */
        public int mOldKeyCode;

        public MovieSelectListener(VodMainFragment fragment) {
            this.fragment = fragment;
            this.mOldKeyCode = -1;
        }

        /**
         * 記錄指向位置
         */
        @Override
        public final void onPositionSelected(int position) {
            if (null == fragment) return;
            // Only records the index; page loads and pane changes happen in onPositionChanged.
            fragment.movieAdapter.selectedIndex = position;
        }

        /**
         * 判斷按鍵方向執行任務
         */
        @Override
        public final void onPositionChanged(int position, int keyCode) {
            if (null == fragment) return;

            MovieAdapter2 movieAdapter = fragment.movieAdapter;
            VodDataManager vodDataManager = VodDataManager.getInstance();
            // A new direction cancels any running movie loads, then cancels and clears the stored
            // moviesFuture and moviesTask, so at most the newest page request is left.
            if (mOldKeyCode != keyCode) {
                vodDataManager.cancelServerMovies();
                Future<?> movieListFuture = vodDataManager.moviesFuture;
                if (null != movieListFuture) {
                    movieListFuture.cancel(true);
                    vodDataManager.moviesFuture = null;
                }
                VodDataManager.MoviesTask movieListTask = vodDataManager.moviesTask;
                if (null != movieListTask) {
                    movieListTask.clear();
                    vodDataManager.moviesTask = null;
                }
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Only the first row reacts, and only once per direction until reset. On the
                    // kind's first page (uiPageIndex 0) focus goes up to the buttons. Any other
                    // page loads the previous one (third argument true).
                    if (position < movieAdapter.spanCount && KeyEvent.KEYCODE_DPAD_UP != mOldKeyCode) {
                        if (0 == fragment.selectedKind.uiPageIndex) {
                            // Focus moves to the buttons and the grid's focus effect is removed;
                            // mOldKeyCode is not set in this branch, so another up key can repeat
                            // it.
                            FocusHelper.setFocus(fragment.dalreTixButton, true, false);
                            FocusHelper.setFocus(fragment.searchButton, true, true);

                            fragment.movieAdapter.setFocusable(false);
                            if (null != fragment.movieAdapter.selectedHolder) {
                                fragment.movieAdapter.selectedHolder.updateFocus(fragment.movieAdapter, false);
                            }
                            FocusHelper.setFocus(fragment.contentList, false, false); //停用影片list焦點

                        } else {
                            vodDataManager.startMoviesLoad(
                                    fragment.selectedKind,
                                    fragment.getContext(),
                                    true, false, fragment.handler, 3, ""
                            );
                            mOldKeyCode = KeyEvent.KEYCODE_DPAD_UP;
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    int spanCount = movieAdapter.spanCount;

                    // The down key pages only from outside the first row, or from the first row
                    // when all items fit in one row. With spanCount 6 and 18 items, position 3
                    // breaks out and position 14 loads; with 4 items, position 3 loads.
                    if (position < spanCount && spanCount < movieAdapter.itemCount ||
                            KeyEvent.KEYCODE_DPAD_DOWN == mOldKeyCode) {
                        break;
                    }
                    // Without a selected kind nothing loads and mOldKeyCode stays as it was.
                    if (null != fragment.selectedKind) {
                        vodDataManager.startMoviesLoad(
                                fragment.selectedKind, fragment.getContext(),
                                false, false, fragment.handler, 3, ""
                        );

                        mOldKeyCode = KeyEvent.KEYCODE_DPAD_DOWN;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left column only: position % spanCount is 0 for positions 0, 6 and 12 with
                    // six columns. Focus then returns to the right kind list, and
                    // MovieFocusRunnable re-enables that pane after this event.
                    if (position % movieAdapter.spanCount == 0) {

                        movieAdapter.setFocusable(false); // 取消影片焦點
                        if (null != movieAdapter.selectedHolder) {
                            movieAdapter.selectedHolder.updateFocus(movieAdapter, false);
                        }
                        FocusHelper.setFocus(fragment.contentRoot, false, false);
                        FocusHelper.setFocus(fragment.contentList, false, false);

                        fragment.contentRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                        FocusHelper.setFocus(fragment.rightKindRoot, true, false);
                        FocusHelper.setFocus(fragment.rightKindList, true, true);

                        fragment.rightKindList.post(new MovieFocusRunnable(this));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    break;
            }
        }

        @Override
        public final void onItemClick(View v, int position) {
            if (null == fragment) return;

            // A null list or an out-of-range position leaves movie null and the click does
            // nothing; otherwise the detail fragment goes to changeFragment only when the host is
            // a MainActivity.
            BELVIDORMovie movie = null;
            try {
                movie = fragment.movieAdapter.movies.get(position);
            } catch (Exception e) {
            }
            if (null != movie) {
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).changeFragment(
                            VodDetailFragment.newInstance(fragment.getContext(), movie));
                }
            }
        }
    }

    public static final class ButtonClickListener implements View.OnClickListener {

        public VodMainFragment fragment;

        public ButtonClickListener(VodMainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            MLog.d("p", "onClick " + v);

            if (null == fragment) return;

            // Both buttons record themselves in lastClickedButton before switching, so onResume
            // can put focus back on the same button.
            int id = v.getId();
            switch (id) {
                case R.id.search_btn_v:
                    fragment.lastClickedButton = (Button) v; // 記錄點選了哪個按鈕
                    MainActivity mainActivity = (MainActivity) fragment.getActivity();
                    if (null != mainActivity) {
                        mainActivity.changeFragment(new SearchFragment());
                    }
                    break;
                case R.id.fav_history_btn_v:
                    fragment.lastClickedButton = (Button) v; // 記錄點選了哪個按鈕
                    mainActivity = (MainActivity) fragment.getActivity();
                    if (null != mainActivity) {
                        mainActivity.changeFragment(new DalreTixFragment());
                    }
                    break;
            }
        }
    }

    /**
     * 利用按鈕監聽事件，引導焦點過度至影片或分類列表
     */
    public static final class KeyNavListener implements View.OnKeyListener {

        public VodMainFragment fragment;

        public KeyNavListener(VodMainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (null == fragment) return false;
            // Key-up events are ignored, so each action runs on key-down; the method returns false
            // in every case, leaving the event to normal handling as well.
            if (KeyEvent.ACTION_UP == event.getAction()) return false;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left from the search button, when sub-kinds exist, blocks the grid, turns
                    // the buttons off through FocusHelper and hands focus to the right kind list,
                    // finished by a posted FocusRunnable.
                    if (v.getId() == R.id.search_btn_v) {
                        if (fragment.rightKindAdapter.itemCount > 0) {
                            FocusHelper.setFocus(fragment.contentRoot, false, false);
                            FocusHelper.setFocus(fragment.contentList, false, false);

                            fragment.contentRoot.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                            FocusHelper.setFocus(fragment.searchButton, false, false);
                            FocusHelper.setFocus(fragment.dalreTixButton, false, false);
                            FocusHelper.setFocus(fragment.rightKindRoot, true, false);
                            FocusHelper.setFocus(fragment.rightKindList, true, true);

                            fragment.rightKindList.post(new FocusRunnable(2, this));
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN: // Movie list
                    // Down from either button enters the grid only when it has movies;
                    // MovieListFocusTask places focus after this event.
                    if (fragment.movieAdapter.itemCount > 0) {

                        fragment.movieAdapter.setFocusable(false);

                        FocusHelper.setFocus(fragment.searchButton, false, false);
                        FocusHelper.setFocus(fragment.dalreTixButton, false, false);
                        FocusHelper.setFocus(fragment.contentRoot, true, false);

                        fragment.contentList.post(new MovieListFocusTask(1, this));
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    break;
            }
            return false;
        }
    }

    public static final class MessageHandler extends Handler {

        public VodMainFragment fragment;

        public MessageHandler(VodMainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void handleMessage(Message msg) {
            // fragment is nulled in execDestroyHook, so a message still delivered after that is
            // dropped.
            if (null == fragment) return;
            switch (msg.what) {
                case 28: // 大類別
                    fragment.onPkindMessageComplete(msg);
                    break;

                case 29: // 小類別
                    fragment.onKindMessageComplete(msg);
                    break;

                case 32: // 確切影片
                    // Any running init-kind work is cancelled first; the new InitKindTask for
                    // selectedKind and its Future are stored in the manager's initKindTask and
                    // initKindFuture fields, the task assignment happening inside the submit call.
                    VodDataManager vodDataManager = VodDataManager.getInstance();
                    vodDataManager.cancelInitKind();
                    vodDataManager.initKindFuture = TaskExecutor.getInstance().submit(
                            vodDataManager.initKindTask = new VodDataManager.InitKindTask(vodDataManager,
                                    fragment.selectedKind, fragment.getContext(), fragment.handler, 3, ""));
                    break;

                case 30:// 取得影片列表，設置內容分類標頭資訊
                    // The new page is applied first; then mOldKeyCode goes back to -1 so the next
                    // edge key, in either direction, may request another page.
                    fragment.onInitMovieMessageComplete(msg);
                    // reset
                    fragment.movieListener.mOldKeyCode = -1;
                    break;

                case 46:
                    fragment.onFilterLoadMessageComplete(msg);
                    break;

                case 33:
                    fragment.onToastMessageComplete(msg);
                    break;
            } // end of switch
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.d("p", "onCreate");
        // Handler and listeners are made once per fragment instance, each holding this fragment in
        // its public field; onCreateView attaches them to the views and adapters.
        handler = new MessageHandler(this);
        primaryKindListener = new PrimaryKindSelectListener(this);
        movieListener = new MovieSelectListener(this);
        kindListener = new KindSelectListener(this);
        clickListener = new ButtonClickListener(this);
        keyListener = new KeyNavListener(this);

        new ArrayList<>();

        // A shared instance; this fragment's init-kind and movie work on it is cancelled in
        // execDestroyHook.
        vodDataManager = VodDataManager.getInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        MLog.d("p", "onCreateView");

        getActivity();
        // Every view lookup is guarded by a null check, so when the view is recreated the fields
        // and the rootView from the first call are reused.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.cr_vod_main_fragment, container, false);
        }
        if (null == leftKindRoot) {
            leftKindRoot = rootView.findViewById(R.id.main_kind_l_root);
        }
        if (null == rightKindRoot) {
            rightKindRoot = rootView.findViewById(R.id.main_kind_r_root);
        }
        if (null == searchButton) {
            searchButton = rootView.findViewById(R.id.search_btn_v);
            // Both buttons share one click listener and one key listener, which tell them apart by
            // view id.
            searchButton.setOnClickListener(clickListener);
            searchButton.setOnKeyListener(keyListener);
        }
        if (null == dalreTixButton) {
            dalreTixButton = rootView.findViewById(R.id.fav_history_btn_v);
            dalreTixButton.setOnClickListener(clickListener);
            dalreTixButton.setOnKeyListener(keyListener);
        }
        if (null == contentRoot) {
            contentRoot = rootView.findViewById(R.id.main_content_root);
        }
        if (null == contentKindText) {
            contentKindText = rootView.findViewById(R.id.main_content_kind_v);
        }
        if (null == contentPageText) {
            contentPageText = rootView.findViewById(R.id.main_content_page_v);
        }
        if (null == leftKindList) {
            leftKindList = rootView.findViewById(R.id.main_kind_l_list);
            leftKindList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        if (null == rightKindList) {
            rightKindList = rootView.findViewById(R.id.main_kind_r_list);
            rightKindList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        if (null == contentList) {
            contentList = rootView.findViewById(R.id.main_content_list);
            // Six columns. The edge and paging rules in MovieSelectListener use
            // movieAdapter.spanCount, so a different value there would misplace the left edge.
            contentList.setLayoutManager(new GridLayoutManager(getContext(), 6));
            contentList.addItemDecoration(new GridSpacingDecoration(getContext()));
        }

        // Adapters are bound to their lists and listeners only once; the movie adapter starts with
        // setFocusable(true), which the focus moves above later switch off.
        if (null == primaryKindAdapter) {
            primaryKindAdapter = new KindAdapter2(leftKindList);
            leftKindList.setAdapter(primaryKindAdapter);
            primaryKindAdapter.addRvItemListener(primaryKindListener);
        }
        if (null == rightKindAdapter) {
            rightKindAdapter = new VodKindAdapter(getContext(), rightKindList);
            rightKindList.setAdapter(rightKindAdapter);
            rightKindAdapter.addRvItemListener(kindListener);
        }
        if (null == movieAdapter) {
            movieAdapter = new MovieAdapter2(contentList);
            contentList.setAdapter(movieAdapter);
            movieAdapter.addRvItemListener(movieListener);
            movieAdapter.setFocusable(true);
        }

        if (null != primaryKindAdapter && null != rightKindAdapter) {
            // Kinds are loaded only when either kind list is still empty, so returning with both
            // filled keeps the shown data. Any earlier MediaKindsTask is cleared and its Future
            // cancelled before a new one is submitted and stored in the manager.
            if (primaryKindAdapter.itemCount <= 0 || rightKindAdapter.itemCount <= 0) {
                // 載入所有分類
                Context context = getContext();
                VodDataManager.MediaKindsTask kindsTask = vodDataManager.mediaKindsTask;
                if (null != kindsTask) {
                    kindsTask.clear();
                    vodDataManager.mediaKindsTask = null;
                }
                Future<?> kindsFuture = vodDataManager.mediaKindsFuture;
                if (null != kindsFuture) {
                    kindsFuture.cancel(true);
                    vodDataManager.mediaKindsFuture = null;
                }
                vodDataManager.mediaKindsTask = new VodDataManager.MediaKindsTask(vodDataManager, context, handler);
                vodDataManager.mediaKindsFuture = TaskExecutor.getInstance().submit(vodDataManager.mediaKindsTask);
            }
        }
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MLog.d("p", "onActivityCreated");
    }

    @Override
    public final void onStart() {
        super.onStart();
        MLog.d("p", "onStart");
    }

    /**
     * onResume --> 依當前可獲取焦點的區域 (影片、右側分類或左側分類) 恢復焦點
     */
    @Override
    public final void onResume() {
        super.onResume();
        MLog.d("p", "onResume");
        // Focus goes back to the first pane found active, checked in the order grid, right kinds,
        // left kinds; in the grid case a recorded button wins over the movie list.
        if (ViewGroup.FOCUS_AFTER_DESCENDANTS == contentRoot.getDescendantFocusability()) {
            if (null != lastClickedButton) {
                // 從所點各按鈕頁面返回後，焦點指向該按鈕
                FocusHelper.setFocus(lastClickedButton, true, true);
            } else {// 影片列表有資料

                int count = null == movieAdapter ? 0 : movieAdapter.itemCount;
                if (count > 0) {
                    contentList.post(new ContentFocusTask(0, this));
                }
            }
        } else if (ViewGroup.FOCUS_AFTER_DESCENDANTS == rightKindRoot.getDescendantFocusability()) {
            int count = null == rightKindAdapter ? 0 : rightKindAdapter.itemCount;
            if (count > 0) {
                rightKindList.post(new DelayedFocusRunnable(1, this));
            }
        } else if (ViewGroup.FOCUS_AFTER_DESCENDANTS == leftKindRoot.getDescendantFocusability()) {
            int count = null == primaryKindAdapter ? 0 : primaryKindAdapter.itemCount;
            if (count > 0) {
                rightKindList.post(new KindListFocusTask(1, this));
            }
        }
        // Cleared on every resume, so the return-to-button rule applies only to the first resume
        // after a click.
        lastClickedButton = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        MLog.d("p", "onPause");
    }

    /**
     * 釋放物件
     */
    @Override
    public final void execDestroyHook() {
        super.execDestroyHook();
        MLog.d("p", "execExDestroy");
        // Removes this fragment from FragmentStack, cancels its VodDataManager work, then breaks
        // the references between listeners, adapters and this fragment.
        FragmentStack stack = FragmentStack.getInstance();
        stack.remove(this);

        vodDataManager.cancelInitKind();
        vodDataManager.cancelServerMovies();
        vodDataManager = null;

        if (null != clickListener) {
            clickListener.fragment = null;
            clickListener = null;
        }
        if (null != keyListener) {
            keyListener.fragment = null;
            keyListener = null;
        }

        // The kind adapters' view, inflater or context, and the back references in their click,
        // key and focus listeners are nulled before the adapters themselves.
        if (null != primaryKindAdapter) {
            primaryKindAdapter.recyclerView = null;
            primaryKindAdapter.inflater = null;
            if (null != primaryKindAdapter.clickListener) {
                primaryKindAdapter.clickListener.adapter = null;
                primaryKindAdapter.clickListener = null;
            }
            if (null != primaryKindAdapter.keyListener) {
                primaryKindAdapter.keyListener.adapter = null;
                primaryKindAdapter.keyListener = null;
            }
            if (null != primaryKindAdapter.focusListener) {
                primaryKindAdapter.focusListener.adapter = null;
                primaryKindAdapter.focusListener = null;
            }
            primaryKindAdapter = null;
        }
        if (null != rightKindAdapter) {
            rightKindAdapter.recyclerView = null;
            rightKindAdapter.mContext = null;
            if (null != rightKindAdapter.clickListener) {
                rightKindAdapter.clickListener.owner = null;
                rightKindAdapter.clickListener = null;
            }
            if (null != rightKindAdapter.keyListener) {
                rightKindAdapter.keyListener.owner = null;
                rightKindAdapter.keyListener = null;
            }
            if (null != rightKindAdapter.focusListener) {
                rightKindAdapter.focusListener.owner = null;
                rightKindAdapter.focusListener = null;
            }
            rightKindAdapter = null;
        }
        if (null != handler) {
            // Queued messages and callbacks are dropped and handler.fragment is nulled, so a
            // message still in flight finds no fragment.
            handler.removeCallbacksAndMessages(null);
            handler.fragment = null;
            handler = null;
        }
    }

    @Override
    public final void execStopHook() {
        super.execStopHook();
        MLog.d("p", "execExStop");
    }
}
