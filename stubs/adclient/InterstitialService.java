// Stand-in for Google Mobile Ads' interstitial ad service (the name the program's interstitial loader
// imports): the callback set here is the one the placeholder ad (gu_2) reports its show and dismissal to.
package adclient;

import com.google.android.gms.internal.ads.gu_2;

public final class InterstitialService {
    private final gu_2 ad;

    public InterstitialService(gu_2 ad) {
        this.ad = ad;
    }

    public void setFullScreenCallback(FullScreenCallbackAdapter adapter) {
        ad.c.a = adapter == null ? null : adapter.callback;
    }
}
