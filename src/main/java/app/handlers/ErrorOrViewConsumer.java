package app.handlers;

import android.view.View;

/**
 * Type 0 ignores a Throwable. Any other value posts a focus task to the view, so it runs later on
 * the view's thread instead of here. Type 2 joins the home screen's two startup results.
 */
public final class ErrorOrViewConsumer implements io.reactivex.functions.Consumer, io.reactivex.functions.BiFunction {

    public final int type;

    public ErrorOrViewConsumer(int i) {
        this.type = i;
    }

    @Override
    public final void accept(Object value) {
        switch (type) {
            case 0:
                Throwable error = (Throwable) value;
                break;
            default:
                View view = (View) value;
                view.post(new com.vallarex.live.DelayedFocusRunnable(3, view));
                break;
        }
    }

    /** Type 2: startup and session are both ready. */
    @Override
    public final Object apply(Object startupDone, Object sessionReady) {
        return (Boolean) startupDone && (Boolean) sessionReady;
    }
}
