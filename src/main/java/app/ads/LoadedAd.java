/*
 * Base wrapper for an ad from a vendor's SDK; vendor and format must be non-null, but only the SDK
 * ad object is kept.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoadedAd {

    // The ad object of the vendor's SDK.
    public final Object ad;

    public LoadedAd(Object underlineAd, AdVendor vendor, AdFormat adFormat) {
        super();
        Intrinsics.checkNotNullParameter(underlineAd, "underlineAd");
        String str = "vendor";
        Intrinsics.checkNotNullParameter(vendor, str);
        String str2 = "type";
        Intrinsics.checkNotNullParameter(adFormat, str2);
        this.ad = underlineAd;
    }
}
