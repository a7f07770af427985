package app.messaging.bridge;

/** Held by MessageBridge; it has no members yet. */
public class Dispatcher {
}
