// Stand-in for Cling's RegistryItem (UPnP/DLNA library, not served): one registered resource.
package org.fourthline.cling.registry;

public class RegistryItem {
    public final Object item;

    public RegistryItem(Object item) { this.item = item; }

    public Object getItem() { return item; }
}
