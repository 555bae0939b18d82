/*
 * Whatever its kind, both callbacks cast target to GarviToFragment, so any other target throws
 * ClassCastException. The scanner opens when the ad closes with its reward earned or when the ad
 * fails to show; a closed ad without the reward opens nothing.
 */
package rewards;

import app.ads.AdCallback;
import app.garvito.GarviToFragment;

/**
 * One class, many cases: the listener of a shown rewarded ad (AdmobRewardedInterstitialHolder's
 * AdCallback: onLoadingChanged(earned) when the ad closes, onErrorMessage when it can't show).
 * Kind 12, Nearby Drop's scan (NearDropTask): the ad closed with its reward earned opens the
 * scanner; an ad that can't show lets the scan go on, as an ad that fails to load does.
 */
public final class RewardCallback implements AdCallback {
    public final int kind;
    public final Object target;

    public RewardCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLoadingChanged(boolean earned) {
        if (earned) {
            ((GarviToFragment) target).openScanner();
        }
    }

    @Override
    public void onErrorMessage(String message) {
        ((GarviToFragment) target).openScanner();
    }
}
