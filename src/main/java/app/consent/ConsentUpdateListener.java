/*
 * Listens for a successful consent information update and only writes a log line naming the
 * activity's class; it changes no state.
 */
package app.consent;

import android.app.Activity;
import com.google.android.ump.ConsentInformation;
import logging.AppLogger;

/**
 * The success listener of the ad consent information update that the start-up flow requests
 * (kind 7, with the main activity). The routing does not wait for it; the consent the user gave
 * ("SETTING_AD_CONSENT_AGREE") stays as stored, so the update is only logged.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int kind;
    public final Activity activity;

    public ConsentUpdateListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // getLocalClassName gives the class name relative to the app's package, which keeps the
        // log line short.
        AppLogger.log("StartupFlow", "consent info updated for " + activity.getLocalClassName());
    }
}
