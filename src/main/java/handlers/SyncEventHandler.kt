/*
 * When run with kind 7, starts a cloud sync; other kinds do nothing.
 */
package handlers

import app.cloud2.CloudSyncManager

/** A PV Cloud sync event's handler; [kind] 7: the vault changed, so the sync runs. */
data class SyncEventHandler(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> CloudSyncManager.instance.startSync()
        }
    }
}
