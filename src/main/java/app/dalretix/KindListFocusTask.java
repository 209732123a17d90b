/*
 * Gives focus back to the primary kind list of VodMainFragment on its stored selection. The root
 * is reopened to its children and then the adapter reselects its own selectedIndex.
 */
package app.dalretix;

import android.view.ViewGroup;

/**
 * Posted on resume when the left (primary) kind list had focus: reselects its selected kind.
 */
public final class KindListFocusTask implements Runnable {
    public final int kind;
    public final VodMainFragment fragment;

    public KindListFocusTask(int kind, VodMainFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Must come before setSelection, so the selected kind row is allowed to take focus.
        fragment.leftKindRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        fragment.primaryKindAdapter.setSelection(fragment.primaryKindAdapter.selectedIndex);
    }
}
