/*
 * Takes an error, casts it to Throwable and does nothing more, so a subscriber can end without
 * reporting it.
 */
package app.handlers;

public final class ErrorIgnoringConsumer implements io.reactivex.functions.Consumer {

    @Override
    public final void accept(Object value) {
        Throwable ignored = (Throwable) value;
    }
}
