/*
 * Posted after the movie grid gives up focus: reopens the key grid container to descendant focus
 * and selects the first key.
 */
package app.dalretix;

import android.view.ViewGroup;

public final class KeyFocusTask implements Runnable {

    public final SearchFragment.MovieListCallback callback;


    public KeyFocusTask(SearchFragment.MovieListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.keyContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        callback.fragment.keyAdapter.setSelection(0);
    }
}
