// Stand-in for Cling's Registry (UPnP/DLNA library, not served): the known devices and who listens for them.
package org.fourthline.cling.registry;

import java.util.Collection;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;

public interface Registry {
    void addListener(RegistryListener listener);
    void removeListener(RegistryListener listener);
    Collection<Device> getDevices();
    void addDevice(RemoteDevice device);
    void shutdown();
}
