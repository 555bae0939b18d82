/*
 * A no-argument callback that, when invoked for the Interstitial placement, moves the shared
 * AdManager.placementIndex one step forward, wrapping at placementModes.length; for any other
 * placement it leaves the index alone. Both kind branches behave alike, and invoke always returns
 * Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Advances the AdManager placement rotation after an interstitial has been consumed.
 */
public final class AdConsumedCallback implements Function0 {

    public final int kind;
    public final AdPlacement placement;

    public AdConsumedCallback(AdPlacement placement, int kind) {
        super();
        this.kind = kind;
        this.placement = placement;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                if (placement == AdPlacement.Interstitial) {
                    com.google.android.gms.internal.measurement.t_2.z(3, "PVAdManager", "interstitial consumed");
                    // With three modes, index 2 becomes 0. placementModes must not be empty, since
                    // modulo by zero throws ArithmeticException.
                    AdManager.placementIndex = (AdManager.placementIndex + 1) % AdManager.placementModes.length;
                }
                return Unit.INSTANCE;
            default:
                if (placement == AdPlacement.Interstitial) {
                    com.google.android.gms.internal.measurement.t_2.z(3, "PVAdManager", "interstitial consumed");
                    AdManager.placementIndex = (AdManager.placementIndex + 1) % AdManager.placementModes.length;
                }
                return Unit.INSTANCE;
        }
    }
}
