/*
 * Carries a request's completion, loader and ad unit id until the SDK reports a loaded ad. It then
 * hands all three, with the ad, to PVAdSdkAdmob.NativeAdLoader.deliverNativeAd.
 */
package cn.evnemex.pv.ads.admob;

import com.google.android.gms.ads.nativead.NativeAd;
import kotlin.jvm.functions.Function1;

/**
 * The native ad loader's listener (kind 0, the only one the program creates): hands each loaded ad
 * to PVAdSdkAdmob.NativeAdLoader.deliverNativeAd, which gives it to the caller and resets the loader.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    private final Function1 completion;
    private final PVAdSdkAdmob.NativeAdLoader loader;
    private final String unitId;
    private final int kind;

    public NativeAdLoadedListener(Function1 completion, PVAdSdkAdmob.NativeAdLoader loader, String unitId, int kind) {
        this.completion = completion;
        this.loader = loader;
        this.unitId = unitId;
        this.kind = kind;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // Runs once for every ad the SDK delivers, each time with the same completion, loader and
        // unit id fixed at construction.
        PVAdSdkAdmob.NativeAdLoader.deliverNativeAd(completion, loader, unitId, ad);
    }
}
