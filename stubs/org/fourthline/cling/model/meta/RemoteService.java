// Stand-in for Cling's RemoteService (UPnP/DLNA library, not served): a service reached over HTTP at its control URL.
package org.fourthline.cling.model.meta;

import java.net.URL;
import java.util.List;

import org.fourthline.cling.model.types.ServiceType;

public class RemoteService extends Service {
    private final URL controlURL;

    public RemoteService(ServiceType serviceType, List<String> actionNames, URL controlURL) {
        super(serviceType, actionNames);
        this.controlURL = controlURL;
    }

    public URL getControlURL() { return controlURL; }
}
