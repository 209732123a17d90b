/*
 * Posted hand-off of focus from the right-hand list into the favourites/history grid of
 * DalreTixFragment.
 */
package app.dalretix;

import android.view.ViewGroup;

/**
 * Posted after Right from the favourites/history right list: the grid takes focus on its first
 * movie, with its focus border shown again.
 */
public final class ContentFocusRunnable implements Runnable {
    public final DalreTixFragment.KindRightListener owner;

    public ContentFocusRunnable(DalreTixFragment.KindRightListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        DalreTixFragment fragment = this.owner.fragment;
        // When the listener has no fragment, nothing is focused.
        if (fragment == null) return;
        // The root must let its children take focus before setSelection can move focus into the
        // grid.
        fragment.contentRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        fragment.movieAdapter.setFocusBorderVisibility(true);
        fragment.movieAdapter.setSelection(0);
    }
}
