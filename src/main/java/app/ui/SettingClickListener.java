/*
 * Handles clicks on the email-setting screen, with the action fixed by kind: 0 closes the screen
 * and posts an empty result, 1 finishes the onboarding email step, and any other kind submits the
 * email.
 */
package app.ui;

import android.view.View;

import app.results.FragmentResults;

import java.lang.ref.Reference;

public final class SettingClickListener implements View.OnClickListener {
    public final int kind;
    public final EmailSettingFragment fragment;

    public SettingClickListener(EmailSettingFragment emailSettingFragment, int kind) {
        this.kind = kind;
        this.fragment = emailSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        LandingFragment landingFragment;
        int kind = this.kind;
        EmailSettingFragment emailSettingFragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    int companionId = EmailSettingFragment.companionId;
                    TransitionFragment.dismiss$default(emailSettingFragment, null, 7);
                    // Listeners on EMAIL_SETTING_FRAGMENT_RESULT_KEY receive an empty result
                    // rather than an address.
                    androidx.fragment.app.FragmentKt.setFragmentResult(emailSettingFragment, "EMAIL_SETTING_FRAGMENT_RESULT_KEY", FragmentResults.emptyResult());
                    return;
                }
            case 1:
                {
                    Reference landingRef = emailSettingFragment.landingFragmentRef;
                    // The landing screen is held only through a Reference that may already be
                    // cleared; in that case the click does nothing and landing_email_done is not
                    // written.
                    if (landingRef != null && (landingFragment = (LandingFragment) landingRef.get()) != null) {
                        // The flag is stored before onLandingDone runs; apply writes it to disk
                        // asynchronously.
                        AppPrefs.prefs.edit().putBoolean("landing_email_done", true).apply();
                        landingFragment.onLandingDone();
                        return;
                    }
                    return;
                }
            default:
                {
                    int companionId = EmailSettingFragment.companionId;
                    emailSettingFragment.submitEmail();
                    return;
                }
        }
    }
}
