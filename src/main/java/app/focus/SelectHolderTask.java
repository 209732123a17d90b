package app.focus;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import j9.b_2;
import j9.e_2;

public final class SelectHolderTask implements Runnable {

    public final e_2 selHolder;
    public final KindAdapter owner;
    public final int position;

    public SelectHolderTask(
        e_2 holderRef,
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
        b_2.f(holderRef, "$selMVHolder");
        b_2.f(kindAdapter, "this$0");
        // The lookup happens when the task runs, so the holder reflects the list as it is at that
        // moment.
        var holder = (BaseViewHolder) kindAdapter.recyclerView.E(pos);
        // Stored even when null, so the shared reference is reset rather than left pointing at an
        // older holder.
        holderRef.c = holder;
        if (holder != null) {
            // selectedPosition changes only when a holder exists for pos.
            kindAdapter.selectedPosition = pos;
            var view = holder.itemView;
            if (view != null) {
                view.requestFocus();
            }
        }
    }
}
