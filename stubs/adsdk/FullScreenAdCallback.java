// Stand-in for Google Mobile Ads' FullScreenContentCallback (the name the program imports).
package adsdk;

public abstract class FullScreenAdCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdErrorInfo error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
