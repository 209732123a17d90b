package com.rendara.listeners;

import java.io.File;
import java.util.List;

/**
 * Session events (login, token, banner images, notice, update, payment); every hook does nothing
 * unless overridden.
 */
public abstract class OnSimpleActListener {
    /** Login finished: ok, or the server's message. */
    public void onAct(boolean ok, String msg) {
    }

    /** A valid token is in place. */
    public void onToken() {
    }

    /** New banner image URLs. */
    public void onImg(List<String> urls) {
    }

    /** A notice to show, hidden after delay ms. */
    public void onInfo(String info, long delay) {
    }

    /** An update package was downloaded. */
    public void onUpdate(File apk, String md5) {
    }

    /** A payment (card login) finished. */
    public void onPay(boolean ok, String msg) {
    }

    /** All session data has been fetched. */
    public void onGetDataOver() {
    }
}
