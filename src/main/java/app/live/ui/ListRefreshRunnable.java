/*
 * Reads the shared ForeshowLoader state when it runs, not when it is built, so it must run after
 * pageIndex, currentPage and currentWeek are updated. It changes views, so it runs on the main
 * thread.
 */
package app.live.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.live.LiveAct;

import app.epg.ForeshowLoader;
import app.focus.ChannelAdapter;
import app.focus.KindAdapter;

/**
 * Rebuilds the open channel popup after the favourites kind changed: the channel column gets the
 * kind's channels again, and focus goes to the channel at currentWeek, or to the kind column when
 * the kind is now empty.
 */
public final class ListRefreshRunnable implements Runnable {

    public final LinearLayout chalLayout;
    public final ChannelAdapter chalAdapter;
    public final LinearLayout kindLayout;
    public final KindAdapter kindAdapter;
    public final RecyclerView kindListView;

    public ListRefreshRunnable(LinearLayout chalLayout, ChannelAdapter chalAdapter, LinearLayout kindLayout,
                               KindAdapter kindAdapter, RecyclerView kindListView) {
        this.chalLayout = chalLayout;
        this.chalAdapter = chalAdapter;
        this.kindLayout = kindLayout;
        this.kindAdapter = kindAdapter;
        this.kindListView = kindListView;
    }

    @Override
    public final void run() {
        // The list comes from chalCache under the name of the kind at pageIndex, and a name
        // missing from the cache gives null.
        chalAdapter.setList(ForeshowLoader.chalCache
            .getOrDefault(ForeshowLoader.kinds.get(ForeshowLoader.pageIndex).getName(), null));
        // currentPage is taken as the channel count of that kind. Above 0, the channel column gets
        // focus and the row at currentWeek is selected; at 0, the kind column does.
        if (ForeshowLoader.currentPage > 0) {
            LiveAct.switchFocus(kindLayout, chalLayout);
            chalAdapter.setSelection(ForeshowLoader.currentWeek);
        } else {
            LiveAct.switchFocus(chalLayout, kindLayout);
            // The kind row is scrolled into view before it is selected.
            kindListView.scrollToPosition(ForeshowLoader.pageIndex);
            kindAdapter.setSelection(ForeshowLoader.pageIndex);
        }
    }
}
