/*
 * Unit tests of MessageBridge. Each gives the bridge a hand-completed PendingTask as
 * pendingConnection and a fake connection that records what reaches it into the shared seen list.
 * They check that sends wait for the connection, which arguments reach it, and what happens when
 * the task is unset or fails. drain runs before each assertion so the executor's work has
 * finished.
 */
package app.messaging.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Test;

public class MessageBridgeTest {
    /**
     * One thread runs tasks in the order they were given, which drain relies on.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    final MessageBridge bridge = new MessageBridge(
            new BridgeDefaults(null, executor, null, null, null, null, null, null, null));
    /**
     * Synchronized because the executor thread adds to it while the test thread reads it.
     */
    final List<Object> seen = Collections.synchronizedList(new ArrayList<>());
    final PendingTask<BridgeConnection> connectionTask = new PendingTask<>();

    /** Records what reaches it; answers with what it recorded. */
    final BridgeConnection connection = new BridgeConnection() {
        public Object request(String event) {
            return record("request " + event);
        }

        public Object event(String event) {
            return record("event " + event);
        }

        public void data(Map<String, ?> data) {
            record(data);
        }

        public JSONObject jsonRequest(String path, JSONObject data) {
            record(path);
            // Returns the body itself, so the answer can be checked by identity.
            return data;
        }
    };

    Object record(Object sent) {
        seen.add(sent);
        return sent;
    }

    /** Waits until what the executor was given has run. */
    void drain() throws Exception {
        // On the single thread, this empty task finishes only after every task queued before it.
        executor.submit(() -> { }).get();
    }

    @Test
    public void sendRequest_answerArrivesAfterConnectionCompletes() throws Exception {
        bridge.pendingConnection = connectionTask;
        bridge.sendRequest("ping", seen::add);
        drain();
        // Nothing may run before the connection task completes.
        assertTrue(seen.isEmpty());
        connectionTask.complete(connection);
        drain();
        // The answer appears twice. The fake connection records "request ping" and returns it,
        // then the handler seen::add adds that answer again.
        assertEquals(List.of("request ping", "request ping"), seen);
    }

    @Test
    public void sendEvent_answerReachesHandler() throws Exception {
        bridge.pendingConnection = connectionTask;
        // Completed before sending, so the send must also work against a task that is already
        // done.
        connectionTask.complete(connection);
        bridge.sendEvent("opened", seen::add);
        drain();
        assertEquals(List.of("event opened", "event opened"), seen);
    }

    @Test
    public void sendData_onlyTheMapReachesConnection() throws Exception {
        bridge.pendingConnection = connectionTask;
        // The first argument must never reach the connection; only the map is recorded.
        bridge.sendData("ignored", Map.of("k", 1));
        connectionTask.complete(connection);
        drain();
        assertEquals(List.of(Map.of("k", 1)), seen);
    }

    @Test
    public void sendJsonRequest_completesWithConnectionAnswer() throws Exception {
        bridge.pendingConnection = connectionTask;
        JSONObject body = new JSONObject();
        PendingTask<JSONObject> answer = bridge.sendJsonRequest("/walls", body);
        connectionTask.complete(connection);
        drain();
        assertSame(body, answer.getResult());
        assertEquals(List.of("/walls"), seen);
    }

    @Test
    public void noConnectionTask_dropsCallsAndJsonTaskHoldsNull() throws Exception {
        // With pendingConnection left unset, every send must be dropped, and the JSON task must be
        // done with a null result.
        bridge.sendRequest("ping", seen::add);
        bridge.sendEvent("opened", seen::add);
        bridge.sendData("data", Map.of("k", 1));
        PendingTask<JSONObject> answer = bridge.sendJsonRequest("/walls", null);
        drain();
        assertTrue(seen.isEmpty() && answer.isDone());
        assertNull(answer.getResult());
    }

    @Test
    public void failedConnectionTask_dropsSendsAndFailsJsonTask() throws Exception {
        bridge.pendingConnection = connectionTask;
        bridge.sendRequest("ping", seen::add);
        bridge.sendData("data", Map.of("k", 1));
        PendingTask<JSONObject> answer = bridge.sendJsonRequest("/walls", null);
        IOException failure = new IOException("no connection");
        // The request and data callbacks ignore a failure, so nothing is recorded, and the JSON
        // task must carry this same exception object.
        connectionTask.fail(failure);
        drain();
        assertTrue(seen.isEmpty());
        assertSame(failure, answer.getException());
    }
}
