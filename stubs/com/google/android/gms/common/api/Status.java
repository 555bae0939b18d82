// Stand-in for Google Play services' Status (the outcome of a Play services call). The connection
// result is kept as the Parcelable the program reads it as.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcelable;

public final class Status {
    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent resolution;
    private final Parcelable connectionResult;

    public Status(int statusCode, String statusMessage, PendingIntent resolution, Parcelable connectionResult) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
        this.connectionResult = connectionResult;
    }

    public Status(int statusCode, String statusMessage) { this(statusCode, statusMessage, null, null); }

    public int getStatusCode() { return statusCode; }
    public String getStatusMessage() { return statusMessage; }
    public PendingIntent getResolution() { return resolution; }
    public Parcelable getConnectionResult() { return connectionResult; }
    /** 0 is SUCCESS, -1 SUCCESS_CACHE; everything above is a failure. */
    public boolean isSuccess() { return statusCode <= 0; }
}
