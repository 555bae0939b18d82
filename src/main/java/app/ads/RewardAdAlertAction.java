/*
 * Deferred step of the reward ad alert, chosen by variant. Variant 0 runs one second after a
 * watch-ad tap without network and turns the alert into an error; any other variant reports to the
 * alert's listener.
 */
package app.ads;

import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.ui3.Localizer;
import kotlin.Unit;
import app.photo.util.AppFlags;
import kotlin.jvm.functions.Function0;

public final class RewardAdAlertAction implements Function0 {

    public final int variant;
    public final RewardAdAlert rewardAlert;

    public RewardAdAlertAction(RewardAdAlert rewardAlert, int variant) {
        this.variant = variant;
        this.rewardAlert = rewardAlert;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                RewardAdAlert rewardAlert = this.rewardAlert;
                // busy is set by RewardAdAlertCallback variant 0 after it reports completion; a
                // busy alert is left as it is.
                if (!rewardAlert.busy) {
                    rewardAlert.setTitle(Localizer.localize("Error"));
                    rewardAlert.setSubtitle(Localizer.localize("Network not available"));
                    rewardAlert.setLoading(false);
                    rewardAlert.clearActions();
                    // The OK button's callback, RewardAdAlertCallback variant 5, reports a Network
                    // not available error to the listener.
                    RewardAdAlertCallback rewardAdAlertCallback = new RewardAdAlertCallback(rewardAlert, 5);
                    rewardAlert.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, rewardAdAlertCallback));
                }
                break;
            default:
                RewardAdAlert rewardAlert2 = this.rewardAlert;
                AdCompleteListener listener = rewardAlert2.getListener();
                if (listener != null) {
                    // Reports with no error and false as the third flag; nothing happens when no
                    // listener is set.
                    listener.onComplete(rewardAlert2.title2, AppFlags.isPremiumUnlocked(), false, null);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
