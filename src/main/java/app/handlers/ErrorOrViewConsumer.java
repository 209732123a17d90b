package app.handlers;

import android.view.View;

import java.util.Objects;

/**
 * Type 0 ignores a Throwable. Any other value posts a focus task to the view, so it runs later on
 * the view's thread instead of here.
 */
public final class ErrorOrViewConsumer implements io.reactivex.functions.Consumer {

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
                Objects.toString(view);
                Objects.toString(Thread.currentThread());
                view.post(new com.vallarex.live.DelayedFocusRunnable(3, view));
                break;
        }
    }
}
