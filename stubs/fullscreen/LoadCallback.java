// Stand-in for Google Mobile Ads' AdLoadCallback (the name the program's ad loaders import): told
// the loaded ad or the load error.
package fullscreen;

import adkit.LoadFailure;

public abstract class LoadCallback {
    public void onAdFailedToLoad(LoadFailure error) {
    }

    /**
     * Takes Object, where the library's generic callback takes the ad type.
     */
    public void onAdLoaded(Object ad) {
    }
}
