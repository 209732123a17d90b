/*
 * The empty accept discards every Throwable it is given, with no logging and no retry.
 */
package callbacks;

import io.reactivex.functions.Consumer;

/**
 * Error end of a details page request: the failure is dropped, and the page keeps what it shows.
 */
public final class PlayUrlErrorConsumer implements Consumer<Throwable> {
    public PlayUrlErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
