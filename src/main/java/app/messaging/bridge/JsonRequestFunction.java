package app.messaging.bridge;

import java.util.function.Function;

import org.json.JSONObject;

/** Turns the bridge's connection into its JSON answer for one path and body; the bridge is not kept. */
public final class JsonRequestFunction implements Function<BridgeConnection, JSONObject> {
    private final String path;
    private final JSONObject data;

    /**
     * bridge is accepted but not stored; only path and data reach the connection, data passed as
     * given.
     */
    public JsonRequestFunction(MessageBridge bridge, String path, JSONObject data) {
        this.path = path;
        this.data = data;
    }

    @Override
    public JSONObject apply(BridgeConnection connection) {
        return connection.jsonRequest(path, data);
    }
}
