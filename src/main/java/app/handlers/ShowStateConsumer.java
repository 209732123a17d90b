package app.handlers;

import com.models.vod.fragments.DalreTixMoviesPageEx;

public final class ShowStateConsumer implements io.reactivex.functions.Consumer {

    public final DalreTixMoviesPageEx fragment;
	public final int position;

    /**
     * The position is fixed at construction, not read from the current selection.
     */
    public ShowStateConsumer(DalreTixMoviesPageEx fragment, int position) {
        this.fragment = fragment;
		this.position = position;
    }

    @Override
    public final void accept(Object value) {
        // success is not checked. The item is removed for true and false alike.
        Boolean success = (Boolean) value;
        fragment.itemAdapter.removeItems(position, 1);
    }
}
