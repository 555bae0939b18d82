// Stand-in for Google Mobile Ads' AdListener (the name the program's banner loader imports).
package adkit;

public abstract class AdEvents {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadFailure error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
