package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdSlot {

    public final AdVendor vendor;
    public final AdFormat type;
    public final String label;
    public final int priority;

    /**
     * vendor and type must be non-null; label may be null.
     */
    public AdSlot(AdVendor adVendor, AdFormat type, String s, int i) {
        super();
        String vendorKey = "vendor";
        Intrinsics.checkNotNullParameter(adVendor, vendorKey);
        String typeStr = "type";
        Intrinsics.checkNotNullParameter(type, typeStr);
        this.vendor = adVendor;
        this.type = type;
        this.label = s;
        this.priority = i;
    }
}
