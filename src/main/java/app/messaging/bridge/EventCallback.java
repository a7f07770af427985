package app.messaging.bridge;

/** Sends an event over the connection and hands its answer to the handler; a failed connection drops it. */
public final class EventCallback implements TaskCallback<BridgeConnection> {
    private final String event;
    private final EventHandler<Object> handler;

    public EventCallback(String event, EventHandler<Object> handler) {
        this.event = event;
        this.handler = handler;
    }

    @Override
    public void onSuccess(BridgeConnection connection) {
        // Runs on the thread that runs this callback; the handler gets whatever event returns,
        // null included.
        handler.onEvent(connection.event(event));
    }

    @Override
    public void onFailure(Exception error) {
    }
}
