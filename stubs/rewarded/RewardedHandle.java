// Stand-in for Google Mobile Ads' RewardedInterstitialAd.load (the name the program's reward loader
// imports): there is no ad network, so every load succeeds at once, on the main thread, with a
// placeholder ad (see com.google.android.gms.internal.ads.RewardedInterstitialAdImpl).
package rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import adkit.LoadRequest;
import fullscreen.LoadCallback;

public final class RewardedHandle extends com.google.android.gms.internal.ads.RewardedInterstitialAdImpl {
    public static void load(Context context, String unitId, LoadRequest request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedHandle()));
    }
}
