/*
 * Holds one deferred, position-based focus or highlight step. The constructor takes the target,
 * the position and the action code, in that order, which differs from the field order. run()
 * switches on the code and casts the target to the type that case requires.
 */
package com.vallarex.live;

import android.widget.TextView;

import app.handlers.MoviesKindFragment;
import app.movies.DetailsAdapter;
import app.ui.JsWindowEx;

/** Runs one of several deferred index-based actions, chosen by {@code action}, for {@code position}. */
public final class IndexRunnable implements Runnable {

    public final int action;
    public final Object target;
    public final int position;

    public IndexRunnable(Object target, int position, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((KindAdapter) this.target).focusItem(this.position);
                break;
            case 1:
                ((DetailsAdapter) this.target).scrollAndFocus(this.position, true);
                break;
            case 2: {
                MoviesKindFragment.YearItemListener yearItemListener = (MoviesKindFragment.YearItemListener) this.target;
                yearItemListener.fragment.row2Root.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                int index = this.position;
                // Positions past the end wrap to the first item: with 3 year items, position 5
                // becomes 0. Negative positions are passed through unchanged.
                if (index >= yearItemListener.fragment.row2Adapter.getItemCount()) {
                    index = 0;
                }
                app.movies.KindAdapter kindAdapter = yearItemListener.fragment.row2Adapter;
                kindAdapter.selectedIndex = index;
                kindAdapter.setSelection(index);
                break;
            }
            default: {
                JsWindowEx jsWindowEx = (JsWindowEx) this.target;
                // Out-of-range positions do nothing, so a stale index cannot reach getChildAt; the
                // matching child is remembered as selectedPageText and painted with pageMarkColor.
                if (this.position >= 0 && this.position < jsWindowEx.itemsView.getChildCount()) {
                    jsWindowEx.selectedPageText = (TextView) jsWindowEx.itemsView.getChildAt(this.position);
                    jsWindowEx.selectedPageText.setTextColor(jsWindowEx.pageMarkColor);
                }
                break;
            }
        }
    }
}
