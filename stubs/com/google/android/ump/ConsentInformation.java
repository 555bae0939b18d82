// Stand-in for Google's User Messaging Platform (UMP) consent SDK: the two listeners a consent
// information update answers through. There is no consent service here (see consent_sdk.ConsentInfoUpdateRequest).
package com.google.android.ump;

public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** The error is the consent code's form error (message in b). */
    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(com.google.gson.internal.f_2 error);
    }
}
