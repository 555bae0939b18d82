// Stand-in for Cling's ServiceType (UPnP/DLNA library, not served): urn:<namespace>:service:<type>:<version>.
package org.fourthline.cling.model.types;

public class ServiceType {
    public final String namespace;
    public final String type;
    public final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    /** A service type in the UPnP forum's namespace. */
    public ServiceType(String type, int version) {
        this("schemas-upnp-org", type, version);
    }

    public String getType() { return type; }
    public int getVersion() { return version; }

    /** Parses "urn:ns:service:Type:1"; null when the text has another form. */
    public static ServiceType valueOf(String s) {
        String[] p = s == null ? new String[0] : s.trim().split(":");
        if (p.length != 5 || !p[0].equals("urn") || !p[2].equals("service")) return null;
        try {
            return new ServiceType(p[1], p[3], Integer.parseInt(p[4]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** True when this type is the other one, or a newer version of it. */
    public boolean implementsVersion(ServiceType other) {
        return other != null && namespace.equals(other.namespace) && type.equals(other.type) && version >= other.version;
    }

    @Override public String toString() { return "urn:" + namespace + ":service:" + type + ":" + version; }
    @Override public boolean equals(Object o) { return o instanceof ServiceType && toString().equals(o.toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
}
