/*
 * Runnable that finds the view holder at a shared position in the adapter's list, stores it into a
 * shared holder reference, and asks its item view for focus.
 */
package app.focus;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RequestFocusTask implements Runnable {

    public final Ref.ObjectRef<BaseViewHolder> selHolder;
    public final ChanAdapter owner;
    public final Ref.IntRef position;

    public RequestFocusTask(
        Ref.ObjectRef<BaseViewHolder> holderRef,
        ChanAdapter chanAdapter,
        Ref.IntRef position) {
        this.selHolder = holderRef;
        this.owner = chanAdapter;
        this.position = position;
    }

    @Override
    public void run() {
        var hr = selHolder;
        var ca = owner;
        var ph = position;
        // Each check throws NullPointerException, naming the captured variable, if that variable
        // is null.
        Intrinsics.checkNotNullParameter(hr, "$selMVHolder");
        Intrinsics.checkNotNullParameter(ca, "this$0");
        Intrinsics.checkNotNullParameter(ph, "$position");
        System.out.println("selMVHolder.requestFocus");
        // The index is read from ph.element when the task runs.
        BaseViewHolder holder = (BaseViewHolder) ca.getRecyclerView().findViewHolderForAdapterPosition(ph.element);
        // Written even when null, so the shared reference reflects the latest lookup rather than a
        // stale row.
        hr.element = holder;
        if (holder != null) {
            var holderItemView = holder.itemView;
            if (holderItemView != null) {
                holderItemView.requestFocus();
            }
        }
    }
}
