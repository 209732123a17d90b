/*
 * Runs one deferred focus move, picked by kind, after the creator posts it behind the pending
 * layout or data change. target is cast per kind to the object that owns the views, reached
 * through its fragment or page field. Some kinds only reselect an item; others reopen a list to
 * its children first or choose between a grid and a fallback button.
 */
package app.dalretix;

import android.view.ViewGroup;

import com.models.vod.fragments.VoiceResultPage;
import com.rendara.utils.Utils;

import app.handlers.MoviesKindFragment;
import app.handlers.SearchPageFragment;
import app.movies.KindAdapter;

/**
 * Posted focus step; kind picks the target type: 0 the CR details play button, 3 the category page's movie grid back at its
 * first item after a new list (selection only), 4 the first filter row (entered from the
 * favourites button), 5 the search results (entered from the key grid; the no-data button when
 * there are none), 6 the search key grid (entered from the results), 7 the voice result grid.
 */
public final class DeferredFocusTask5 implements Runnable {

    /**
     * Selects the switch case in run; unknown values do nothing.
     */
    public final int kind;
    /**
     * Its type must match what its kind casts to, or run throws ClassCastException.
     */
    public final Object target;

    public DeferredFocusTask5(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // CR details: focus stays on play after the overview is shown again.
                Utils.changeViewFocus(((VodDetailFragment.FocusListener) this.target).fragment.playButton, true, true);
                break;
            case 3:
                ((MoviesKindFragment) this.target).movieGrid.setSelectedPosition(0);
                break;
            case 4: {
                MoviesKindFragment fragment = ((MoviesKindFragment.FilterKeyListener) this.target).fragment;
                // Opens row1Root to its children before reselecting, so the selected filter item
                // can take focus.
                fragment.row1Root.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                KindAdapter adapter = fragment.row1Adapter;
                // Restores the adapter's own selectedIndex, so the row comes back on the filter
                // that was chosen before.
                adapter.setSelection(adapter.selectedIndex);
                break;
            }
            case 5: {
                SearchPageFragment page = ((SearchPageFragment.KeyboardItemListener) this.target).page;
                // Checks the live item count: 0 results send focus to noDataButton, any other
                // count to the grid.
                if (page.movieBridge.getItemCount() > 0) {
                    Utils.changeViewFocus(page.moviesGrid, true, true);
                } else {
                    Utils.changeViewFocus(page.noDataButton, true, true);
                }
                break;
            }
            case 6: {
                SearchPageFragment page = ((SearchPageFragment.MovieItemListener) this.target).page;
                page.inputListRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // Reselects the key stored in the adapter, so leaving and returning lands on the
                // same key.
                page.inputAdapter.setSelection(page.inputAdapter.selectedIndex);
                break;
            }
            case 7:
                Utils.changeViewFocus(((VoiceResultPage) this.target).gridView, true, true);
                break;
            case 8:
                // The CR entry password keypad opens on its first digit key.
                Utils.changeViewFocus(((app.dialog.MainEntryDialog) this.target).digit1View, true, true);
                break;
            default:
                break;
        }
    }
}
