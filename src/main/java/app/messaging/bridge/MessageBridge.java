/*
 * Sends requests, events and data over a bridge connection that may not be ready yet. Each send
 * method wraps its arguments in a callback and registers it as a listener on the pending
 * connection task, run through the shared executor. The constructor copies collaborators from the
 * defaults object. The send methods are synchronized, so each reads pendingConnection under the
 * instance lock.
 */
package app.messaging.bridge;

import android.content.Context;

import app.core.services.common.client.settings.ClientSettings;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class MessageBridge {
    public final Context context;
    public final Executor executor;
    public final Dispatcher dispatcher;
    public final EventLogger logger;
    public final ClientSettings settings;
    public final ListenerStore store;
    public final ResultStore resultStore;
    public final SignalSource signals;
    public final TimeSource clock;
    public final BridgeConfig config;
    public final TaskTimer timer;

    // Calls are dropped while no connection task is set.
    public PendingTask<BridgeConnection> pendingConnection;

    /**
     * The listener and result stores are built fresh for each bridge rather than taken from the
     * defaults.
     */
    public MessageBridge(BridgeDefaults defaults) {
        this.context = defaults.context;
        this.executor = defaults.executor;
        this.dispatcher = defaults.dispatcher;
        this.logger = defaults.logger;
        this.settings = defaults.settings;
        this.store = new ListenerStore();
        this.resultStore = new ResultStore();
        this.signals = defaults.signals;
        this.clock = defaults.clock;
        this.config = defaults.config;
        this.timer = defaults.timer;
    }

    public synchronized void sendRequest(String event, EventHandler<Object> callback) {
        // Reading the public field once into a local keeps the null check and the listener
        // registration on the same task, even if the field is written from outside the lock.
        PendingTask<BridgeConnection> connectionTask = pendingConnection;
        if (connectionTask == null) {
            return;
        }

        RequestCallback request = new RequestCallback(event, callback);
        connectionTask.addListener(new TaskCallbackRunner<>(connectionTask, request), executor);
    }

    public synchronized void sendEvent(String event, EventHandler<Object> callback) {
        PendingTask<BridgeConnection> connectionTask = pendingConnection;
        if (connectionTask == null) {
            return;
        }

        EventCallback out = new EventCallback(event, callback);
        connectionTask.addListener(new TaskCallbackRunner<>(connectionTask, out), executor);
    }

    public synchronized void sendData(String event, Map<String, ?> data) {
        PendingTask<BridgeConnection> connectionTask = pendingConnection;
        if (connectionTask == null) {
            return;
        }

        DataCallback out = new DataCallback(data);
        connectionTask.addListener(new TaskCallbackRunner<>(connectionTask, out), executor);
    }

    /**
     * Unlike the other sends, a missing connection still yields a task: an already-completed one
     * holding null, so callers can chain on it without a null check.
     */
    public synchronized PendingTask<JSONObject> sendJsonRequest(String path, JSONObject data) {
        PendingTask<BridgeConnection> connectionTask = pendingConnection;
        if (connectionTask == null) {
            return TaskUtils.completed(null);
        }

        // The returned task is JsonRequestFunction chained onto the connection task through the
        // executor.
        return TaskUtils.then(connectionTask, new JsonRequestFunction(this, path, data), executor);
    }
}
