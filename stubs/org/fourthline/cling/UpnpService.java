// Stand-in for Cling's UpnpService (org.fourthline.cling, UPnP/DLNA; not served): the control point and the registry.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Lacks Cling's getConfiguration, getRouter and shutdown.
 */
public interface UpnpService {
    ControlPoint getControlPoint();
    Registry getRegistry();
}
