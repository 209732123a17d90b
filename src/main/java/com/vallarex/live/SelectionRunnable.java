/*
 * Holds one deferred, position-based selection step. Code 0 focuses an item in a FavAdapter. Every
 * other code works on row1Root and row1Adapter of a MoviesKindFragment, letting the row's children
 * take focus and selecting the given position.
 */
package com.vallarex.live;

import app.handlers.MoviesKindFragment;

/** Runs one of several deferred selection actions, chosen by {@code action}, for {@code position}. */
public final class SelectionRunnable implements Runnable {

    public final int action;
    public final Object target;
    public final int position;

    /**
     * Arguments come as target, position, action, unlike the field order.
     */
    public SelectionRunnable(Object target, int position, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((FavAdapter) this.target).focusItem(this.position);
                break;
            default: {
                MoviesKindFragment.SecondRowItemListener secondRowItemListener = (MoviesKindFragment.SecondRowItemListener) this.target;
                secondRowItemListener.fragment.row1Root.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                int index = this.position;
                // Positions past the end fall back to 0: with 4 items, position 6 selects 0.
                // Negative positions are not adjusted.
                if (index >= secondRowItemListener.fragment.row1Adapter.getItemCount()) {
                    index = 0;
                }
                app.movies.KindAdapter kindAdapter = secondRowItemListener.fragment.row1Adapter;
                kindAdapter.selectedIndex = index;
                kindAdapter.setSelection(index);
                break;
            }
        }
    }
}
