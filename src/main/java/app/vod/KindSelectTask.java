/*
 * Selects the first kind row when run; position is fixed at 0. With no items, only the final index
 * write happens. If the list's parent blocks descendant focus, it just resets the current row's
 * text to deafultTextColor. Otherwise it focuses row 0 directly, or, when that row is not laid
 * out, scrolls to it and posts a KindDeferredSelect to retry.
 */
package app.vod;

import android.view.ViewGroup;

import app.focus.FocusHelper;

public final class KindSelectTask implements Runnable {
    public final KindAdapter owner;

    public final int position;

    public KindSelectTask(KindAdapter owner) {
        this.owner = owner;
        this.position = 0;

    }

    @Override
    public final void run() {
        if (owner.itemCount > 0) {
            if (owner.parent.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                KindAdapter.KindViewHolder selectedHolder = (KindAdapter.KindViewHolder) owner.recyclerView.findViewHolderForAdapterPosition(owner.selectedPosition);
                if (selectedHolder != null) {
                    selectedHolder.textView.setTextColor(owner.deafultTextColor);
                }
            } else if (position >= 0 && position < owner.itemCount) {
                KindAdapter.KindViewHolder holder = (KindAdapter.KindViewHolder) owner.recyclerView.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    owner.recyclerView.scrollToPosition(position);
                    owner.recyclerView.post(new KindDeferredSelect(owner, position));
                } else {
                    owner.selectedPosition = position;
                    FocusHelper.applyFocus(holder.textView, true, true);
                }
            }
        }

        // This runs on every path, so selectedPosition ends at 0 even when no row was focused.
        owner.selectedPosition = position;
    }
}
