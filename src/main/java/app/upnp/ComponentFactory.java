/*
 * Builds one of the three UPnP components the hub keeps as lazy values, picked by kind: 0 gives
 * the Android service configuration, 1 the registry, and any other value a control point wired to
 * the hub's protocol object, configuration and registry. The hub wraps each factory in a Lazy, so
 * each kind is built at most once per hub.
 */
package app.upnp;

import kotlin.jvm.functions.Function0;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.controlpoint.ControlPointImpl;
import app.protocol.UpnpProtocols;
import org.fourthline.cling.registry.RegistryImpl;

import java.util.logging.Logger;

public final class ComponentFactory implements Function0 {
    public final int kind;
    public final UpnpServiceHub owner;

    public ComponentFactory(UpnpServiceHub owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        UpnpServiceHub hub = this.owner;
        // Static reads below make sure each class is initialized before use
        Object kind;
        switch (this.kind) {
            case 0:
                kind = AndroidUpnpServiceConfiguration.logger;
                return new AndroidUpnpServiceConfiguration(hub);
            case 1:
                kind = RegistryImpl.logger;
                return new RegistryImpl(hub);
            default:
                kind = ControlPointImpl.logger;
                UpnpProtocols eventBus = hub.eventBus;
                UpnpServiceConfiguration config = (UpnpServiceConfiguration) hub.configLazy.getValue();
                // Forces the registry to be created before the control point is constructed; the
                // result is dropped here and read again below.
                hub.getRegistry();
                ControlPointImpl controlPoint = new ControlPointImpl();
                Logger logger = ControlPointImpl.logger;
                String canonicalName = ControlPointImpl.class.getName();
                logger.fine("Creating ControlPoint: ".concat(canonicalName));
                // The no-argument constructor leaves protocols, config and registry unset, so
                // these three assignments complete the wiring before it is returned.
                controlPoint.protocols = eventBus;
                controlPoint.config = config;
                // The control point adds the devices its search finds to the hub's registry.
                controlPoint.registry = hub.getRegistry();
                return controlPoint;
        }
    }
}
