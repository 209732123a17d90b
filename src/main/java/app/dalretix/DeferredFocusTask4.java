/*
 * Runs one deferred focus move, picked by kind, after the creator posts it so it lands once layout
 * or loading has finished. Each kind casts target to its own type and reaches the view through
 * that object's fragment or page. Some kinds only move the selection; others also reopen a
 * container to its children and give focus to a view.
 */
package app.dalretix;

import android.view.ViewGroup;

import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.rendara.utils.Utils;

import app.handlers.MoviesKindFragment;
import app.handlers.SearchPageFragment;

/**
 * Posted focus step; kind picks the target type: 0 the CR details play button, 3 the favourites/history page after a load (the
 * grid, or the clear button when the list is empty), 4 the category page's movie grid, 5 the search
 * page's kind row after the kinds are loaded (selection only), 6 the search page's kind row
 * (entered from the delete button).
 */
public final class DeferredFocusTask4 implements Runnable {

    /**
     * Selects the switch case in run; any other value leaves focus untouched.
     */
    public final int kind;
    /**
     * Must be of the type its kind casts to, or run throws ClassCastException.
     */
    public final Object target;

    public DeferredFocusTask4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // CR details: the play button takes focus once the details are shown.
                Utils.changeViewFocus(((VodDetailFragment.MessageHandler) this.target).fragment.playButton, true, true);
                break;
            case 3: {
                DalreTixMoviesPageEx page = (DalreTixMoviesPageEx) this.target;
                // Decides from the adapter's current size: with 12 items the grid takes focus,
                // with 0 it is the clear button, so focus never lands on an empty grid.
                if (page.itemAdapter.size() > 0) {
                    Utils.changeViewFocus(page.gridView, true, true);
                } else {
                    Utils.changeViewFocus(page.clearButton, true, true);
                }
                break;
            }
            case 4:
                Utils.changeViewFocus(((MoviesKindFragment.FilterKeyListener) this.target).fragment.movieGrid, true, true);
                break;
            case 5: {
                SearchPageFragment page = (SearchPageFragment) this.target;
                // Only the selected position moves, to kindOffset; focus stays where it was. Kind
                // 6 below is the one that also moves focus.
                page.kindsGrid.setSelectedPosition(page.kindPresenter.kindOffset);
                break;
            }
            case 6: {
                SearchPageFragment page = ((SearchPageFragment.KeyNavListener) this.target).page;
                // The root must let its children take focus before kindsGrid is asked to,
                // otherwise the request may stay with the root.
                page.kindsRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // Selecting kindOffset before the focus call makes the grid come up on that kind
                // rather than on its last selection.
                page.kindsGrid.setSelectedPosition(page.kindPresenter.kindOffset);
                Utils.changeViewFocus(page.kindsGrid, true, true);
                break;
            }
            case 9:
                // The CR entry menu opens on its password-change item.
                Utils.changeViewFocus(((app.dialog.EntryDialog) this.target).changePsView, true, true);
                break;
            case 7:
                // Subtitle position page: the page view takes focus on resume.
                Utils.changeViewFocus(((app.subtitle.ui.SubtitlePositionPage) this.target).pageView, true, true);
                break;
            case 8:
                // Home: the opened user panel focuses its pay entry.
                com.renbevia.MainActivity.focusPayView((com.renbevia.MainActivity) this.target);
                break;
            default:
                break;
        }
    }
}
