/*
 * Runs on every scroll step, not only when scrolling stops, and recomputes the centre item each
 * time. dx and dy are not used.
 */
package app.recom;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.live.LiveAct;
import com.views.TimeShiftView;

/**
 * Scroll listener of the time-shift line: after each scroll the programme under the middle of the
 * TimeShiftView becomes its current position, and the marker is redrawn.
 */
public final class TimeScrollListener extends RecyclerView.OnScrollListener {

    public final LiveAct activity;

    public TimeScrollListener(LiveAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        TimeShiftView view = LiveAct.getTimeLayoutBinding(activity).timeShiftView;
        // Half the width is the centre x in the view's own coordinates. For a 1920 px view, x is
        // 960.
        view.curPosition = LiveAct.locateTimeItem(activity, view.getWidth() / 2, 0);
        view.invalidate();
    }
}
