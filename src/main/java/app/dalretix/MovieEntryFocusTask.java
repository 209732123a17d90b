/*
 * Moves focus from the right kind list into the movie grid at its first movie. The content root is
 * reopened to its children, the adapter is made focusable and then item 0 is selected.
 */
package app.dalretix;

import android.view.ViewGroup;

/**
 * Posted after Right from the right kind list: the grid takes focus on its first movie, with its
 * focus border shown.
 */
public final class MovieEntryFocusTask implements Runnable {
    public final int kind;
    public final VodMainFragment.KindSelectListener listener;

    public MovieEntryFocusTask(int kind, VodMainFragment.KindSelectListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        VodMainFragment fragment = listener.fragment;
        // The listener's fragment may already be cleared; then run returns without touching any
        // view.
        if (null == fragment) return;
        fragment.contentRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Made focusable before selecting, so item 0 can take focus.
        fragment.movieAdapter.setFocusable(true);
        fragment.movieAdapter.setSelection(0);
    }
}
