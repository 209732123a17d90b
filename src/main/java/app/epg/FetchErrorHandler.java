/*
 * Both kind and the value passed in are ignored: every call, whatever its argument, only tells the
 * listener that the load is over.
 */
package app.epg;

import com.renbevia.live.LiveAct;

import io.reactivex.functions.Consumer;

/**
 * kind 5: the end of the live screen's channel load; the screen's ActListener is told the data is
 * there (onGetDataOver checks it).
 */
public final class FetchErrorHandler implements Consumer<Object> {

    public final int kind;
    public final LiveAct.ActListener listener;

    public FetchErrorHandler(int kind, LiveAct.ActListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void accept(Object result) {
        listener.onGetDataOver();
    }
}
