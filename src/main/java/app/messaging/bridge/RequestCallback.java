package app.messaging.bridge;

/** Sends a request over the connection and hands its answer to the handler; a failed connection drops it. */
public final class RequestCallback implements TaskCallback<BridgeConnection> {
    private final String event;
    private final EventHandler<Object> handler;

    public RequestCallback(String event, EventHandler<Object> handler) {
        this.event = event;
        this.handler = handler;
    }

    @Override
    public void onSuccess(BridgeConnection connection) {
        // request runs on the thread running this callback, and its answer, null included, goes
        // straight to the handler.
        handler.onEvent(connection.request(event));
    }

    @Override
    public void onFailure(Exception error) {
    }
}
