/*
 * Runs one of the completion actions for the email setting screen as a no-argument Kotlin
 * callback, chosen by the action code. Codes 0 and 2, and any other value, either tell the landing
 * flow that the email step is done or dismiss the screen and post a fragment result. Code 1 always
 * dismisses and posts the result. Apart from that, the codes differ only in the ActionCallback
 * code passed to dismiss.
 */
package app.ui;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import app.result.ResultData;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmailSettingDismissTask implements Function0 {
    /**
     * Codes 0, 1 and 2 each have their own branch, and every other value behaves like 2.
     */
    public final int action;
    public final EmailSettingFragment fragment;

    public EmailSettingDismissTask(EmailSettingFragment emailSettingFragment, int i) {
        this.action = i;
        this.fragment = emailSettingFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        EmailSettingFragment emailSettingFragment = this.fragment;
        switch (this.action) {
            case 0:
                // In the landing flow the screen is not dismissed here. Instead, the landing
                // fragment is told the email step is done, if it still exists.
                if (emailSettingFragment.isLanding) {
                    // The landing fragment is held through a Reference, so both the reference and
                    // its target may be null. Either case does nothing.
                    Reference<LandingFragment> reference = emailSettingFragment.landingFragmentRef;
                    if (reference != null) {
                        LandingFragment landingFragment = reference.get();
                        if (landingFragment != null) {
                            landingFragment.onEmailDone();
                        }
                    }
                } else {
                    // Outside the landing flow, dismiss runs before the result is posted. The
                    // result goes out under a fixed key, so only a listener registered for that
                    // key receives the ResultData.
                    emailSettingFragment.dismiss(true, null, new ActionCallback(0));
                    androidx.fragment.app.FragmentKt.setFragmentResult(emailSettingFragment, "EMAIL_SETTING_FRAGMENT_RESULT_KEY", ResultData.create());
                }
                return unit;
            case 1:
                // Unlike the other codes, this branch ignores isLanding and always dismisses and
                // posts the result, even during onboarding.
                ActionCallback kt_adapter2 = new ActionCallback(27);
                boolean running = TransitionFragment.transitionRunning;
                emailSettingFragment.dismiss(true, null, kt_adapter2);
                androidx.fragment.app.FragmentKt.setFragmentResult(emailSettingFragment, "EMAIL_SETTING_FRAGMENT_RESULT_KEY", ResultData.create());
                return unit;
            case 2:
                if (emailSettingFragment.isLanding) {
                    Reference<LandingFragment> reference2 = emailSettingFragment.landingFragmentRef;
                    if (reference2 != null) {
                        LandingFragment landingFragment2 = reference2.get();
                        if (landingFragment2 != null) {
                            landingFragment2.onEmailDone();
                        }
                    }
                } else {
                    // Same as code 0, except that dismiss receives callback code 27 instead of 0.
                    emailSettingFragment.dismiss(true, null, new ActionCallback(27));
                    androidx.fragment.app.FragmentKt.setFragmentResult(emailSettingFragment, "EMAIL_SETTING_FRAGMENT_RESULT_KEY", ResultData.create());
                }
                return unit;
            // Identical to code 2, and reached for every code above 2 or below 0.
            default:
                if (emailSettingFragment.isLanding) {
                    Reference<LandingFragment> reference3 = emailSettingFragment.landingFragmentRef;
                    if (reference3 != null) {
                        LandingFragment landingFragment3 = reference3.get();
                        if (landingFragment3 != null) {
                            landingFragment3.onEmailDone();
                        }
                    }
                } else {
                    emailSettingFragment.dismiss(true, null, new ActionCallback(27));
                    androidx.fragment.app.FragmentKt.setFragmentResult(emailSettingFragment, "EMAIL_SETTING_FRAGMENT_RESULT_KEY", ResultData.create());
                }
                return unit;
        }
    }
}
