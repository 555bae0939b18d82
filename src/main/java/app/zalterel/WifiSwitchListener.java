/*
 * Handles the checked-change of a switch on one of two screens, chosen by index. On the Wi-Fi sync
 * screen a user toggle either starts the sync server, after a reward ad unless premium is
 * unlocked, or stops it. On the landing screen, turning the switch on dismisses the tip balloon.
 */
package app.zalterel;

import android.widget.CompoundButton;

import app.ads.RewardAdAlert;

import app.onboarding.LandingWelcomeFragment;

import app.ui.SystemUiFragment;

import app.ui3.Localizer;

import com.skydoves.balloon.Balloon;

import app.photo.util.AppFlags;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves two screens. Index 0 casts the owner to ZalteRelFragment and any other
 * index casts it to LandingWelcomeFragment, so the index must match the owner's real type or the
 * cast fails.
 */
public final class WifiSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects the Wi-Fi sync branch, and any other value selects the landing branch.
     */
    public final int index;
    public final SystemUiFragment owner;

    public WifiSwitchListener(SystemUiFragment systemUiFragment, int i) {
        this.index = i;
        this.owner = systemUiFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.index;
        SystemUiFragment systemUiFragment = this.owner;
        switch (i) {
            case 0:
                ZalteRelFragment zalteRelFragment = (ZalteRelFragment) systemUiFragment;
                int i2 = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                // Only a press counts as a user toggle, so a checked state set from code while the
                // button is not pressed neither starts nor stops the server.
                if (compoundButton.isPressed()) {
                    if (z) {
                        if (!AppFlags.isPremiumUnlocked()) {
                            // The "wifi" action string comes back in ZalteRelFragment.onComplete,
                            // which acts only on that value, so both strings must match.
                            RewardAdAlert adPrompt = new RewardAdAlert("wifi");
                            adPrompt.setTitle(Localizer.localize("Wi-Fi Sync"));
                            adPrompt.setSubtitle(Localizer.localize("Watch a video to start Wi-Fi Sync Free") + "\n\n" + Localizer.localize("You can also purchase the membership to remove all the ads"));
                            adPrompt.message = null;
                            adPrompt.setListener(zalteRelFragment);
                            adPrompt.show(zalteRelFragment, null);
                        } else {
                            // Premium users skip the ad and start the server at once, with handler
                            // index 1 rather than the 0 used after an ad.
                            ZalteRelFragment.startWifiServer(new ZalteRelStartHandler(zalteRelFragment, 1));
                        }
                    } else {
                        // Stopping clears statusText, so the refresh that follows shows the
                        // switched-off texts.
                        zalteRelFragment.stopWifiServer();
                        zalteRelFragment.refreshGuideText();
                    }
                }
                return;

            default:
                LandingWelcomeFragment landingWelcomeFragment = (LandingWelcomeFragment) systemUiFragment;
                int i3 = LandingWelcomeFragment.initialState;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // Only switching on dismisses the balloon, and a null balloon is skipped.
                if (z) {
                    Balloon balloon = landingWelcomeFragment.tipBalloon;
                    if (balloon != null) {
                        balloon.dismiss();
                    }
                }
                return;
        }
    }
}
