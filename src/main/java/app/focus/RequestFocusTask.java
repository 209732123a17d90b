package app.focus;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import j9.b_2;
import j9.d_2;
import j9.e_2;

public final class RequestFocusTask implements Runnable {

    public final e_2 selHolder;
    public final ChanAdapter owner;
    public final d_2 position;

    public RequestFocusTask(
        e_2 holderRef,
        ChanAdapter chanAdapter,
        d_2 position) {
        this.selHolder = holderRef;
        this.owner = chanAdapter;
        this.position = position;
    }

    @Override
    public void run() {
        var hr = selHolder;
        var ca = owner;
        var ph = position;
        b_2.f(hr, "$selMVHolder");
        b_2.f(ca, "this$0");
        b_2.f(ph, "$position");
        System.out.println("selMVHolder.requestFocus");
        // The index is read from ph.c when the task runs.
        BaseViewHolder holder = (BaseViewHolder) ca.recyclerView.E(ph.c);
        // Stored even when null, so the shared reference never keeps an older holder.
        hr.c = holder;
        // Unlike SelectHolderTask, this leaves the owner's selected position untouched.
        if (holder != null) {
            var holderItemView = holder.itemView;
            if (holderItemView != null) {
                holderItemView.requestFocus();
            }
        }
    }
}
