package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdSlot {

    public final AdVendor vendor;
    public final AdFormat type;
    public final String label;
    public final int priority;
    /** The same values under the names the ad retry reads (the loader's format, unit id and its int). */
    public final AdFormat unitId;
    public final String size;
    public final int options;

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
        this.unitId = type;
        this.size = s;
        this.options = i;
    }
}
