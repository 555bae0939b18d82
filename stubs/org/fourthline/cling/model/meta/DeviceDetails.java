// Stand-in for Cling's DeviceDetails (UPnP/DLNA library, not served): what a device says about itself.
package org.fourthline.cling.model.meta;

import java.net.URL;

public class DeviceDetails {
    public final URL baseURL;
    public final String friendlyName;
    public final String manufacturer;
    public final String modelName;

    public DeviceDetails(URL baseURL, String friendlyName, String manufacturer, String modelName) {
        this.baseURL = baseURL;
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
    }

    public URL getBaseURL() { return baseURL; }
    public String getFriendlyName() { return friendlyName; }
}
