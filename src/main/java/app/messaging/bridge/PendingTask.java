package app.messaging.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A task that completes once, with a value or a failure. */
public final class PendingTask<T> {
    private boolean done;
    private T result;
    /**
     * Stays null on success, and TaskCallbackRunner tells failure from success by it alone, so
     * fail(null) reads as a success with a null value.
     */
    private Exception error;
    private final List<Runnable> listeners = new ArrayList<>();

    public void complete(T value) {
        finish(value, null);
    }

    public void fail(Exception failure) {
        finish(null, failure);
    }

    /**
     * A second complete or fail throws, so a task finishes at most once.
     */
    private void finish(T value, Exception failure) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                throw new IllegalStateException("Task already completed");
            }
            done = true;
            result = value;
            error = failure;
            // Listeners are copied and run after the lock is released, so one that calls back into
            // this task never runs while the lock is held.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    /** Runs the listener on the executor once the task is done, at once if it already is. */
    public void addListener(Runnable listener, Executor executor) {
        Runnable onExecutor = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(onExecutor);
                return;
            }
        }
        // A task already done still hands the listener to its executor instead of running it
        // inline.
        onExecutor.run();
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized T getResult() {
        return result;
    }

    /** The failure, or null when the task is not done or succeeded. */
    public synchronized Exception getException() {
        return error;
    }
}
