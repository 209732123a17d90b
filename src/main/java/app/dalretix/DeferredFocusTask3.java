package app.dalretix;

import android.view.ViewGroup;

import com.rendara.utils.Utils;

import app.handlers.MoviesKindFragment;
import app.handlers.SearchPageFragment;

/**
 * Posted focus step; kind picks the target type: 2 the category page's movie grid (entered from
 * the year row), 3 the search page's key grid (entered from the buttons above it, at its first key).
 */
public final class DeferredFocusTask3 implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredFocusTask3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                Utils.changeViewFocus(((MoviesKindFragment.YearItemListener) this.target).fragment.movieGrid, true, true);
                break;
            case 3: {
                SearchPageFragment page = ((SearchPageFragment.KeyNavListener) this.target).page;
                page.inputListRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                page.inputAdapter.selectedIndex = 0;
                page.inputAdapter.setSelection(0);
                break;
            }
            default:
                break;
        }
    }
}
