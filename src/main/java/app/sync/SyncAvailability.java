/*
 * Decides whether the album lists may offer a cloud refresh: the answer is true exactly when
 * stored cloud user info is present.
 */
package app.sync;

import app.prefs.AppPrefs;

/**
 * Whether the album lists may pull to refresh from PV Cloud (also reached as SyncPolicy.hasPermission):
 * only while a PV Cloud account is signed in.
 */
public final class SyncAvailability {
    private SyncAvailability() {
    }

    public static boolean isSyncAvailable() {
        // No network or token check is made; only the presence of the stored user info counts.
        return AppPrefs.getCloudUserInfo() != null;
    }
}
