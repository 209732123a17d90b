/*
 * A retry handler for RxJava's retryWhen. Each upstream error is passed through
 * RetryDelayFunction, and its result decides whether and when the source is resubscribed.
 */
package subtitle2;

import app.loader.RetryDelayFunction;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * The network state a DNS lookup runs under (DEFAULT is the only one), and the retry handler of
 * a load: given to retryWhen, it retries the source through RetryDelayFunction, which counts the
 * attempts here.
 */
public final class NetworkState implements Function<Observable<Throwable>, ObservableSource<?>> {
    public static final NetworkState DEFAULT = new NetworkState();

    /**
     * DEFAULT is one shared instance, so all loads retried through it share this counter.
     */
    public int attempts;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new RetryDelayFunction(this));
    }
}
