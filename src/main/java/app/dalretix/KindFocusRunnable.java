/*
 * Runs from the UI queue after a right key leaves the left kind list: asks the right kind adapter
 * to resume focus, then unblocks the right root's descendants.
 */
package app.dalretix;

import android.view.ViewGroup;

public final class KindFocusRunnable implements Runnable {

    public final VodMainFragment.PrimaryKindSelectListener listener;

    public KindFocusRunnable(VodMainFragment.PrimaryKindSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.rightKindAdapter.resumeFocus();
        listener.fragment.rightKindRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }
}
