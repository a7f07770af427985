package app.messaging.bridge;

import java.util.Map;

/** Sends a map over the connection; a failed connection drops it. */
public final class DataCallback implements TaskCallback<BridgeConnection> {
    private final Map<String, ?> data;

    public DataCallback(Map<String, ?> data) {
        this.data = data;
    }

    @Override
    public void onSuccess(BridgeConnection connection) {
        // Only the map is sent; data returns nothing, so there is no answer to hand on.
        connection.data(data);
    }

    @Override
    public void onFailure(Exception error) {
    }
}
