/*
 * Runs one of several deferred focus or selection restorations, chosen by actionId, against a
 * target whose type depends on that id. A caller builds it with an id and a target and posts it to
 * a view or handler, so the work runs after the current key event or layout pass. The target is
 * cast inside run(), so an id paired with a target of the wrong type throws ClassCastException
 * there.
 */
package app.dalretix;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseGridView;

import app.dialog.PayDialog;
import app.ui.JsWindowEx;
import app.movies.DetailsAdapter;
import app.movies.ItemActionRunnable;
import app.handlers.SearchPageFragment;

import com.vallarex.live.DelayedFocusRunnable;
import com.rendara.utils.Utils;
import com.models.belvidor.newvod.MainActivity;
import com.models.vod.fragments.DetailsPageEx;
import com.models.vod.fragments.HomePage;
import com.models.vod.fragments.VoiceResultPage;
import com.renbevia.crlive.CRLiveAct;
import com.renbevia.live.LiveAct;
import com.renbevia.playback.PlayBackAct;

public final class ActionRunnable implements Runnable {
	public final int actionId;
	public final Object target;

	public ActionRunnable(int actionId, Object target) {
		this.actionId = actionId;
		this.target = target;
	}

	@Override
	public final void run() {
		// Ids 0 to 9 map to fixed cases; any other id falls to the default and expects a PayDialog
		// target.
		switch (this.actionId) {
		case 0:
			((VodMainFragment) this.target).movieAdapter.setSelection(((VodMainFragment) this.target).movieAdapter.selectedIndex);
			break;
		case 1:
			// Hides the start view, then clears the activity's reference to it.
			MainActivity.getStartV(((MainActivity.MainHandler) this.target).activity).setVisibility(View.GONE);
			MainActivity.setStartV(((MainActivity.MainHandler) this.target).activity, null);
			break;
		case 2: {
			DetailsAdapter optionsAdapter = ((DetailsPageEx.PlayerKeyListener) this.target).page.optionsAdapter;
			optionsAdapter.scrollAndFocus(optionsAdapter.selectedPosition, false);
			optionsAdapter = ((DetailsPageEx.PlayerKeyListener) this.target).page.optionsAdapter;
			int pos = optionsAdapter.selectedPosition;
			// The adapter is read again after scrollAndFocus, and the position is applied only
			// when a RecyclerView is attached and pos lies in [0, itemCount); for example pos 3
			// with 3 items is skipped.
			if (optionsAdapter.recyclerView != null && pos >= 0 && pos < optionsAdapter.getItemCount()) {
				optionsAdapter.focusedPosition = pos;
				optionsAdapter.recyclerView.scrollToPosition(pos);
				// Posting the item action to the RecyclerView lets it run after the scroll has
				// been laid out.
				optionsAdapter.recyclerView.post(new ItemActionRunnable(optionsAdapter, pos, 0));
			}
			((DetailsPageEx.PlayerKeyListener) this.target).page.optionsRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			break;
		}
		case 3:
			Utils.changeViewFocus(((HomePage) this.target).focusedView, true, true);
			break;
		case 4:
			// With search results the grid gets focus through a posted DelayedFocusRunnable with
			// id 5; with no results, focus goes straight to the no-data button.
			if (((SearchPageFragment.KindItemListener) this.target).page.movieBridge.getItemCount() > 0) {
				((SearchPageFragment.KindItemListener) this.target).page.moviesGrid.post(new DelayedFocusRunnable(5, (SearchPageFragment.KindItemListener) this.target));
			}
			else {
				Utils.changeViewFocus(((SearchPageFragment.KindItemListener) this.target).page.noDataButton, true, true);
			}
			break;
		case 5:
			Utils.changeViewFocus(((VoiceResultPage) this.target).gridView, true, true);
			break;
		case 6: {
			JsWindowEx controller = (JsWindowEx) this.target;
			int selectedPosition = controller.selectedPosition;
			BaseGridView gridView = controller.pagesView;
			// The selection is set before focus is requested so that focus lands on the
			// controller's selectedPosition.
			gridView.setSelectedPosition(selectedPosition);
			Utils.changeViewFocus(gridView, true, true);
			break;
		}
		case 7:
			CRLiveAct.restoreListSelection((CRLiveAct) this.target);
			break;
		case 8:
			LiveAct.restoreListFocus((LiveAct) this.target);
			break;
		case 9:
			PlayBackAct.selectFirstWeek((PlayBackAct) this.target);
			break;
		default:
			Utils.changeViewFocus(((PayDialog) this.target).num1Text, true, true);
			break;
		}
	}
}
