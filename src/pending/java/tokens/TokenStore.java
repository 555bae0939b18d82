package tokens;

import alert2.ButtonConfig;
import alert2.ButtonStyle;
import app.ads.AdCallback;
import app.ads.AdCompleteListener;
import app.ads.RewardAdAlert;
import app.ads.RewardAdFailureAction;
import app.photo.util.AppFlags;
import app.ui3.Localizer;

/**
 * One class, many cases: the rewarded ad's callback. Kind 14, the reward alert ("today's free
 * operation is used up"): when the shown ad is closed, the alert closes and its listener learns
 * whether the reward was earned (onComplete(..., granted, null)); an ad that fails to show leaves
 * the alert with the error and an OK that reports no reward.
 */
public final class TokenStore implements AdCallback {
    public final int kind;
    public final Object target;

    public TokenStore(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The ad was closed; earned says whether its reward was earned. */
    @Override
    public void onLoadingChanged(boolean earned) {
        RewardAdAlert alert = (RewardAdAlert) target;
        // Marks the alert as done, so late load results are ignored.
        alert.busy = true;
        alert.dismiss(0, null);
        AdCompleteListener listener = alert.getListener();
        if (listener != null) {
            listener.onComplete(alert.title2, AppFlags.isPremiumUnlocked(), earned, null);
        }
    }

    @Override
    public void onErrorMessage(String message) {
        RewardAdAlert alert = (RewardAdAlert) target;
        alert.setTitle(Localizer.localize("Failed to show ad"));
        alert.setSubtitle(message);
        alert.setLoading(false);
        alert.clearActions();
        alert.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonStyle.PRIMARY, true, new RewardAdFailureAction(alert, message, 1)));
    }
}
