/*
 * Runs one email-setting follow-up on the held fragment, picked by caseIndex, and ignores the
 * argument it is given. Indices 0 and 1 either hand completion to the landing fragment or refresh
 * the UI, 2 and 3 show the keyboard for the email field, 4 closes the screen and publishes a
 * result, and any other index dismisses through TransitionFragment. Every path returns Unit, so
 * the caller cannot tell which branch ran.
 */
package app.ui;

import app.result.ResultData;
import app.ui3.CommonUtilKt;

public final class AlbumCounts implements kotlin.jvm.functions.Function1 {
    /**
     * Set once in the constructor and used to pick the branch in invoke, so one class serves
     * several callbacks.
     */
    public final int caseIndex;
    public final EmailSettingFragment fragment;

    public AlbumCounts(EmailSettingFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object button) {
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        EmailSettingFragment f = this.fragment;
        switch (this.caseIndex) {
            case 0:
                // In landing mode the landing fragment is notified only when both the reference
                // and its target are non-null; otherwise nothing happens.
                if (f.isLanding) {
                    if (f.landingFragmentRef != null) {
                        LandingFragment lf = (LandingFragment) f.landingFragmentRef.get();
                        if (lf != null) {
                            lf.onEmailDone();
                            return result;
                        }
                    }
                } else {
                    f.updateUi();
                    return result;
                }
                return result;
            case 1:
                if (f.isLanding) {
                    if (f.landingFragmentRef != null) {
                        LandingFragment lf = (LandingFragment) f.landingFragmentRef.get();
                        if (lf != null) {
                            lf.onEmailDone();
                            return result;
                        }
                    }
                } else {
                    f.updateUi();
                    return result;
                }
                return result;
            case 2:
                CommonUtilKt.showKeyboard(f.getEmailTextField());
                return result;
            case 3:
                CommonUtilKt.showKeyboard(f.getEmailTextField());
                return result;
            case 4:
                if (f.isLanding) {
                    if (f.landingFragmentRef != null) {
                        LandingFragment lf = (LandingFragment) f.landingFragmentRef.get();
                        if (lf != null) {
                            lf.onEmailDone();
                            return result;
                        }
                    }
                } else {
                    // Outside landing mode the dialog is dismissed first and the result is set
                    // afterwards under EMAIL_SETTING_FRAGMENT_RESULT_KEY, so a listener registered
                    // for that key receives ResultData.create().
                    f.dismiss(true, null, new ActionCallback(0));
                    androidx.fragment.app.FragmentKt.setFragmentResult(f, "EMAIL_SETTING_FRAGMENT_RESULT_KEY", ResultData.create());
                    return result;
                }
                return result;
            default:
                TransitionFragment.dismissWithResult(f, null, 6);
                return result;
        }
    }
}
