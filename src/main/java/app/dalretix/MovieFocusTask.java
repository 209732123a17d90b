/*
 * Posted after DPAD_RIGHT leaves the key grid's right edge: reopens the movie grid container to
 * descendant focus and selects the first movie.
 */
package app.dalretix;

import android.view.ViewGroup;

public final class MovieFocusTask implements Runnable {

    public final SearchFragment.KeyPadCallback callback;


    public MovieFocusTask(SearchFragment.KeyPadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.movieRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        callback.fragment.movieAdapter.setSelection(0);
    }
}
