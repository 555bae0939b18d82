// Stand-in for Cling's Resource (UPnP/DLNA library, not served): a local resource the registry
// serves (descriptions, icons); the registry's resource entries hold them.
package org.fourthline.cling.model.resource;

public class Resource {
}
