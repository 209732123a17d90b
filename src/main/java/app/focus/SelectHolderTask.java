/*
 * Runnable that, for a fixed position, fetches the view holder from the kind adapter's list,
 * publishes it through a shared reference, and focuses its row.
 */
package app.focus;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SelectHolderTask implements Runnable {

    public final Ref.ObjectRef<BaseViewHolder> selHolder;
    public final KindAdapter owner;
    public final int position;

    public SelectHolderTask(
        Ref.ObjectRef<BaseViewHolder> holderRef,
        KindAdapter kindAdapter, int position) {
        this.selHolder = holderRef;
        this.owner = kindAdapter;
        this.position = position;
    }

    @Override
    public void run() {
        var holderRef = selHolder;
        var kindAdapter = owner;
        int pos = position;
        Intrinsics.checkNotNullParameter(holderRef, "$selMVHolder");
        Intrinsics.checkNotNullParameter(kindAdapter, "this$0");
        var holder = (BaseViewHolder) kindAdapter.getRecyclerView().findViewHolderForAdapterPosition(pos);
        holderRef.element = holder;
        // The adapter's selected position changes only when the row is bound; a missing holder
        // leaves the selection as it was but still nulls the shared reference.
        if (holder != null) {
            kindAdapter.selectedPosition = pos;
            var view = holder.itemView;
            if (view != null) {
                view.requestFocus();
            }
        }
    }
}
