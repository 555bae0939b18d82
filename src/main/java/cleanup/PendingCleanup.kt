/*
 * Pairs a coroutine Mutex with a plain list. ArrayList has no locking of its own, so holding lock
 * is what keeps a deletion pass and other code from touching entries at the same time.
 */
package cleanup

import files.FilePair
import kotlinx.coroutines.sync.Mutex

/**
 * Pairs of files waiting to be deleted, with the lock a deletion pass holds while it runs
 * (CoroutineTask's cleanup kind deletes both files of each pair under [lock]).
 */
class PendingCleanup {
    @JvmField val lock = Mutex()
    @JvmField val entries = ArrayList<FilePair>()
}
