/*
 * Runs the table wipe on the IO dispatcher inside the caller's scope and remembers the job so
 * another thread can cancel it.
 */
package cleaner

import app.vault3.GeoDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Wipes the vault's database (every table); a clear that is under way can be cancelled. */
object VaultCleaner {
    /**
     * Volatile, so cancelClear on another thread sees the latest job.
     */
    @Volatile private var clearJob: Job? = null

    suspend fun clearAll() = coroutineScope {
        val job = launch(Dispatchers.IO) { GeoDatabaseHolder.database.clearAllTables() }
        clearJob = job
        // join keeps clearAll suspended until the wipe ends or is cancelled. clearJob still points
        // at the job after it has finished.
        job.join()
    }

    fun cancelClear() {
        clearJob?.cancel()
    }
}
