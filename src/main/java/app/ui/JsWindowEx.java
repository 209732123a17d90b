/*
 * Manages a paged episode picker, with a horizontal row of page labels and a vertical grid of play
 * URLs for the current movie. showPage copies one page slice of playList.playUrls into a fresh
 * adapter, records where the movie's current episode falls on that page, and sizes the grid to one
 * or two rows. highlightPage recolors the chosen page label. applyFocusState switches whether the
 * window's children may take focus and posts follow-up tasks to the two grids. playList and
 * currentMovie must be set before showPage does anything.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import com.vallarex.live.IndexRunnable;
import com.luckyhk.tv.R;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;

import app.dalretix.ActionRunnable;
import tasks.ScrollTask;
import detail.MovieDetailInfo;
import app.movies.JsPagesAdapter;
import app.movies.PlayUrlPresenter;

import java.util.ArrayList;
import java.util.List;

public final class JsWindowEx {

    public final ViewGroup root;
    public final HorizontalGridView pagesView;
    public final VerticalGridView itemsView;
    public final TextView titleView;

    public final JsPagesAdapter titlePresenter;
    public final PlayUrlPresenter itemPresenter;

    public VodMovie currentMovie;
    public TextView selectedPageView;
    public TextView selectedPageText;

    public MovieDetailInfo playList;
    public RelativeLayout.LayoutParams itemsLayoutParams;
    /**
     * Pixel sizes from dimension resources, truncated to int; showPage sizes the grid to one row
     * (itemHeight) or two (2 × itemHeight + itemOffset).
     */
    public final int itemHeight;
    public final int itemOffset;
    public int pageSize = 0;

    public int currentPage;
    public int selectedPosition;
    /**
     * Position within the shown page of the movie's current episode, or 0 when that episode is on
     * another page.
     */
    public int focusOffset = 0;

    public final int pageMarkColor;
    public final int pageTextColor;

    public int columns;

    /**
     * Resets the previously marked label to the normal color, then marks the child of pagesView at
     * newPage. An out-of-range index leaves nothing marked, while selectedPageView still points at
     * the old label.
     */
    public void highlightPage(int newPage) {
        ViewGroup container = pagesView;
        if (container == null) {
            return;
        }
        if (selectedPageView != null) {
            selectedPageView.setTextColor(pageTextColor);
        }
        if (newPage >= 0 && newPage < container.getChildCount()) {
            selectedPageView = ((TextView) container.getChildAt(newPage));
            selectedPageView.setTextColor(pageMarkColor);
        }
    }

    public void setWindowVisible(boolean visible) {
        if (root != null) {
            // GONE rather than INVISIBLE, so the hidden window takes no layout space.
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Inflates without a parent, so root is not attached to any view tree here; sizes and colors
     * are read once.
     */
    public JsWindowEx(Context context) {
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.js_window_ex_layout, null);
        pagesView = root.findViewById(R.id.js_window_ex_pages_rv);
        itemsView = root.findViewById(R.id.js_window_ex_items_rv);
        titleView = root.findViewById(R.id.js_window_ex_x_title_v);

        titlePresenter = new JsPagesAdapter();
        itemPresenter = new PlayUrlPresenter();

        Resources resources = context.getResources();
        itemHeight = (int) resources.getDimension(R.dimen.js_items_item_h);
        itemOffset = (int) resources.getDimension(R.dimen.js_items_item_offset);
        pageMarkColor = resources.getColor(R.color.js_pages_item_text_mark_color);
        pageTextColor = resources.getColor(R.color.js_pages_item_text_color);
    }

    public void applyFocusState(boolean focused, boolean isVisibility, boolean hasFocus) {
        // When unfocused, FOCUS_BLOCK_DESCENDANTS keeps focus off both grids and nothing is
        // posted; when focused, isVisibility and hasFocus each decide whether one task is posted.
        root.setDescendantFocusability(focused ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (focused) {
            if (isVisibility) {
                ScrollTask cTask = new ScrollTask(4, this);
                // Posted rather than run directly, so it runs later on the UI thread after the
                // current work finishes.
                itemsView.post(cTask);
            }
            if (hasFocus) {
                ActionRunnable pCtx = new ActionRunnable(6, this);
                pagesView.post(pCtx);
            }
        }
    }

    /**
     * Does nothing without data, or when the page is already current. pageSize and columns must be
     * set beforehand, and episodeCount must not exceed playUrls. With pageSize 50, page 2 shows
     * items 100 to 149, clipped to episodeCount.
     */
    public void showPage(int pageIndex) {
        if (playList == null || currentMovie == null) {
            return;
        }
        if (currentPage == pageIndex) {
            return;
        }
        // Set before the page is built, so a second call for the same page returns at the check
        // above.
        currentPage = pageIndex;

        int startIndex = pageIndex * pageSize;
        // With 120 episodes and pageSize 50, page 2 gets indexes 100 to 119, so list holds 20
        // items; a page past the end gives an empty list.
        int endIndex = Math.min(startIndex + pageSize, playList.episodeCount);

        ArrayList<VODPlayUrl> list = new ArrayList<>(pageSize);
        List<VODPlayUrl> items = playList.playUrls;
        for (int i = startIndex; i < endIndex; i++) {
            list.add(items.get(i));
        }

        // A new adapter pair replaces the grid's adapter for each page, so nothing from the
        // previous page remains; the column count is set first so the new items are laid out with
        // it.
        ArrayObjectAdapter objectAdapter = new ArrayObjectAdapter(itemPresenter);
        ItemBridgeAdapter adapterWrapper = new ItemBridgeAdapter(objectAdapter);
        itemsView.setNumColumns(columns);
        itemsView.setAdapter(adapterWrapper);
        objectAdapter.addAll(0, list);

        // position of the current episode on this page, or -1 if it lies elsewhere
        int n = currentMovie.playPos;
        boolean isValidInRange = n >= startIndex && n < endIndex;
        boolean shouldFocus = isValidInRange;
        // Falls back to 0 rather than -1, so focusOffset stays a non-negative index.
        focusOffset = shouldFocus ? n - startIndex : 0;
        // With a page starting at 100 and playPos 105, position is 5.
        int position = isValidInRange ? n - startIndex : -1;

        if (itemsView != null) {
            if (selectedPageText != null) {
                // A previously marked page text goes back to the normal page color.
                selectedPageText.setTextColor(pageTextColor);
            }
            // Posted, so it runs after this method returns, with the new adapter already in place;
            // it receives the episode position, or -1.
            itemsView.post(new IndexRunnable(this, position, 3));
        }

        // one row of items, or two rows when the page holds more than one row
        ViewGroup.LayoutParams cParams = itemsView.getLayoutParams();
        int size = list.size();

        // With columns 5, a page of 8 items needs two rows, while 5 or fewer need one; the height
        // is only reset when it is in the wrong band, which avoids needless relayouts from
        // setLayoutParams.
        if (size > columns) {
            if (cParams.height <= itemHeight) {
                cParams.height = (itemHeight * 2) + itemOffset;
                itemsView.setLayoutParams(cParams);
            }
        } else {
            if (cParams.height > itemHeight) {
                cParams.height = itemHeight;
                itemsView.setLayoutParams(cParams);
            }
        }
    }


}
