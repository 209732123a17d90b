/*
 * Selects item 0 of a VodKindAdapter, setting selectedIndex to 0 even when the list is empty. When
 * the list has items, it only highlights if the container blocks descendant focus, and otherwise
 * calls setSelection(0).
 */
package app.vod;

import android.view.ViewGroup;

public final class VodKindSelectionTask implements Runnable {

	public final VodKindAdapter owner;

	public final int position;

	public VodKindSelectionTask(VodKindAdapter vodKindAdapter) {
		this.owner = vodKindAdapter;
		this.position = 0;
	}

	@Override
	public final void run() {
		VodKindAdapter owner = this.owner;
		int position = this.position;
		owner.selectedIndex = position;
		if(owner.itemCount>0) {
			if(owner.container.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
				owner.applyFocusColor();
			} else {
				owner.setSelection(position);
			}
		}
	}
}
