/*
 * Runs after a posted scroll. If the item at position now has a view holder, it becomes
 * selectedIndex and its label gets focus; otherwise nothing happens and selectedIndex keeps its
 * old value.
 */
package app.vod;

import app.focus.FocusHelper;

public final class KindNameSelectionPostTask implements Runnable {

	public final KindNameAdapter owner;

	public final int position;

	public KindNameSelectionPostTask(KindNameAdapter vodKindAdapter, int p) {
		this.owner = vodKindAdapter;
		this.position = p;
	}

	@Override
	public final void run() {
		KindNameAdapter owner = this.owner;
		int position = this.position;
		KindNameAdapter.KindNameViewHolder holder = (KindNameAdapter.KindNameViewHolder) owner.recyclerView.findViewHolderForAdapterPosition(position);
		if(holder != null) {
			owner.selectedIndex = position;
			FocusHelper.requestFocus(holder.label, true, true);
		}
	}
}
