/*
 * Runs one deferred focus move, picked by kind, on a view of the screen that target belongs to.
 * The creator builds it with a kind and a matching target, then posts it so the move happens after
 * the current key or layout pass. run reads the target's fragment, page or activity, then either
 * hands focus straight to a view or reopens a list to its children and reselects an item.
 */
package app.dalretix;

import android.view.ViewGroup;

import com.rendara.utils.Utils;

import app.handlers.MoviesKindFragment;
import app.handlers.SearchPageFragment;

/**
 * Posted focus step; kind picks the target type: 0 the CR details episode button, 2 the category page's movie grid (entered from
 * the year row), 3 the search page's key grid (entered from the buttons above it, at its first key).
 */
public final class DeferredFocusTask3 implements Runnable {

    /**
     * Selects the switch case in run; a kind with no case makes run do nothing.
     */
    public final int kind;
    /**
     * Its runtime type must match the kind (for example a KindNavListener for 3), or the cast in
     * run throws ClassCastException.
     */
    public final Object target;

    public DeferredFocusTask3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // CR details: Up from the source tabs returns to the episode button.
                Utils.changeViewFocus(((VodDetailFragment.KindItemListener) this.target).fragment.jiJuButton, true, true);
                break;
            case 2:
                Utils.changeViewFocus(((MoviesKindFragment.YearItemListener) this.target).fragment.movieGrid, true, true);
                break;
            case 3: {
                SearchPageFragment page = ((SearchPageFragment.KeyNavListener) this.target).page;
                // FOCUS_AFTER_DESCENDANTS lets the key grid's children take focus again; the root
                // itself takes it only if none of them can.
                page.inputListRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // The stored index is reset before setSelection, so the adapter's record and the
                // selected key both point at the first key.
                page.inputAdapter.selectedIndex = 0;
                page.inputAdapter.setSelection(0);
                break;
            }
            case 6: {
                // Live: Left from the channel list returns to the kind list on its selected kind.
                app.focus.KindAdapter adapter = com.renbevia.live.LiveAct.getKindAdapter((com.renbevia.live.LiveAct) this.target);
                // Reselects the stored position rather than a fixed one, so the kind the user left
                // is the one that gets focus back.
                adapter.setSelection(adapter.selectedPosition);
                break;
            }
            case 7:
                // Live (during playback): the time line takes focus.
                Utils.changeViewFocus(com.renbevia.live.LiveAct.getTimeLayoutBinding(
                        ((com.renbevia.live.LiveAct.MessageHandler) this.target).activity).timeListView, true, true);
                break;
            case 5:
                // Home: the live entry takes the first focus after layout.
                com.renbevia.MainActivity.focusLiveView((com.renbevia.MainActivity) this.target);
                break;
            default:
                break;
        }
    }
}
