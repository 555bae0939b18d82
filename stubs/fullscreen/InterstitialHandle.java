// Stand-in for Google Mobile Ads' InterstitialAd (the name the program's interstitial loader
// imports): there is no ad network, so every load succeeds at once, on the main thread, with the
// placeholder full-screen ad of com.google.android.gms.internal.ads.RewardedInterstitialAdImpl; show() puts it up with no
// reward listener.
package fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import adkit.LoadRequest;

public final class InterstitialHandle extends com.google.android.gms.internal.ads.InterstitialAdImpl {
    public static void load(Context context, String unitId, LoadRequest request, LoadCallback callback) {
        // The unit ID and the request are ignored; nothing they hold can make this load fail.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialHandle()));
    }

    public void show(Activity activity) {
        show(activity, null);
    }
}
