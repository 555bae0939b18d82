/*
 * A named, untyped list; ServiceDescriptor reads it as one action's name and its Parameter items.
 */
package app.upnp.descriptor;

import java.util.ArrayList;

public final class ItemGroup {
    public String name;
    public ArrayList items;
}
