/*
 * Retry step posted after a scroll. If the holder for the position is now laid out, it records
 * selectedPosition and focuses that row's text view. Otherwise it does nothing.
 */
package app.vod;

import app.focus.FocusHelper;

public final class KindDeferredSelect implements Runnable {
    public final KindAdapter owner;

    public final int position;

    public KindDeferredSelect(KindAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public final void run() {
        KindAdapter.KindViewHolder holder = (KindAdapter.KindViewHolder)owner.recyclerView.findViewHolderForAdapterPosition(this.position);
        if (holder != null) {
            owner.selectedPosition = position;
            FocusHelper.applyFocus(holder.textView, true, true);
        }

    }
}
