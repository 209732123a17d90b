package app.vod;

import app.focus.FocusHelper;

/**
 * Focuses the given kind item again once it has been posted.
 */
public final class VodKindFocusRestoreTask implements Runnable {

	public final VodKindAdapter.VodKindViewHolder holder;

	public VodKindFocusRestoreTask(VodKindAdapter.VodKindViewHolder vodKindHolder) {
		this.holder = vodKindHolder;
	}

	@Override
	public final void run() {
		// Focuses the holder's label as it is when the task runs, even if it has been rebound to
		// another position since.
		FocusHelper.requestFocus(this.holder.label, true, true);
	}
}
