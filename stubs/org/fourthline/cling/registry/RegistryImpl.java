// Stand-in for Cling's RegistryImpl (UPnP/DLNA library, not served): keeps the discovered remote devices and
// tells the listeners of each new one. Its fields carry the names the program's shutdown code reads.
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Logger;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;

public class RegistryImpl implements Registry {
    public static final Logger logger = Logger.getLogger(RegistryImpl.class.getName());

    public final Object upnpService;
    public final Set<RegistryListener> listeners = new CopyOnWriteArraySet<>();
    public final Set<RegistryListener> observers = listeners;
    public final List<Runnable> pendingOperations = new ArrayList<>();
    public final Collection<RegistryItem> resourceEntries = new ArrayList<>();
    public final Entries remoteEntries = new Entries();
    public final Entries localEntries = new Entries();
    public RegistryMaintainer maintainer;

    public RegistryImpl(Object upnpService) {
        this.upnpService = upnpService;
        this.maintainer = new RegistryMaintainer(this, 1000);
        Thread t = new Thread(maintainer, "cling-registry");
        t.setDaemon(true);
        t.start();
    }

    /** Devices by UDN. */
    public static final class Entries {
        final Map<String, Device> devices = new LinkedHashMap<>();

        public synchronized void shutdownRemote() { devices.clear(); }
        public synchronized void shutdownLocal() { devices.clear(); }
    }

    @Override public void addListener(RegistryListener listener) { listeners.add(listener); }
    @Override public void removeListener(RegistryListener listener) { listeners.remove(listener); }

    @Override
    public Collection<Device> getDevices() {
        synchronized (remoteEntries) {
            return new ArrayList<>(remoteEntries.devices.values());
        }
    }

    /** Adds the device (a known UDN is replaced) and tells each listener on the registry's queue. */
    @Override
    public void addDevice(RemoteDevice device) {
        synchronized (remoteEntries) {
            remoteEntries.devices.put(device.getUdn(), device);
        }
        for (RegistryListener l : listeners) {
            synchronized (pendingOperations) {
                pendingOperations.add(() -> l.onDeviceAdded(device));
            }
        }
    }

    /** Runs the queued listener calls; with async, each runs on its own thread. */
    public void runPendingOperations(boolean async) {
        List<Runnable> ops;
        synchronized (pendingOperations) {
            ops = new ArrayList<>(pendingOperations);
            pendingOperations.clear();
        }
        for (Runnable r : ops) {
            if (async) new Thread(r, "cling-registry-op").start();
            else r.run();
        }
    }

    @Override
    public synchronized void shutdown() {
        if (maintainer != null) maintainer.stop();
        runPendingOperations(false);
        remoteEntries.shutdownRemote();
        localEntries.shutdownLocal();
    }
}
