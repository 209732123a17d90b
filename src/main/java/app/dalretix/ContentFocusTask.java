/*
 * Restores focus to the VodMainFragment movie grid, reusing the adapter's selectedIndex so the
 * user lands on the same movie.
 */
package app.dalretix;

import android.view.ViewGroup;

/**
 * Posted on resume when the grid had focus: shows the grid's focus border again and reselects the
 * movie that was selected.
 */
public final class ContentFocusTask implements Runnable {
    public final int kind;
    public final VodMainFragment fragment;

    public ContentFocusTask(int kind, VodMainFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Order matters: descendants must be allowed focus and the adapter made focusable before
        // setSelection can focus the cell.
        fragment.contentRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        fragment.movieAdapter.setFocusable(true);
        fragment.movieAdapter.setSelection(fragment.movieAdapter.selectedIndex);
    }
}
