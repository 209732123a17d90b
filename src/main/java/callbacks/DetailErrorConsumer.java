/*
 * Receiving the Throwable counts as handling it: accept has an empty body, so nothing is logged or
 * shown.
 */
package callbacks;

import io.reactivex.functions.Consumer;

/**
 * Error end of a details page request: the failure is dropped, and the page keeps what it shows.
 */
public final class DetailErrorConsumer implements Consumer<Throwable> {
    public DetailErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
