/*
 * OK-button callbacks that report a reward ad failure to the alert's listener, carrying errorText
 * as an Error; nothing is reported when no listener is set.
 */
package app.ads;

import alert2.ButtonConfig;
import app.ui3.Localizer;
import kotlin.Unit;
import app.photo.util.AppFlags;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RewardAdFailureAction implements Function1 {

    public final int variant;
    public final RewardAdAlert rewardAlert;
    public final String errorText;

    public RewardAdFailureAction(RewardAdAlert rewardAlert, String str, int variant) {
        this.variant = variant;
        this.rewardAlert = rewardAlert;
        this.errorText = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variant 0, used after a failed load, passes true as the third flag and the text as
        // given, so a null text yields an Error with a null message.
        switch (this.variant) {
            case 0:
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                RewardAdAlert rewardAlert = this.rewardAlert;
                AdCompleteListener listener = rewardAlert.getListener();
                if (listener != null) {
                    listener.onComplete(rewardAlert.title2, AppFlags.isPremiumUnlocked(), true, new Error(this.errorText));
                }
                return Unit.INSTANCE;
            default:
                ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                Intrinsics.checkNotNullParameter(buttonConfig2, "it");
                RewardAdAlert rewardAlert2 = this.rewardAlert;
                AdCompleteListener listener2 = rewardAlert2.getListener();
                if (listener2 != null) {
                    String str = this.errorText;
                    // Other variants pass false and replace a null text with the localized
                    // Unknown.
                    if (str == null) {
                        str = Localizer.localize("Unknown");
                    }
                    listener2.onComplete(rewardAlert2.title2, AppFlags.isPremiumUnlocked(), false, new Error(str));
                }
                return Unit.INSTANCE;
        }
    }
}
