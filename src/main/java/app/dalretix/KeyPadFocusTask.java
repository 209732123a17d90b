/*
 * Posted by the keypad's DPAD_UP handler: reopens the tab row to descendant focus and focuses it
 * through FocusHelper after the key container was blocked.
 */
package app.dalretix;

import android.view.ViewGroup;

import app.focus.FocusHelper;

public final class KeyPadFocusTask implements Runnable {

    public final SearchFragment.KeyPadCallback callback;


    public KeyPadFocusTask(SearchFragment.KeyPadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.keyRootLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        FocusHelper.setFocusState(callback.fragment.keyRootLayout, true, true);
    }
}
