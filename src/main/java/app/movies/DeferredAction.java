/*
 * Runnable that does one of two delayed actions, chosen by mode. In mode 0 it gives focus to the
 * SearchInputAdapter item at adapter position value, but only if that item is bound. In any other
 * mode it casts target to a View and passes value to setVisibility.
 */
package app.movies;

import android.view.View;

import com.rendara.utils.Utils;

public final class DeferredAction implements Runnable {

    public final int mode;

    public final Object target;

    public final int value;

    public DeferredAction(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                SearchInputAdapter adapter = (SearchInputAdapter)target;
                // get the view-holder by position.
                SearchInputAdapter.SearchViewHolder holder = (SearchInputAdapter.SearchViewHolder)adapter
                        .recyclerView.findViewHolderForAdapterPosition(value);
                // need give focus.
                if(holder != null) {
                    Utils.changeViewFocus(holder.itemView, true, true);
                }
                break;
            // Here value must be a View visibility constant such as View.GONE, and target must be
            // a View.
            default:
                ((View)target).setVisibility(value);
                break;
        }
    }

}
