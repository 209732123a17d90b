/*
 * Turns each error into an observable that decides whether to retry. While the shared attempt
 * counter stays within 3, the result is a 3000 ms timer on the computation scheduler; after that,
 * it is an error observable carrying the same Throwable.
 */
package app.loader;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import subtitle2.NetworkState;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

// Retries up to three times, 3 s apart, then passes the error on.
public final class RetryDelayFunction implements Function {
    public final NetworkState retryCount;

    public RetryDelayFunction(NetworkState holder) {
        this.retryCount = holder;
    }

    @Override
    public final Object apply(Object o) {
        Throwable error = (Throwable) o;
        final Observable<?> result;
        // The counter lives in the NetworkState holder, is raised before the check and is never
        // reset here. Errors one to three give counts 1 to 3 and wait; the fourth gives 4 and
        // fails.
        if (++this.retryCount.attempts <= 3) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            long delay = Math.max(3000, 0L);
            result = Observable.timer(delay, unit, scheduler);
        } else {
            Objects.requireNonNull(error, "throwable is null");
            final java.util.concurrent.Callable<Throwable> callable = Functions.justCallable(error);
            result = Observable.error(callable);
        }
        return result;
    }
}
