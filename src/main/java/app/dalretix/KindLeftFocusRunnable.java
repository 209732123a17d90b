/*
 * Gives focus back to the left kind list of the favourites/history fragment on its selected row.
 * It reaches the fragment through the right list's listener, reopens the list's root to its
 * children and focuses the text of that row's view holder.
 */
package app.dalretix;

import android.view.ViewGroup;

import app.focus.FocusHelper;
import app.vod.KindAdapter;

/**
 * Posted after Left from the favourites/history right list: focus returns to the left list, on
 * its selected kind.
 */
public final class KindLeftFocusRunnable implements Runnable {
    public final DalreTixFragment.KindRightListener owner;

    public KindLeftFocusRunnable(DalreTixFragment.KindRightListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        DalreTixFragment fragment = this.owner.fragment;
        // The fragment may have been cleared; then nothing happens.
        if (fragment == null) return;
        // Opens the root to its children first, so the row's text view can take focus.
        fragment.kindLeftRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        KindAdapter adapter = fragment.kindLeftAdapter;
        // findViewHolderForAdapterPosition returns null when that row is not laid out (for example
        // scrolled out of view); focus then stays where it is.
        KindAdapter.KindViewHolder holder = (KindAdapter.KindViewHolder) adapter.recyclerView
                .findViewHolderForAdapterPosition(adapter.selectedPosition);
        if (holder != null) {
            FocusHelper.applyFocus(holder.textView, true, true);
        }
    }
}
