package scheduler;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

/**
 * Runs an action on a scheduler through an empty Rx stream.
 */
public final class RxScheduler {
    private RxScheduler() {
    }

    /**
     * bind(s).then(a).start() runs a on s once the (empty) stream completes.
     */
    public static final class TaskRunner {
        private final Observable<Object> source;

        private TaskRunner(Observable<Object> source) {
            this.source = source;
        }

        public static TaskRunner bind(Scheduler scheduler) {
            return new TaskRunner(Observable.empty().observeOn(scheduler));
        }

        public TaskRunner then(Action action) {
            return new TaskRunner(source.doFinally(action));
        }

        public Disposable start() {
            return source.subscribe();
        }
    }
}
