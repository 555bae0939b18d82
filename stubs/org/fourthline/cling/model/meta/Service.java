// Stand-in for Cling's Service (UPnP/DLNA library, not served): a typed service of a device with its actions.
package org.fourthline.cling.model.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.fourthline.cling.model.types.ServiceType;

public class Service {
    private final ServiceType serviceType;
    private final Map<String, Action> actions = new LinkedHashMap<>();
    Device device;

    public Service(ServiceType serviceType, List<String> actionNames) {
        this.serviceType = serviceType;
        for (String name : actionNames) actions.put(name, new Action(name, this));
    }

    public ServiceType getServiceType() { return serviceType; }
    public Device getDevice() { return device; }

    /** The action of this name, null when the service has none. */
    public Action getAction(String name) { return actions.get(name); }

    public Action[] getActions() { return actions.values().toArray(new Action[0]); }

    /** The service's actions (the callers' name for them). */
    public Action[] getChildren() { return getActions(); }

    @Override public String toString() { return "(" + getClass().getSimpleName() + ") " + serviceType; }
}
