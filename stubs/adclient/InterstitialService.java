// Stand-in for Google Mobile Ads' interstitial ad service (the name the program's interstitial loader
// imports): the callback set here is the one the placeholder ad (RewardedInterstitialAdImpl) reports its show and dismissal to.
package adclient;

import com.google.android.gms.internal.ads.RewardedInterstitialAdImpl;

public final class InterstitialService {
    private final RewardedInterstitialAdImpl ad;

    public InterstitialService(RewardedInterstitialAdImpl ad) {
        this.ad = ad;
    }

    public void setFullScreenCallback(FullScreenCallbackAdapter adapter) {
        ad.c.a = adapter == null ? null : adapter.callback;
    }
}
