/*
 * Selects the first item of a MovieAdapter2 when run: selectedIndex becomes 0 first, then focus
 * moves there only if items exist and the parent doesn't block descendant focus.
 */
package app.vod;

import android.view.ViewGroup;

public final class EpisodeSelectRunnable implements Runnable {
    public final int position;
    public final MovieAdapter2 owner;

    public EpisodeSelectRunnable(MovieAdapter2 owner) {
        this.owner = owner;
        position = 0;
    }

    @Override
    public void run() {
        owner.selectedIndex = position;
        if (owner.itemCount > 0 && owner.parent.getDescendantFocusability() != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
            owner.setSelection(position);
        }
    }
}
