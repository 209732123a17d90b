/*
 * Sends focus from the movie grid back to the right kind list. The fragment is reached through the
 * message handler, its root is reopened to its children and the adapter restores its focus.
 */
package app.dalretix;

import android.view.ViewGroup;

/**
 * Posted when a kind's list comes back empty while the grid had focus: focus returns to the right
 * kind list, on its selected kind.
 */
public final class KindReturnFocusTask implements Runnable {
    public final int kind;
    public final VodMainFragment.MessageHandler handler;

    public KindReturnFocusTask(int kind, VodMainFragment.MessageHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void run() {
        VodMainFragment fragment = handler.fragment;
        // The handler's fragment may already be gone; then nothing happens.
        if (null == fragment) return;
        // Opens the right list before resumeFocus, so its kind rows can take focus.
        fragment.rightKindRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        fragment.rightKindAdapter.resumeFocus();
    }
}
