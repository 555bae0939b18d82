/*
 * Value pair of an IPv4 address and an optional gateway, compared, hashed and printed by both
 * fields.
 */
package app.ui3;

import java.net.Inet4Address;
import kotlin.jvm.internal.Intrinsics;

public final class Ipv4Info {
    public final Inet4Address address;
    public final Inet4Address gateway;

    public Ipv4Info(Inet4Address address, Inet4Address gateway) {
        this.address = address;
        this.gateway = gateway;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Ipv4Info)) {
            return false;
        }
        Ipv4Info that = (Ipv4Info)other;
        if (!Intrinsics.areEqual(this.address, that.address)) {
            return false;
        }
        return Intrinsics.areEqual(this.gateway, that.gateway);
    }

    @Override
    public int hashCode() {
        // address must be non-null here or hashCode throws. A null gateway adds 0, so the hash is
        // 31 × the address hash plus the gateway hash.
        int addressHash = this.address.hashCode();
        Inet4Address gateway = this.gateway;
        return addressHash * 0x1F + (gateway == null ? 0 : gateway.hashCode());
    }

    @Override
    public String toString() {
        return "Ipv4Info(address=" + this.address + ", gateway=" + this.gateway + ')';
    }
}
