package app.messaging.bridge;

import java.util.Map;

import org.json.JSONObject;

/** The other end of a MessageBridge, implemented by the bridge's caller. */
public interface BridgeConnection {
    /**
     * RequestCallback calls this and hands whatever it returns, null included, to its handler.
     */
    Object request(String event);

    Object event(String event);

    void data(Map<String, ?> data);

    JSONObject jsonRequest(String path, JSONObject data);
}
