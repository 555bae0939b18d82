// Stand-in for Cling's RegistryMaintainer (UPnP/DLNA library, not served): runs the registry's queued work until stopped.
package org.fourthline.cling.registry;

import java.util.logging.Logger;

public class RegistryMaintainer implements Runnable {
    public static final Logger logger = Logger.getLogger(RegistryMaintainer.class.getName());
    public volatile boolean stopped;
    private final RegistryImpl registry;
    private final int sleepMillis;

    public RegistryMaintainer(RegistryImpl registry, int sleepMillis) {
        this.registry = registry;
        this.sleepMillis = sleepMillis;
    }

    public void stop() { stopped = true; }

    @Override
    public void run() {
        while (!stopped) {
            registry.runPendingOperations(true);
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                stopped = true;
            }
        }
    }
}
