/*
 * A synchronized lazy singleton holding one cached thread pool and one Handler on the main Looper,
 * both shared by all callers.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's shared background pool, plus posting back to the main thread.
 */
public final class TaskExecutor {
    private static TaskExecutor instance;
    /**
     * A cached pool starts a new thread whenever none is idle and reuses idle ones, so the number
     * of threads has no fixed limit.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * The Handler is bound to the main Looper at creation, so post works from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /** Runs the task on the main thread. */
    public void post(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task in the background. */
    public void execute(Runnable task) {
        pool.execute(task);
    }

    /** Runs the task in the background; the Future cancels it. */
    public Future<?> submit(Runnable task) {
        return pool.submit(task);
    }
}
