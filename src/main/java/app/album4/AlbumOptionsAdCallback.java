/*
 * Both callbacks act on the options screen they hold. An earned reward and any error both open the
 * same PIN setup for options.album, and only a close without the reward reloads. The error text
 * itself is never read.
 */
package app.album4;

import app.ads.AdCallback;
import app.brabetix.PasswordMode;

/**
 * The album passcode's rewarded ad (the premium gate's "Watch video", shown by CoroutineTask 21):
 * the ad closed with its reward earned opens the PIN setup, as Pro users get it; closed early, the
 * options reload (the passcode switch goes back off). An ad that can't show opens the PIN setup,
 * as an ad that fails to load does (ScheduleRefreshSuspend 0).
 */
public final class AlbumOptionsAdCallback implements AdCallback {
    public final AlbumOptionsVc options;

    public AlbumOptionsAdCallback(AlbumOptionsVc options) {
        this.options = options;
    }

    @Override
    public void onLoadingChanged(boolean earned) {
        if (earned) {
            // album is read from options when the callback fires, not when the ad started.
            options.showPasscodeScreen(PasswordMode.enablePin, options.album);
        } else {
            options.reloadOptions();
        }
    }

    @Override
    public void onErrorMessage(String message) {
        options.showPasscodeScreen(PasswordMode.enablePin, options.album);
    }
}
