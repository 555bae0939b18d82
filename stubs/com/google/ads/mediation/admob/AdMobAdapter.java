// Stand-in for Google Mobile Ads' AdMobAdapter: the program uses only its class name, as the key
// of the network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
