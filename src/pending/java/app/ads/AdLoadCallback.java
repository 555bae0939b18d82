package app.ads;

import cn.evnemex.pv.ads.admob.AdmobNativeAdPresenter;

/**
 * Callback that receives a loaded Admob native ad presenter.
 */
public interface AdLoadCallback {
    void onAdLoaded(AdmobNativeAdPresenter admobNativeAdPresenter);
}
