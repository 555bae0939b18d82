// Stand-in for Cling's RemoteDevice (UPnP/DLNA library, not served): a device found on the network by its description URL.
package org.fourthline.cling.model.meta;

import java.net.URL;

public class RemoteDevice extends Device {
    public final URL descriptorURL;

    public RemoteDevice(String udn, URL descriptorURL, DeviceDetails details, RemoteService[] services) {
        super(udn, details, services);
        this.descriptorURL = descriptorURL;
    }

    public URL getDescriptorURL() { return descriptorURL; }
}
