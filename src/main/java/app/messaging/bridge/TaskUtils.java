package app.messaging.bridge;

import java.util.concurrent.Executor;
import java.util.function.Function;

public final class TaskUtils {
    private TaskUtils() {
    }

    /**
     * Done before it is returned, so a listener added later goes straight to its executor.
     */
    public static <T> PendingTask<T> completed(T value) {
        PendingTask<T> task = new PendingTask<>();
        task.complete(value);
        return task;
    }

    /**
     * After task completes, runs function on the executor with its value. The returned task
     * completes with the function's result, and fails when task or the function fails.
     */
    public static <T, R> PendingTask<R> then(PendingTask<T> task, Function<T, R> function, Executor executor) {
        PendingTask<R> next = new PendingTask<>();
        // The runner reads the task's outcome on the executor, only after the task completes.
        task.addListener(new TaskCallbackRunner<>(task, new TaskCallback<T>() {
            @Override
            public void onSuccess(T value) {
                R result;
                try {
                    result = function.apply(value);
                } catch (RuntimeException e) {
                    next.fail(e);
                    return;
                }
                next.complete(result);
            }

            @Override
            public void onFailure(Exception error) {
                // A failed task skips the function and hands the same exception on.
                next.fail(error);
            }
        }), executor);
        return next;
    }
}
