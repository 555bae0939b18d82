/*
 * Loaded ad fixed to the Interstitial format whose subclasses decide how show() presents it; the
 * wrapped ad and vendor must be non-null.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

public abstract class InterstitialAd extends LoadedAd {
    public InterstitialAd(Object obj, AdVendor adVendor) {
        super(obj, adVendor, AdFormat.Interstitial);
        Intrinsics.checkNotNullParameter(obj, "underlineAd");
        Intrinsics.checkNotNullParameter(adVendor, "vendor");
    }

    public abstract void show();
}
