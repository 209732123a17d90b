/*
 * Posted by MovieListener when focus leaves the grid leftward; it reopens the right kind pane,
 * then restores focus in its list.
 */
package app.dalretix;

import android.view.ViewGroup;

public final class FocusMovieRunnable implements Runnable {
		public final DalreTixFragment.MovieListener owner;

		public FocusMovieRunnable(DalreTixFragment.MovieListener listener) {
			this.owner = listener;
		}

		@Override
		public final void run() {
			this.owner.fragment.kindRightRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			this.owner.fragment.kindRightAdapter.resumeFocus();
		}
	}
