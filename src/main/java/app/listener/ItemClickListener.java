package app.listener;

import android.view.View;

/**
 * Callbacks for item events in a list view.
 */
public interface ItemClickListener {

    /**
     * Called when an item in the list has been clicked.
     * @param selview  the clicked view.
     * @param position The position of the view in the list.
     */
    void onItemClick(View selview, int position);

    /**
     * Unlike onItemClick, these two get no view, only integer ids and positions.
     */
    void onPositionChanged(int id, int position);

    void onPositionSelected(int position);
}
