// Stand-in for Cling's AndroidUpnpServiceConfiguration (UPnP/DLNA library, not served): the Android
// service's configuration, made for the service that owns it (the program's UpnpServiceHub).
package org.fourthline.cling.android;

import java.util.logging.Logger;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.UpnpServiceConfiguration;

public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {
    public static final Logger logger = Logger.getLogger(AndroidUpnpServiceConfiguration.class.getName());
    public final UpnpService service;

    /**
     * Cling's constructors take no UpnpService; this one only stores it.
     */
    public AndroidUpnpServiceConfiguration(UpnpService service) {
        this.service = service;
    }
}
