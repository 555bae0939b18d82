/*
 * Listener that shows a loaded ad at once as an interstitial and always reports having an ad; the
 * variant number changes neither behaviour.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdShowAction implements AdListener {

    public final int variant;

    public AdShowAction(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onAdLoaded(LoadedAd loadedAd) {
        // Every variant does the same: the ad must be a non-null InterstitialAd, since null fails
        // the check and any other type throws ClassCastException.
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(loadedAd, "ad");
                ((InterstitialAd) loadedAd).show();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(loadedAd, "ad");
                ((InterstitialAd) loadedAd).show();
                break;
            case 2:
                Intrinsics.checkNotNullParameter(loadedAd, "ad");
                ((InterstitialAd) loadedAd).show();
                break;
            case 3:
                Intrinsics.checkNotNullParameter(loadedAd, "ad");
                ((InterstitialAd) loadedAd).show();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(loadedAd, "ad");
                ((InterstitialAd) loadedAd).show();
                break;
            case 5:
                Intrinsics.checkNotNullParameter(loadedAd, "ad");
                ((InterstitialAd) loadedAd).show();
                break;
            default:
                Intrinsics.checkNotNullParameter(loadedAd, "ad");
                ((InterstitialAd) loadedAd).show();
                break;
        }
    }

    @Override
    public final boolean hasAd() {
        // Every variant, including unknown ones through default, returns true.
        switch (this.variant) {
            case 0:
            default:
                return true;
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return true;
            case 5:
                return true;
        }
    }
}
