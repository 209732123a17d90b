/*
 * Posted when a left key leaves the movie grid's first column: unblocks the right kind root's
 * descendants first, then asks the right kind adapter to resume focus.
 */
package app.dalretix;

import android.view.ViewGroup;

public final class MovieFocusRunnable implements Runnable {

    public final VodMainFragment.MovieSelectListener listener;

    public MovieFocusRunnable(VodMainFragment.MovieSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.rightKindRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        listener.fragment.rightKindAdapter.resumeFocus();
    }
}
