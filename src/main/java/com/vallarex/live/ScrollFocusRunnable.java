/*
 * Holds one deferred scroll or focus step for the recommendation list, VOD detail and main pages,
 * movie filters, search input, live screen and password dialog. The constructor stores an action
 * code and a target. run() switches on the code and casts the target to the type that case
 * expects, so the two must match. Codes 0 to 6 have their own cases, and any other value goes to
 * the default, which expects a PasswordChangeDialog.
 */
package com.vallarex.live;

import com.rendara.utils.Utils;
import com.models.vod.fragments.DetailsPageEx;
import com.renbevia.live.LiveAct;

import app.dialog.PasswordChangeDialog;
import app.dalretix.DeferredFocusTask;
import app.dalretix.VodDetailFragment;
import app.dalretix.VodMainFragment;
import app.handlers.MoviesKindFragment;
import app.handlers.SearchPageFragment;
import app.focus.FocusHelper;
import app.movies.MovieContentAdapter;
import app.movies.SearchInputAdapter;
import app.vod.SourceTabAdapter;

/** Runs one of several deferred scroll and focus actions, chosen by {@code action}, on {@code target}. */
public final class ScrollFocusRunnable implements Runnable {


    public final int action;
    public final Object target;

    public ScrollFocusRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Scrolls the list to the adapter's stored selIndex without moving focus.
                RecomAdapter.scrollToSelection((RecomAdapter) target);
                break;
            }
            case 1: {
                VodDetailFragment.JuJiItemListener juJiItemListener = (VodDetailFragment.JuJiItemListener) target;
                // Children of the list root are allowed to take focus again before the stored tab
                // is reselected.
                juJiItemListener.fragment.upListRoot.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                SourceTabAdapter sourceTabAdapter = juJiItemListener.fragment.kindAdapter;
                sourceTabAdapter.setSelection(sourceTabAdapter.selectedIndex);
                break;
            }
            case 2: {
                VodMainFragment.KindSelectListener kindSelectListener = (VodMainFragment.KindSelectListener) target;
                kindSelectListener.fragment.contentRoot.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // The search button is focused first, then changeFocus is called on dalreTixButton
                // with different flags.
                FocusHelper.changeFocus(kindSelectListener.fragment.searchButton, true, true);
                FocusHelper.changeFocus(kindSelectListener.fragment.dalreTixButton, true, false);
                break;
            }
            case 3: {
                DetailsPageEx detailsPageEx = (DetailsPageEx) target;
                detailsPageEx.contentRoot.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                MovieContentAdapter movieContentAdapter = detailsPageEx.episodeAdapter;
                // Only an in-range selected position is acted on; otherwise nothing is focused.
                int selectedPosition = movieContentAdapter.selectedPosition;
                int count = movieContentAdapter.getItemCount();
                if (selectedPosition >= 0 && selectedPosition < count) {
                    MovieContentAdapter.MovieViewHolder viewHolder = (MovieContentAdapter.MovieViewHolder) movieContentAdapter.recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    // A holder that is not laid out means the item is off screen: the list scrolls
                    // to it, and a DeferredFocusTask for that position is posted to run after
                    // layout. A visible holder is focused directly.
                    if (viewHolder == null) {
                        movieContentAdapter.recyclerView.scrollToPosition(selectedPosition);
                        movieContentAdapter.recyclerView.post(new DeferredFocusTask(movieContentAdapter, selectedPosition, 1));
                    } else {
                        // Re-stores the same position, so the adapter's selection agrees with the
                        // focused view.
                        movieContentAdapter.selectedPosition = selectedPosition;
                        Utils.changeViewFocus(viewHolder.itemView, true, true);
                    }
                }
                break;
            }
            case 4: {
                MoviesKindFragment moviesKindFragment = ((MoviesKindFragment.MovieItemListener) target).fragment;
                moviesKindFragment.row3Root.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                app.movies.KindAdapter kindAdapter = moviesKindFragment.row3Adapter;
                kindAdapter.setSelection(kindAdapter.selectedIndex);
                break;
            }
            case 5: {
                SearchPageFragment.KeyNavListener keyNavListener = (SearchPageFragment.KeyNavListener) target;
                keyNavListener.page.inputListRoot.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                SearchInputAdapter searchInputAdapter = keyNavListener.page.inputAdapter;
                searchInputAdapter.setSelection(searchInputAdapter.selectedIndex);
                break;
            }
            case 6:
                // Delegates to LiveAct, which restores focus in its list.
                LiveAct.restoreListFocus((LiveAct) this.target);
                break;
            default:
                // Any code other than 0 to 6 lands here and focuses the first digit view.
                Utils.changeViewFocus(((PasswordChangeDialog) target).digit1View, true, true);
                break;
        }
    }

}
