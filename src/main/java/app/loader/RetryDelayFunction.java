package app.loader;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import functions.Function;
import internal.Functions;
import subtitle2.NetworkState;
import operators.ObservableError;
import operators.ObservableTimer;
import reactive.Observable;
import scheduler.Scheduler;
import schedulers.Schedulers;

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
        // The count lives in the holder, so it keeps growing across calls; the fourth error is
        // passed on.
        if (++this.retryCount.attempts <= 3) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation;
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            long delay = Math.max(3000, 0L);
            // The timer emits once after 3000 ms.
            result = new ObservableTimer(delay, unit, scheduler);
        } else {
            Objects.requireNonNull(error, "throwable is null");
            // The error is wrapped so the returned stream fails with it.
            final Functions.ValueCallable callable = new Functions.ValueCallable<>(error);
            result = new ObservableError<>(callable);
        }
        return result;
    }
}
