/*
 * When an item gains focus at a position other than ForeshowLoader.pageIndex, pageIndex takes that
 * position and message 4 is sent to LiveAct's handler with 60L. The Consumer side casts a
 * Throwable and ignores it.
 */
package app.handlers;

import android.view.View;

import com.rendara.utils.Utils;
import com.renbevia.live.LiveAct;

import app.epg.ForeshowLoader;

public final class FocusLogHandler implements io.reactivex.functions.Consumer, listener.ItemFocusListener {

    @Override
    public final void onFocusChange(View view, int pos, boolean hasFocus) {
        LiveAct.MessageHandler handler = LiveAct.mHandler;
        // Because pos is compared with pageIndex, focusing the same position again sends nothing.
        if (hasFocus && pos != ForeshowLoader.pageIndex) {
            ForeshowLoader.pageIndex = pos;
            Utils.sendMsg(LiveAct.mHandler, 4, 60L);
        }
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
    }
}
