/*
 * Posted by KindLeftListener when focus moves right; it restores focus in the right kind list,
 * then reopens that pane to child focus.
 */
package app.dalretix;

import android.view.ViewGroup;

public final class FocusKindRunnable implements Runnable {
		public final DalreTixFragment.KindLeftListener owner;

		public FocusKindRunnable(DalreTixFragment.KindLeftListener listener) {
			this.owner = listener;
		}

		@Override
		public final void run() {
			this.owner.fragment.kindRightAdapter.resumeFocus();
			this.owner.fragment.kindRightRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}
	}
