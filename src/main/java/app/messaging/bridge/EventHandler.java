package app.messaging.bridge;

/** Receives an answer that came over the bridge. */
public interface EventHandler<T> {
    /**
     * Called once per answer, on the thread that ran the sending callback.
     */
    void onEvent(T value);
}
