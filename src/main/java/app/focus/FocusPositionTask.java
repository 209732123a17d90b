/*
 * Runnable that looks up the view holder at a shared adapter position in the channel list. When
 * that row is currently bound, it gives the row's item view focus through ForeshowLoader.
 */
package app.focus;

import app.epg.ForeshowLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FocusPositionTask implements Runnable {

    public final Ref.IntRef position;
    public final ChannelAdapter owner;

    public FocusPositionTask(
        ChannelAdapter channelAdapter,
        Ref.IntRef position) {
        this.owner = channelAdapter;
        this.position = position;
    }

    @Override
    public void run() {
        var adapter = owner;
        var pos = position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(pos, "$position");
        // The index is read from pos.element when the task runs, not when it is built.
        var mvHolder = (BaseViewHolder) adapter.getRecyclerView().findViewHolderForAdapterPosition(pos.element);
        // Null when the row is not laid out, for example when it is scrolled off screen; the task
        // then does nothing.
        if (mvHolder != null) {
            ForeshowLoader.setViewFocus(mvHolder.itemView, true, true);
        }
    }
}
