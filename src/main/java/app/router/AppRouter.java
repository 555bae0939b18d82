/*
 * Tracks whether the router is on with a volatile flag that enable and stop change under the
 * object's monitor, logging each change. Both do nothing when the flag is already in the wanted
 * state.
 */
package app.router;

import android.content.Context;

import app.protocol.UpnpProtocols;

import com.bumptech.glide.manager.BroadcastDispatcher;

import java.util.logging.Logger;

import org.fourthline.cling.transport.RouterException;

/**
 * The UPnP service's network router on Android: switched on when the service starts and off when
 * it stops; the network change receiver, when one is registered, is removed by the service hub.
 * Devices are found by the control point's search (the Cling stand-in has no SSDP transport).
 */
public final class AppRouter {
    public static final Logger logger = Logger.getLogger(AppRouter.class.getName());

    public final UpnpProtocols protocols;
    public final Object config;
    public final Context context;
    /**
     * Never set here, so it stays null unless assigned from outside.
     */
    public BroadcastDispatcher networkReceiver;
    /**
     * Volatile so that readers outside the synchronized methods see the latest state.
     */
    public volatile boolean enabled;

    public AppRouter(UpnpProtocols protocols, Object config, Context context) {
        this.protocols = protocols;
        this.config = config;
        this.context = context;
    }

    /** True when this call switched the router on. */
    public synchronized boolean enable() throws RouterException {
        // A second call returns false and leaves the state as it is.
        if (enabled) return false;
        logger.fine("Enabling network router");
        enabled = true;
        return true;
    }

    public synchronized void stop() throws RouterException {
        // Stopping a router that is already stopped does nothing.
        if (!enabled) return;
        logger.fine("Disabling network router");
        enabled = false;
    }
}
