package app.focus;

import app.epg.ForeshowLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import j9.b_2;
import j9.d_2;

public final class FocusPositionTask implements Runnable {

    public final d_2 position;
    public final ChannelAdapter owner;

    public FocusPositionTask(
        ChannelAdapter channelAdapter,
        d_2 position) {
        this.owner = channelAdapter;
        this.position = position;
    }

    @Override
    public void run() {
        // The holder can be null; then nothing is focused, and the holder is still passed on with
        // its message either way.
        var adapter = owner;
        var pos = position;
        b_2.f(adapter, "this$0");
        b_2.f(pos, "$position");
        // The index is read from pos.c when the task runs, not when it is built.
        var mvHolder = (BaseViewHolder) adapter.recyclerView.E(pos.c);
        if (mvHolder != null) {
            ForeshowLoader.focusView(mvHolder.itemView, true, true);
        }
        b_2.j(mvHolder, "setSelection selMVHolder=");
    }
}
