/*
 * Owns one cached thread pool for the UPnP service's background work.
 */
package app.protocol;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The UPnP service's shared worker threads (the router and the control point's background work);
 * shut down with the service.
 */
public final class UpnpProtocols {
    /**
     * Creates threads on demand and reuses idle ones. A thread left idle for sixty seconds ends.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
}
