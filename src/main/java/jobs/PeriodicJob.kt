/*
 * Starts the recurring cloud sync at most once per signed-in account. run compares the stored
 * account e-mail with the last one it saw, remembers the new value and starts the sync only on a
 * non-null change. The single shared instance holds that memory for the whole process.
 */
package jobs

import app.cloud2.CloudSyncManager
import app.prefs.AppPrefs

/**
 * The job the settings run whenever the account status is published (AccountSection's
 * SettingsActionHandler 29 -> MaintenanceTask 3). Inferred from that one caller and its name: the
 * recurring PV Cloud sync belongs to the signed-in account, so when a different account signs in
 * the sync starts for it; a repeated publish for the same account (the sync's own user refresh
 * publishes too) or a sign-out starts nothing.
 */
class PeriodicJob private constructor() {
    private var account: String? = null

    @Synchronized
    fun run() {
        val email = AppPrefs.getCloudUserInfo()?.email
        // Trace: null then "a" starts the sync; "a" again returns here; a sign-out records null;
        // "a" once more starts it again.
        if (email == account) return
        account = email
        if (email != null) CloudSyncManager.instance.startSync()
    }

    companion object {
        @JvmField val instance = PeriodicJob()
    }
}
