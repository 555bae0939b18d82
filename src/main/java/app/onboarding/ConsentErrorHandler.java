/*
 * Logs a failed consent information update under the StartupFlow tag and does nothing more, so the
 * failure neither reaches the user nor stops start-up.
 */
package app.onboarding;

import com.google.android.ump.ConsentInformation;
import com.google.gson.internal.f_2;
import logging.AppLogger;

/**
 * The failure listener of the ad consent information update that the start-up flow requests
 * (kind 0). The routing does not wait for the update, so a failure is only logged; the ads keep the
 * consent state already stored.
 */
public final class ConsentErrorHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ConsentErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateFailure(f_2 error) {
        // A null error is still logged, with the text null as its detail.
        AppLogger.log("StartupFlow", "consent info update failed: " + (error != null ? error.b : null));
    }
}
