// Stand-in for the Google Mobile Ads rewarded interstitial ad object (there is no ad network here).
// The ad is a placeholder: show puts a full-screen "Ad" dialog with a Close button over the
// activity and reports it shown; the reward is earned only when the shown ad is closed (Close,
// back, or close() from a test): then the reward listener is told, then the full-screen callback
// (c.a) gets onAdDismissedFullScreenContent. An ad shows once; a second show fails. The
// interstitial (InterstitialAdImpl) and rewarded (rewarded.RewardedHandle) placeholders extend it.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import adsdk.AdErrorInfo;
import adsdk.FullScreenAdCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAdImpl extends vi.RewardedInterstitialAd {
    /** The callback slot: a is the full-screen content callback. */
    public static final class CallbackSlot {
        public FullScreenAdCallback a;
    }

    /** The placeholder ad on screen, if any (tests close it). */
    public static RewardedInterstitialAdImpl showing;

    public final CallbackSlot c = new CallbackSlot();
    private boolean used;
    private Dialog dialog;

    @Override
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenAdCallback callback = c.a;
        if (used) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdErrorInfo(1, "The ad has already been shown."));
            return;
        }
        used = true;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        Button close = new Button(activity);
        close.setText("Close");
        content.addView(label);
        content.addView(close);
        // A plain dialog over the activity; the real ad opens its own full-screen activity.
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            showing = null;
            // Closing at once still pays here; a real ad rewards only a completed view.
            if (listener != null) listener.onUserEarnedReward(new RewardItem(1, "reward"));
            if (c.a != null) c.a.onAdDismissedFullScreenContent();
        });
        dialog.show();
        showing = this;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    /** Closes the shown ad, as its Close button does. */
    public void close() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
