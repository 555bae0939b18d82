// Stand-in for Google Mobile Ads' RewardedInterstitialAd, in the package the program's ad code uses:
// show(activity, onUserEarnedRewardListener). The placeholder ad itself is
// com.google.android.gms.internal.ads.RewardedInterstitialAdImpl.
package vi;

import android.app.Activity;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd {
    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
