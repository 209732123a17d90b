/*
 * Selects the first item of a KindNameAdapter (position is always 0). It sets selectedIndex, then
 * either paints the focus color when the container blocks descendant focus, or focuses the item.
 */
package app.vod;

import android.view.ViewGroup;

import app.focus.FocusHelper;

public final class KindNameSelectionTask implements Runnable {

	public final KindNameAdapter owner;

	public final int position;

	public KindNameSelectionTask(KindNameAdapter vodKindAdapter) {
		this.owner = vodKindAdapter;
		this.position = 0;
	}

	@Override
	public final void run() {
		KindNameAdapter owner = this.owner;
		int position = this.position;
		owner.selectedIndex = position;
		if(owner.itemCount>0) {
			if(owner.container.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
				owner.applyFocusColor();
			} else {
				if(position>=0&&position<owner.itemCount) {
					KindNameAdapter.KindNameViewHolder holder = (KindNameAdapter.KindNameViewHolder) owner.recyclerView.findViewHolderForAdapterPosition(position);
					// No holder means the item is not laid out yet. After scrollToPosition, the
					// focus attempt is posted so it runs once layout has created the view.
					if(holder == null) {
						owner.recyclerView.scrollToPosition(position);
						owner.recyclerView.post(new KindNameSelectionPostTask(owner, position));
					} else {
						owner.selectedIndex = position;
						FocusHelper.requestFocus(holder.label, true, true);
					}
				}
			}
		}
	}
}
