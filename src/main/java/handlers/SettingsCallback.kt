/*
 * Runs the settings alert action chosen by kind. Only kind 8 does anything; any other kind does
 * nothing.
 */
package handlers

import app.vault.VaultRepository
import app.vault2.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import vault2.CloudDeleteTask

/**
 * A settings alert button's action; [kind] picks it. 8: "Remove" of the cloud accounts screen's
 * confirm alert: the account [first] (a UserSession) is deleted from the database off the main
 * thread (CloudDeleteTask 1, the CloudAccount delete); the screen [second] (CloudAccountsFragment) observes the accounts
 * and redraws its list.
 */
class SettingsCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?) -> Unit {
    override fun invoke(action: Any?) {
        when (kind) {
            8 -> {
                val session = first as UserSession
                // GlobalScope on the IO dispatcher keeps the database delete off the main thread
                // and not tied to the screen's lifetime. No result comes back here; the list
                // refresh comes from the screen's own observation.
                GlobalScope.launch(Dispatchers.IO) { CloudDeleteTask(VaultRepository.INSTANCE, session, 1).invoke() }
            }
        }
    }
}
