/*
 * Adapts a PendingTask and a TaskCallback into a Runnable, so it can be handed to
 * PendingTask.addListener.
 */
package app.messaging.bridge;

/** Hands a finished task's value, or its failure, to a callback. */
public final class TaskCallbackRunner<T> implements Runnable {
    private final PendingTask<T> task;
    private final TaskCallback<T> callback;

    public TaskCallbackRunner(PendingTask<T> task, TaskCallback<T> callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        Exception error = task.getException();
        // A non-null failure wins; otherwise the result, which may itself be null, goes to
        // onSuccess.
        if (error != null) {
            callback.onFailure(error);
        } else {
            callback.onSuccess(task.getResult());
        }
    }
}
