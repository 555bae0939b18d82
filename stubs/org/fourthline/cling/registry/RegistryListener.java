// Stand-in for Cling's RegistryListener (UPnP/DLNA library, not served): told of each remote device the registry gains.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

public interface RegistryListener {
    void onDeviceAdded(RemoteDevice device);

    /** The same event under the registry's own name. */
    default void remoteDeviceAdded(RemoteDevice device) { onDeviceAdded(device); }
}
