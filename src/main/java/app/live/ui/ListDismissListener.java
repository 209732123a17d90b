/*
 * Holds no state. It only sends HIDE_LIST to LiveAct.mHandler, so the hiding runs later as a
 * handled message rather than inside the dismiss callback.
 */
package app.live.ui;

import android.widget.PopupWindow;

import com.rendara.utils.Utils;
import com.renbevia.live.LiveAct;

/**
 * The channel popup was dismissed (for example by BACK inside it): the screen hides the list the
 * usual way, so its state follows.
 */
public final class ListDismissListener implements PopupWindow.OnDismissListener {

    public ListDismissListener() {
    }

    @Override
    public final void onDismiss() {
        Utils.sendMsg(LiveAct.mHandler, LiveAct.MessageHandler.HIDE_LIST);
    }
}
