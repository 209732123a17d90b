/*
 * One Runnable type for two posted focus moves, chosen by kind. target is cast to the type that
 * kind expects, so a mismatched pair throws ClassCastException when run.
 */
package app.dalretix;

import android.view.ViewGroup;

import app.handlers.MoviesKindFragment;
import app.movies.KindAdapter;

/**
 * Posted focus step that carries a position. kind 1 focuses a details episode once its row is
 * laid out; kind 2 moves from the second filter row to the year
 * row at the same position, or at the first item when the year row is shorter.
 */
public final class DeferredFocusTask implements Runnable {

    public final Object target;
    public final int position;
    public final int kind;

    public DeferredFocusTask(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 1 or 2 does nothing.
        switch (this.kind) {
            case 2: {
                MoviesKindFragment.SecondRowItemListener listener = (MoviesKindFragment.SecondRowItemListener) this.target;
                // The year row is opened to focus first, so setSelection can place focus in it.
                listener.fragment.row3Root.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                KindAdapter adapter = listener.fragment.row3Adapter;
                // A position past the end falls back to the first year item.
                int index = this.position >= adapter.getItemCount() ? 0 : this.position;
                // selectedIndex is stored as well, so the adapter remembers the year item.
                // Example: position 5 in a year row of 4 items gives index 0, while position 2
                // stays 2.
                adapter.selectedIndex = index;
                adapter.setSelection(index);
                break;
            }
            case 1: {
                // Details episodes: after scrolling, the stored position takes focus once its row
                // is laid out.
                app.movies.MovieContentAdapter adapter = (app.movies.MovieContentAdapter) this.target;
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                        adapter.recyclerView.findViewHolderForAdapterPosition(this.position);
                // The holder is null while that row is not laid out; focus and selectedPosition
                // are then left unchanged.
                if (holder != null) {
                    adapter.selectedPosition = this.position;
                    com.rendara.utils.Utils.changeViewFocus(holder.itemView, true, true);
                }
                break;
            }
            default:
                break;
        }
    }
}
