/*
 * Runs as a Runnable whose kind selects the action: kind 7 casts its target to the cloud sync
 * manager and registers its callbacks.
 */
package app.tasks

import app.cloud2.CloudSyncManager

/**
 * A task posted on the PV Cloud sync's own queue; [kind] picks it. 7: the album list's start-up
 * task: the manager [target] hooks the sync to the vault's change events and starts a sync
 * (registerCallbacks).
 */
class SyncTask(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Any other kind does nothing. With kind 7, a target of any other type throws
            // ClassCastException.
            7 -> (target as CloudSyncManager).registerCallbacks()
        }
    }
}
