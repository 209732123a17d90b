/*
 * Holds one deferred focus step for the VOD, search, subtitle, live and dialog screens. The
 * constructor stores an action code and a target. run() switches on the code, casts the target to
 * the type that case needs and moves focus or selection there, so code and target type must be
 * paired correctly. Codes 0 to 10 have their own cases, and any other value is handled by the
 * default, which expects a LoginTipsDialog.
 */
package com.vallarex.live;

import com.rendara.utils.Utils;
import com.models.vod.fragments.DetailsPageEx;
import com.renbevia.crlive.CRLiveAct;

import app.dialog.LoginTipsDialog;
import app.dalretix.VodDetailFragment;
import app.dalretix.VodMainFragment;
import app.handlers.MoviesKindFragment;
import app.handlers.SearchPageFragment;
import app.subtitle.ui.SubtitleOptionPage;
import language.LanguageUtils;
import app.vod.SourceTabAdapter;

/** Runs one of several deferred focus actions, chosen by {@code action}, on {@code target}. */
public final class FocusRunnable implements Runnable {

    public final int action;
    public final Object target;

    public FocusRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((FavAdapter) target).scrollToSelIndex();
                break;
            case 1: {
                VodDetailFragment.KeyListener outer = (VodDetailFragment.KeyListener) target;
                // The list root's descendant focusability is set to FOCUS_AFTER_DESCENDANTS before
                // selecting, so its children can take focus when setSelection runs.
                outer.fragment.upListRoot.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                SourceTabAdapter sourceTabAdapter = outer.fragment.kindAdapter;
                // Reselects the stored index, restoring the tab that was active before the
                // deferral.
                sourceTabAdapter.setSelection(sourceTabAdapter.selectedIndex);
                break;
            }
            case 2: {
                VodMainFragment.KeyNavListener keyNavListener = (VodMainFragment.KeyNavListener) target;
                keyNavListener.fragment.rightKindRoot.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                keyNavListener.fragment.rightKindAdapter.resumeFocus();
                break;
            }
            case 3: {
                DetailsPageEx detailsPageEx = (DetailsPageEx) target;
                // FOCUS_BEFORE_DESCENDANTS lets the top bar itself take focus before its children;
                // focus is then moved to the resolution button.
                detailsPageEx.topBar.setDescendantFocusability(android.view.ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                LanguageUtils.changeFocus(detailsPageEx.resolutionButton, true, true);
                break;
            }
            case 4: {
                DetailsPageEx detailsPageEx = ((DetailsPageEx.PlayerHandler) target).page;
                LanguageUtils.changeFocus(detailsPageEx.qpButton, true, true);
                break;
            }
            case 5: {
                MoviesKindFragment.FilterKeyListener filterKeyListener = (MoviesKindFragment.FilterKeyListener) target;
                filterKeyListener.fragment.row3Root.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                app.movies.KindAdapter kindAdapter = filterKeyListener.fragment.row3Adapter;
                // Both the stored index and the selection are reset to the first item, so in this
                // case the row starts from position 0.
                kindAdapter.selectedIndex = 0;
                kindAdapter.setSelection(0);
                break;
            }
            case 6: {
                SearchPageFragment.KindItemListener kindItemListener = (SearchPageFragment.KindItemListener) target;
                Utils.changeViewFocus(kindItemListener.page.deleteView, true, true);
                break;
            }
            case 7: {
                SearchPageFragment.MovieItemListener movieItemListener = (SearchPageFragment.MovieItemListener) target;
                Utils.changeViewFocus(movieItemListener.page.kindsGrid, true, true);
                break;
            }
            case 8: {
                SubtitleOptionPage subtitleOptionPage = (SubtitleOptionPage) target;
                // selectedIndex must be a valid index into itemViews, otherwise the array access
                // throws.
                subtitleOptionPage.itemViews[subtitleOptionPage.selectedIndex].requestFocus();
                break;
            }
            case 9:
                CRLiveAct.selectKindPosition((CRLiveAct) target);
                break;
            case 10:
                ((app.focus.KindAdapter) target).setSelection(((app.focus.KindAdapter) target).selectedPosition);
                break;
            default:
                // Any code other than 0 to 10 lands here.
                Utils.changeViewFocus(((LoginTipsDialog) target).confirmButton, true, true);
                break;
        }
    }
}
