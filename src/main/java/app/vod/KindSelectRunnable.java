/*
 * Resets a KindAdapter2 to its first item when run. If the parent blocks descendant focus, the
 * item at the old selectedIndex is repainted with textColor instead of receiving focus; otherwise
 * setSelection(0) moves focus there.
 */
package app.vod;

import android.view.ViewGroup;

public final class KindSelectRunnable implements Runnable {
    public final int position;
    public final KindAdapter2 owner;

    public KindSelectRunnable(KindAdapter2 owner) {
        this.owner = owner;
        position = 0;
    }

    @Override
    public void run() {
        int itemCount = owner.itemCount;
        if (itemCount > 0) {
            ViewGroup parent = owner.parent;
            if (parent.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                // Uses the previous selectedIndex, so this lookup must happen before selectedIndex
                // is overwritten below.
                KindAdapter2.KindViewHolder holder = (KindAdapter2.KindViewHolder) owner.recyclerView.findViewHolderForAdapterPosition(owner.selectedIndex);
                if (holder != null) {
                    int color = owner.textColor;
                    holder.textView.setTextColor(color);
                }
            } else {
                owner.setSelection(position);
            }
        }
        // selectedIndex becomes 0 even for an empty list or blocked focus; a retry that
        // setSelection posts sets it to 0 as well.
        owner.selectedIndex = position;
    }
}
