/*
 * Combines two settings into one answer: both premium and the private cloud must be on, and either
 * one off gives false.
 */
package backup;

import app.cloud2.CloudStatusUtility;
import app.prefs.AppPrefs;

/** The PV Cloud backup of this vault. */
public final class CloudBackup {
    private CloudBackup() {
    }

    /** The vault is backed up: a premium member with the private cloud turned on (the sync's own condition to run). */
    public static boolean hasCloudBackup() {
        return CloudStatusUtility.isPremiumActive() && AppPrefs.isPrivateCloudEnabled();
    }
}
