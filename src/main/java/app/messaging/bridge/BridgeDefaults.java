/*
 * Bundles the nine values a MessageBridge is built from: the constructor copies each argument, in
 * order, into the public final field of the same name, and nothing else is done with them here.
 */
package app.messaging.bridge;

import android.content.Context;

import app.core.services.common.client.settings.ClientSettings;

import java.util.concurrent.Executor;

/** The values a MessageBridge is built from. */
public final class BridgeDefaults {
    public final Context context;
    public final Executor executor;
    public final Dispatcher dispatcher;
    public final EventLogger logger;
    public final ClientSettings settings;
    public final SignalSource signals;
    public final TimeSource clock;
    public final BridgeConfig config;
    public final TaskTimer timer;

    /**
     * No argument is checked for null; MessageBridgeTest passes null for every one but the
     * executor.
     */
    public BridgeDefaults(Context context, Executor executor, Dispatcher dispatcher, EventLogger logger,
            ClientSettings settings, SignalSource signals, TimeSource clock, BridgeConfig config, TaskTimer timer) {
        this.context = context;
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.logger = logger;
        this.settings = settings;
        this.signals = signals;
        this.clock = clock;
        this.config = config;
        this.timer = timer;
    }
}
