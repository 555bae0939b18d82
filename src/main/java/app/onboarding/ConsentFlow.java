/*
 * Runs when the consent flow completes: it logs a field of the result (or null when there is no
 * result), stores SETTING_CONSENT_DONE as true, and then initializes the ad SDK.
 */
package app.onboarding;

import app.editor2.ViewUtils;

import app.prefs.AppPrefs;

import app.ui.AsyncUtils;

import cn.evnemex.pv.ads.admob.PVAdSdkAdmob;

public final class ConsentFlow {
    public static void onConsentComplete(com.google.gson.internal.f_2 result) {
        ViewUtils.logValue("loadAndShowConsentFormIfRequired complete ", result != null ? result.b : null, "ConsentManager");
        AsyncUtils.putBoolean(AppPrefs.instance, "SETTING_CONSENT_DONE", true);
        PVAdSdkAdmob.Companion.getInstance().initSdk();
    }
}
