// TaskSessionLoop's cases that nothing in the program creates (the only creator, DeveloperTask,
// builds case 1): 0, the session's task scheduler (its TaskListsUpdate stands nowhere), and 2/3,
// Baidu requests with a callback (BaiduPanService has no executeRequest/executeQuery; no caller
// uses that constructor). Moved here unchanged from TaskSessionLoop.kt; this file stays out of
// the build (see the README).

package cloud.rallalin

import app.cloud.drive.BaiduPanService
import app.ui3.BlockingDispatcher
import app.ui3.CommonUtil
import app.ui3.CoroutineLauncher
import vault2.CloudItem

/**
 * Each instance runs one case chosen by id. The five untyped slots hold that case's inputs and are
 * cast back to their real types only inside the case that reads them.
 */
private class TaskSessionLoopUncalledCases {
    private val id: Int
    private var first: Any? = null
    private var second: Any? = null
    private var third: Any? = null
    private var fourth: Any? = null
    private var fifth: Any? = null

    /**
     * Fills only the slots that cases 2 and 3 read: the service in third, the file in fourth and
     * the callback in fifth. first and second stay null.
     */
    constructor(service: BaiduPanService, file: CloudItem, callback: Function<*>, id: Int) {
        this.id = id
        third = service
        fourth = file
        fifth = callback
    }

    /**
     * Any id other than 0, 2 or 3 returns null without reading a slot, and the receiver argument
     * is never used.
     */
    suspend fun invoke(receiver: Any?): Any? = when (id) {
        0 -> startTasks()
        2 -> requestWithCallback()
        3 -> requestWithResultCallback()
        else -> null
    }

    // Moves pending tasks to the active list while the lock allows more running tasks.
    private suspend fun startTasks() {
        // Runs the list update before scheduling starts; a session already closed afterwards
        // starts nothing.
        val session = first as Cloud3rdTaskSession
        // startTasks reads all five slots: first as the session, and second through fifth as the
        // lists handed to the update.
        val update = TaskListsUpdate(session, second as List<*>, third as List<*>, fourth as List<*>, fifth as List<*>, 1)
        BlockingDispatcher.run(BlockingDispatcher()) { update.invoke() }
        if (session.lock.isClosed) {
            return
        }
        // The lock guards every read of currentNum, maxNum and the pending list. The loop exits
        // only through the break below, which follows unlock, so startTasks always returns with
        // the lock released.
        session.lock.lock()
        while (true) {
            val lock = session.lock
            // Example: with maxNum 2, currentNum 1 and three pending tasks, one pass starts a task
            // and raises currentNum to 2; the next pass fails the slot test and waits.
            val pending = session.pendingTasks
            // Outer test: proceed when a slot is free and work is pending, or when the lock is
            // closed so the loop can exit; otherwise wait.
            if (lock.currentNum < lock.maxNum && CommonUtil.sizeOf(pending) != 0 || lock.isClosed) {
                // Rechecked because the outer test also passes on close, in which case no task is
                // started.
                if (lock.currentNum < lock.maxNum && CommonUtil.sizeOf(pending) != 0 && !lock.isClosed) {
                    // Tasks start in list order. The task is added to activeTasks before it leaves
                    // pending, so while the lock is held it is never missing from both lists.
                    val task = pending.first()
                    session.activeTasks.add(task)
                    pending.remove(task)
                    // The running count is raised under the lock before launch, so the limit
                    // counts tasks not yet executing.
                    CommonUtil.log("Cloud3rdTaskSession", "startTask lock.currentNum += 1 " + ++lock.currentNum)
                    // Listeners are notified only after both lists and the count have changed.
                    session.notifyTasksChanged()
                    // The launch does not wait for the task; the loop goes straight on to release
                    // the lock and look for the next one.
                    CoroutineLauncher.launch(BlockingDispatcher.background) { TaskExecution(task, session).invoke() }
                }
                // Released between tasks so finishing tasks can take the lock and decrement the
                // count.
                lock.unlock()
                if (session.lock.isClosed) {
                    break
                }
                session.lock.lock()
            } else {
                // Waits for a signal from requeue or finish; each wake-up re-evaluates the
                // conditions.
                lock.await()
            }
        }
    }

    /**
     * The callback and file casts run before the try, so a wrong type there is thrown to the
     * caller instead of being passed to the callback.
     */
    private suspend fun requestWithCallback() {
        val callback = fifth as (CloudItem, Throwable?) -> Unit
        val file = fourth as CloudItem
        try {
            val service = third as BaiduPanService
            // Any failure getting the token or sending the request is passed to the callback
            // instead of being thrown.
            val token = service.getAccessToken(false)
            BaiduPanService.executeRequest(service, file, token, callback)
        } catch (e: Throwable) {
            callback(file, e)
        }
    }

    /**
     * Works the same way as requestWithCallback, but its callback also takes a result; on failure
     * the result argument is null.
     */
    private suspend fun requestWithResultCallback() {
        val callback = fifth as (CloudItem, Any?, Throwable?) -> Unit
        val file = fourth as CloudItem
        try {
            val service = third as BaiduPanService
            val token = service.getAccessToken(false)
            BaiduPanService.executeQuery(service, file, token, callback)
        } catch (e: Throwable) {
            callback(file, null, e)
        }
    }
}
