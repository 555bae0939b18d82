// Stand-in for Google Play services' ApiException (a failed call, carrying its Status).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        mStatus = status;
    }

    public Status getStatus() { return mStatus; }
    public int getStatusCode() { return mStatus.getStatusCode(); }
}
