/*
 * Holds an empty constructor taking a PendingContinuation and a static getter that returns the
 * shared AdConfig.INSTANCE typed as an OkHttpClient.
 */
package app.ui3;

import okhttp3.OkHttpClient;

/**
 * ThumbnailUtils's members that nothing in the program calls (a constructor taking a suspend frame
 * and the ad client getter), moved here verbatim; this file stays out of the build.
 */
public final class ThumbnailUtilsUncalledCases {
    public ThumbnailUtilsUncalledCases(PendingContinuation continuation) {
    }

    public static OkHttpClient getHttpClient(){
        return AdConfig.INSTANCE;
    }

}
