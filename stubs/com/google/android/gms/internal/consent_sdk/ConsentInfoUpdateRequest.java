// Stand-in for the UMP consent SDK's consent information update request. No consent service can
// be reached here, so the update always succeeds with no consent form required: the success
// listener is called (a failure listener is kept for the shape of the real request).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import com.google.android.ump.ConsentInformation;

public final class ConsentInfoUpdateRequest implements Runnable {
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener success;

    public ConsentInfoUpdateRequest(ConsentComponent client, Activity activity, Object parameters,
                ConsentInformation.OnConsentInfoUpdateSuccessListener success,
                ConsentInformation.OnConsentInfoUpdateFailureListener failure) {
        this.success = success;
    }

    @Override
    public void run() {
        success.onConsentInfoUpdateSuccess();
    }
}
