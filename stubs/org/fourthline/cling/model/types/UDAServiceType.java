// Stand-in for Cling's UDAServiceType (UPnP/DLNA library, not served): a service type of the UPnP forum.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type, int version) { super("schemas-upnp-org", type, version); }
}
