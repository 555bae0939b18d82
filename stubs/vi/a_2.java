// Stand-in for Google Mobile Ads' RewardedInterstitialAd (the name the program's ad code imports):
// b(activity, listener) is show(activity, onUserEarnedRewardListener). The placeholder ad itself is
// com.google.android.gms.internal.ads.gu_2.
package vi;

import android.app.Activity;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class a_2 {
    public abstract void b(Activity activity, OnUserEarnedRewardListener listener);
}
