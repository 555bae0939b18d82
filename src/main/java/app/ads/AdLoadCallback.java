package app.ads;

import cn.evnemex.pv.ads.admob.AdmobNativeAdPresenter;

/**
 * Callback that receives a loaded Admob native ad presenter.
 */
public interface AdLoadCallback {
    void onAdLoaded(LoadedAd admobNativeAdPresenter);

    /** The ad's close button was tapped (ClickRouter case 5): the holder drops the ad. */
    void onAdClosed(AdmobNativeAdPresenter ad);
}
