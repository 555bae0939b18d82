/*
 * Holds the shared state of one drive transfer: the drive service, the three prepared drive
 * folders, four task lists guarded by lock, and a cancel signal. register creates the subclass's
 * preparation request and keeps its signal. startTask then runs a scheduler thread that moves
 * tasks from pending to active while lock's slot count allows. retry and startNext wake the
 * scheduler, and notifyTasksChanged sends snapshots to the transfer screen. start, also reached
 * through cancel, fires the signal and closes the lock, which ends the scheduler's loop.
 */
package cloud.rallalin

import app.cloud.drive.CloudDriveService
import app.cloud.ui.CloudErrorHandler
import app.cloud.ui.CloudTransferFragment
import app.progress.ProgressCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import signal.CancelSignal
import vault2.CloudItem

/**
 * A running transfer between the vault and a third-party drive (upload or download): its task
 * lists (queued, active, failed, finished), the lock that limits how many tasks run at once, and
 * the transfer screen it reports to. [fromRecords] marks a session resumed from the saved records
 * of an unfinished transfer.
 */
abstract class Cloud3rdTaskSession2(cloudDriverService: CloudDriveService, userID: String, @JvmField val fromRecords: Boolean) {
    /**
     * Mutable; cloudService and service read it each time, so a replacement is seen through both.
     */
    @JvmField
    var cloudDriver: CloudDriveService = cloudDriverService
    val cloudService: CloudDriveService get() = cloudDriver
    /** The drive's "pvappdata" folders the transfer uses, found or made by [prepareFolders]. */
    @JvmField
    var assetFolderItem: CloudItem? = null
    @JvmField
    var liveFolder: CloudItem? = null
    @JvmField
    var metaJsonFolder: CloudItem? = null
    @JvmField
    val userId: String = userID
    /**
     * Works as the mutex for the four lists and also holds the slot count (currentNum, maxNum) and
     * the closed state that the scheduler reads.
     */
    @JvmField
    val lock = ProgressCallback()
    /**
     * The scheduler and retry move tasks between these lists only while holding lock; reads should
     * hold it too, as notifyTasksChanged does.
     */
    @JvmField
    val pendingTasks = ArrayList<CloudTaskBase>()
    @JvmField
    val activeTasks = ArrayList<CloudTaskBase>()
    @JvmField
    val failedTasks = ArrayList<CloudTaskBase>()
    @JvmField
    val completedTasks = ArrayList<CloudTaskBase>()
    /**
     * These return the same list objects, not copies, so they share lock's rules.
     */
    val queuedTasks: ArrayList<CloudTaskBase> get() = pendingTasks
    val runningTasks: ArrayList<CloudTaskBase> get() = activeTasks
    val finishedTasks: ArrayList<CloudTaskBase> get() = completedTasks
    /** Files found already present on the other side (not transferred again). */
    @JvmField
    var progress = 0
    /** [progress] under the name the download preparation (CoroutineTask 3) counts and saves it by. */
    var alreadyFinished: Int
        get() = progress
        set(value) { progress = value }
    /** The finished list, where the preparation puts the tasks of files already in the vault. */
    val taskQueue: ArrayList<CloudTaskBase> get() = completedTasks
    /** The drive the session works on (its type: [cloudType]). */
    val service: CloudDriveService get() = cloudDriver
    @JvmField
    var ownerRef: WeakReference<CloudTransferFragment>? = null
    /**
     * Starts as a fresh signal, so start has a signal to fire even before register has been
     * called.
     */
    @JvmField
    var cancelSignal: CancelSignal = CancelSignal()
    /**
     * Becomes false once start has closed the lock.
     */
    val isEnabled: Boolean get() = !lock.isClosed

    suspend fun prepareFolders() {
        // All three folders come from one app-data lookup. If a later call throws, the folders
        // already assigned stay set and the rest keep their old values.
        val appData = cloudDriver.getAppDataFolder()
        assetFolderItem = cloudDriver.getAssetsFolder(appData)
        liveFolder = cloudDriver.getLiveFolder(appData)
        metaJsonFolder = cloudDriver.getMetaJsonFolder(appData)
    }

    /**
     * Returns the field only, with no lookup; it is null until prepareFolders or getAssetFolder
     * has filled it.
     */
    fun assetFolder(): CloudItem? = assetFolderItem

    /** The assets folder (prepared, or looked up now). */
    suspend fun getAssetFolder(): CloudItem =
        assetFolderItem ?: cloudDriver.getAssetFolder()?.also { assetFolderItem = it }
            ?: throw cn.evnemex.pv.Cloud.Misc.CloudDriveError(app.cloud.callbacks.UploadError.localDataError)

    /** Starts preparing the session in the background; the returned signal cancels it. */
    abstract fun createRequest(handler: CloudErrorHandler): CancelSignal

    fun register(handler: CloudErrorHandler): CancelSignal {
        // The new signal replaces the old one, so a later start cancels this request.
        val signal = createRequest(handler)
        cancelSignal = signal
        return signal
    }

    /** Sends a snapshot of the four task lists to the transfer screen. */
    fun notifyTasksChanged() {
        // The copies are taken under lock, so the screen gets lists that agree with each other
        // even while the scheduler is moving tasks.
        lock.lock()
        try {
            publishTasks(ArrayList(failedTasks), ArrayList(activeTasks), ArrayList(pendingTasks), ArrayList(completedTasks))
        } finally {
            lock.unlock()
        }
    }

    fun publishTasks(failed: List<CloudTaskBase>, active: List<CloudTaskBase>, queued: List<CloudTaskBase>, finished: List<CloudTaskBase>) {
        // Posts to the main dispatcher. If the screen has been collected, the weak reference gives
        // null and the update is dropped.
        MainScope().launch { ownerRef?.get()?.updateItems(failed, active, queued, finished) }
    }

    /** Puts a failed task back in the queue and wakes the scheduler (the transfer screen's retry). */
    fun retry(task: CloudTaskBase) {
        lock.lock()
        try {
            // Only a task that is actually in the failed list is moved, so retrying the same task
            // twice does nothing the second time.
            if (failedTasks.remove(task)) {
                task.error = null
                pendingTasks.add(task)
                // Wakes the scheduler if it is waiting on an empty queue. Once the scheduler
                // thread has ended, though, startTask has to be called again.
                lock.signalAll()
            }
        } finally {
            lock.unlock()
        }
        // Called after unlock; notifyTasksChanged takes the lock itself.
        notifyTasksChanged()
    }

    /**
     * The scheduler: starts the queued tasks in order, at most [ProgressCallback.maxNum] at a time (each a
     * [TaskExecution] on the background queue, which frees its slot when it ends), until the queue and the running
     * list are empty or the session is stopped. Runs on a thread of its own; the transfer screen starts it once the
     * session is prepared.
     */
    fun startTask() = Thread {
        lock.lock()
        try {
            // The loop runs until the session is closed, or until both lists are empty. Example:
            // with 3 pending tasks and maxNum 2, two tasks start, the loop waits, the third starts
            // when a slot frees, and the loop ends once active has emptied.
            while (!lock.isClosed && (pendingTasks.isNotEmpty() || activeTasks.isNotEmpty())) {
                // continue tests every condition again after each wake-up, so a wake-up that freed
                // no slot just waits again.
                if (pendingTasks.isEmpty() || lock.currentNum >= lock.maxNum) { lock.await(); continue }
                val task = pendingTasks.removeAt(0)
                activeTasks.add(task)
                // The slot is counted here and freed by TaskExecution when the task ends.
                lock.currentNum++
                notifyTasksChanged()
                // The task runs on the background dispatcher, off this thread, so the loop goes
                // straight back to look for another free slot.
                app.ui3.CoroutineLauncher.launch(app.ui3.BlockingDispatcher.background) { TaskExecution(this@Cloud3rdTaskSession2, task, 2).invoke() }
            }
        } finally {
            // In finally, so an exception inside the loop does not leave lock held.
            lock.unlock()
        }
    }.start()

    /** Wakes the scheduler after a slot was freed. */
    fun startNext() = lock.signalAll()

    /**
     * Stops the session: the transfer screen calls it when it closes or the user stops the
     * transfer. Running requests are cancelled, nothing new starts and waiters wake up.
     */
    fun cancel() = start()

    /**
     * The signal's cancelCallback runs only if it is a Function0.
     */
    fun start() {
        cancelSignal?.let { signal ->
            signal.cancelled = true
            (signal.cancelCallback as? Function0<*>)?.invoke()
        }
        // Closing the lock after firing the signal ends the scheduler's loop at its next check.
        lock.close()
    }
}
