// Stand-in for Cling's UpnpServiceConfiguration (UPnP/DLNA library, not served): the service's
// configuration as the hub, its router and its control point hold it. This stand-in's control
// point reads its renderers from the system property pv.upnp.renderers, so it configures nothing.
package org.fourthline.cling;

/**
 * Empty, where Cling's declares network, stream and executor settings.
 */
public interface UpnpServiceConfiguration {
}
