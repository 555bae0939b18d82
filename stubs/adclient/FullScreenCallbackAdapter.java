// Stand-in for Google Mobile Ads' full-screen callback wrapper (the name the program's interstitial
// loader imports): carries the program's FullScreenAdCallback to the ad's service.
package adclient;

import adsdk.FullScreenAdCallback;

public final class FullScreenCallbackAdapter {
    public final FullScreenAdCallback callback;

    public FullScreenCallbackAdapter(FullScreenAdCallback callback) {
        this.callback = callback;
    }
}
