// Stand-in for Cling's Device (UPnP/DLNA library, not served): a device with its details and services.
package org.fourthline.cling.model.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.fourthline.cling.model.types.ServiceType;

public abstract class Device {
    public final String udn;
    public final DeviceDetails details;
    protected final List<Service> services = new ArrayList<>();

    protected Device(String udn, DeviceDetails details, Service[] services) {
        this.udn = udn;
        this.details = details;
        if (services != null) {
            for (Service s : services) {
                s.device = this;
                this.services.add(s);
            }
        }
    }

    public String getUdn() { return udn; }
    public DeviceDetails getDetails() { return details; }
    public List<Service> getServices() { return Collections.unmodifiableList(services); }

    /** The services of the given type (a newer version counts), every service when the type is null. */
    public HashSet<Service> findServices(ServiceType type) {
        HashSet<Service> found = new LinkedHashSet<>();
        for (Service s : services) {
            if (type == null || s.getServiceType().implementsVersion(type)) found.add(s);
        }
        return found;
    }

    public static HashSet<Service> findServices(ServiceType type, Device device) { return device.findServices(type); }

    public static HashSet<Service> find(ServiceType type, Device device) { return device.findServices(type); }

    /** Name, model and maker as one line, for lists that have no friendly name. */
    public String getDisplayString() {
        if (details == null) return udn;
        StringBuilder sb = new StringBuilder();
        if (details.manufacturer != null) sb.append(details.manufacturer);
        if (details.modelName != null) sb.append(sb.length() > 0 ? " " : "").append(details.modelName);
        return sb.length() > 0 ? sb.toString() : udn;
    }

    @Override public boolean equals(Object o) { return o instanceof Device && ((Device) o).udn.equals(udn); }
    @Override public int hashCode() { return udn.hashCode(); }
    @Override public String toString() { return "(" + getClass().getSimpleName() + ") " + udn; }
}
