package app.vod;

import app.focus.FocusHelper;

/**
 * Focuses the given kind name item again once it has been posted.
 */
public final class KindNameFocusRestoreTask implements Runnable {

	public final KindNameAdapter.KindNameViewHolder holder;

	public KindNameFocusRestoreTask(KindNameAdapter.KindNameViewHolder vodKindHolder) {
		this.holder = vodKindHolder;
	}

	@Override
	public final void run() {
		// Focuses whatever the holder's label shows when the task runs, even if it was rebound
		// after posting.
		FocusHelper.requestFocus(this.holder.label, true, true);
	}
}
