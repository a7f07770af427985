package app.core.services.common.client.settings;

/** The client settings that MessageBridge holds; the bridge calls none of its members. */
public class ClientSettings {
}
