/*
 * Clamps the owner's selectedPosition into 0..itemCount-1, then moves the selection there unless
 * the owner's parent blocks descendant focus. Example: with 5 items, 7 becomes 4 and -2 becomes 0.
 * With 0 items, a position of 0 becomes -1, and the itemCount check at the end skips the
 * selection.
 */
package app.vod;

import android.view.ViewGroup;

import com.rendara.utils.MLog;

public final class DataRefreshTask implements Runnable {

	public final MovieGridAdapter owner;

	public DataRefreshTask(MovieGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int ZERO_INDEX = MovieGridAdapter.ZERO_INDEX;
		MovieGridAdapter movieDsAdapter = this.owner;
		MLog.d("g", "loadDatas " + movieDsAdapter.selectedPosition);
		// Keep the selection inside the list
		if(movieDsAdapter.selectedPosition < 0) {
			movieDsAdapter.selectedPosition = 0;
		} else {
			int count = movieDsAdapter.itemCount;
			if(movieDsAdapter.selectedPosition >= count) {
				movieDsAdapter.selectedPosition = count - 1;
			}
		}
		if(owner.itemCount>0 && owner.parent.getDescendantFocusability() != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
			owner.setSelection(owner.selectedPosition);
		}
	}
}
