// Stand-in for Google Mobile Ads' interstitial ad object (the name the program's interstitial loader
// casts the loaded ad to): the placeholder full-screen ad of RewardedInterstitialAdImpl with its service c.
package com.google.android.gms.internal.ads;

import adclient.InterstitialService;

public class InterstitialAdImpl extends RewardedInterstitialAdImpl {
    @SuppressWarnings("hiding")
    public final InterstitialService c = new InterstitialService(this);
}
