/*
 * Holds the six views of the time-shift popup as final fields, set once from the subclass
 * constructor that looks them up. The superclass gets only the root, so the popup's views are
 * reached through these fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.views.TimeShiftView;

/**
 * The time-shift popup: channel name, loading and empty states, the programme time line and the
 * TimeShiftView drawn over it.
 */
public abstract
class TimeLayoutBinding extends ViewDataBinding {

    public final
    TextView chalNameText;

    public final
    View emptyView;

    public final
    View loadingView;

    public final
    View timeInfoLayout;

    public final
    RecyclerView timeListView;

    public final
    TimeShiftView timeShiftView;

    /**
     * The parameter order is the slot order LiveTimeLayoutBinding passes. Swapping two arguments
     * of the same type would still compile.
     */
    public TimeLayoutBinding(View view, TextView chalNameText, View emptyView, View loadingView,
                             View timeInfoLayout, RecyclerView timeListView, TimeShiftView timeShiftView
    ) {
        super(0, view, null);
        this.chalNameText = chalNameText;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.timeInfoLayout = timeInfoLayout;
        this.timeListView = timeListView;
        this.timeShiftView = timeShiftView;
    }
}
