/*
 * An Rx error callback that swallows the throwable.
 */
package repository;

import io.reactivex.functions.Consumer;

/**
 * Error end of a request whose failure changes nothing (kind 1: the subtitle load of the details page).
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    /**
     * Taking the error here keeps it out of RxJava's global error handler; nothing is logged.
     */
    @Override
    public final void accept(Throwable throwable) {
    }
}
