/*
 * A suspend function object that dispatches on kind. Kind 17 casts target to CloudSyncManager and
 * starts a sync, and every other kind does nothing.
 */
package common

import app.cloud2.CloudSyncManager
import kotlinx.coroutines.CoroutineScope

/** Background work of a manager; [kind] 17: the sync manager's callbacks are set, so it syncs now. */
class ManagerTask(private val kind: Int, private val target: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            17 -> (target as CloudSyncManager).startSync()
        }
    }
}
