package app.dalretix;

import android.view.ViewGroup;

import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.rendara.utils.Utils;

import app.handlers.MoviesKindFragment;
import app.handlers.SearchPageFragment;

/**
 * Posted focus step; kind picks the target type: 4 the favourites/history grid, 5 the category
 * page's favourites button, 6 the search page's kind row (entered from the no-data button).
 */
public final class DeferredFocusTask2 implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredFocusTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                Utils.changeViewFocus(((DalreTixMoviesPageEx) this.target).gridView, true, true);
                break;
            case 5:
                Utils.changeViewFocus(((MoviesKindFragment) this.target).historyText, true, true);
                break;
            case 6: {
                SearchPageFragment page = ((SearchPageFragment.KeyNavListener) this.target).page;
                page.kindsRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                page.kindsGrid.setSelectedPosition(page.kindPresenter.kindOffset);
                Utils.changeViewFocus(page.kindsGrid, true, true);
                break;
            }
            default:
                break;
        }
    }
}
