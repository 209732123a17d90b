/*
 * A single posted focus step for many screens: kind picks both the target's type and the move. It
 * covers details, favourites/history, category, search, live, catch-up, home and a floating text
 * view. Each case casts target to its own type, so callers must pair kind and target correctly.
 */
package app.dalretix;

import android.view.ViewGroup;

import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.rendara.utils.Utils;

import app.handlers.MoviesKindFragment;
import app.handlers.SearchPageFragment;

/**
 * Posted focus step; kind picks the target type: 0 the CR details episode grid, 4 the favourites/history grid, 5 the category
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
            case 0: {
                // CR details: Down from the source tabs enters the episode grid on its selected cell.
                VodDetailFragment fragment = ((VodDetailFragment.KindItemListener) this.target).fragment;
                // The grid root is opened to focus before the adapter reselects selectedIndex, so
                // the remembered episode receives focus.
                fragment.downListRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                fragment.juJiAdapter.setSelection(fragment.juJiAdapter.selectedIndex);
                break;
            }
            case 4:
                // Focus goes to the grid view itself, not to a particular cell.
                Utils.changeViewFocus(((DalreTixMoviesPageEx) this.target).gridView, true, true);
                break;
            case 5:
                // The favourites button is the fragment's historyText view.
                Utils.changeViewFocus(((MoviesKindFragment) this.target).historyText, true, true);
                break;
            case 6: {
                SearchPageFragment page = ((SearchPageFragment.KeyNavListener) this.target).page;
                // The kind row is opened to focus and its selected position set to
                // kindPresenter.kindOffset before focus moves, so the highlighted kind is the one
                // the presenter points at.
                page.kindsRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                page.kindsGrid.setSelectedPosition(page.kindPresenter.kindOffset);
                Utils.changeViewFocus(page.kindsGrid, true, true);
                break;
            }
            case 9: {
                // Live: Left from the EPG list returns to the channel list on its selected channel.
                app.focus.ChannelAdapter adapter = com.renbevia.live.LiveAct.getChalAdapter((com.renbevia.live.LiveAct) this.target);
                // Reselecting selectedIndex brings back the channel the list was on before focus
                // left it.
                adapter.setSelection(adapter.selectedIndex);
                break;
            }
            case 10:
                // Live (no playback): the time line takes focus.
                Utils.changeViewFocus(com.renbevia.live.LiveAct.getTimeLayoutBinding(
                        ((com.renbevia.live.LiveAct.MessageHandler) this.target).activity).timeListView, true, true);
                break;
            case 11:
                // Catch-up: new programmes arrived while the EPG list had focus; it keeps it.
                Utils.changeViewFocus(com.renbevia.playback.PlayBackAct.getEpgListV(
                        ((com.renbevia.playback.PlayBackAct.EpgConsumer) this.target).activity), true, true);
                break;
            case 12: {
                // Once attached, the floating text starts its wave animation.
                com.melmeria.views.FloatingTextView view = (com.melmeria.views.FloatingTextView) this.target;
                // invalidate() asks for a redraw after the flag is set, so the change shows on the
                // next frame.
                view.animating = true;
                view.invalidate();
                break;
            }
            case 7:
                // Home: focus returns to the user entry once the user panel is hidden.
                com.renbevia.MainActivity.focusUserView((com.renbevia.MainActivity) this.target);
                break;
            // Unknown kinds, including 1 to 3 and 8, do nothing.
            default:
                break;
        }
    }
}
