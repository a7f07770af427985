package app.messaging.bridge;

/** Told the outcome of a finished PendingTask. */
public interface TaskCallback<T> {
    /**
     * Exactly one of these two runs per finished task, chosen by whether it holds an exception.
     */
    void onSuccess(T value);

    void onFailure(Exception error);
}
