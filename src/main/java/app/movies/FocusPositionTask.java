/*
 * Runnable posted by KindAdapter.setSelection that looks up the view holder at the stored position
 * when it runs and gives that item focus; nothing happens while the position still has no bound
 * holder.
 */
package app.movies;

import com.rendara.utils.Utils;

public final class FocusPositionTask implements Runnable {

    public final KindAdapter adapter;

    public final int position;

    public FocusPositionTask(KindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        // get the view-holder by position.
        KindAdapter.KindViewHolder holder = (KindAdapter.KindViewHolder)adapter
                .recyclerView.findViewHolderForAdapterPosition(position);
        // need give focus.
        if(holder != null) {
            Utils.changeViewFocus(holder.itemView, true, true);
        }
    }

}
