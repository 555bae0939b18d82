/*
 * Moves a task through a session's lists while holding the session lock. Executing runs the task;
 * on success it launches a background step that moves the task from the active list to the
 * completed list. On failure it passes the task and the error to a CoroutineTask instead.
 * Requeueing moves a completed task back to pending. Each move wakes waiters on the lock with
 * signalAll and calls notifyTasksChanged.
 */
package cloud.rallalin

import app.ui3.BlockingDispatcher
import app.ui3.CommonUtil
import app.ui3.CoroutineLauncher
import app.ui.CoroutineTask
import com.google.android.gms.internal.measurement.t_2
import logging.AppLogger

/**
 * One step of a [Cloud3rdTaskSession] task: 0 moves the task back to the pending queue,
 * 1 releases a finished task, anything else executes the task.
 */
class TaskExecution(private val session: Cloud3rdTaskSession2, private val task: CloudTaskBase, private val id: Int) {

    /**
     * This constructor takes the session second and fixes id at 2, so invoke always takes the
     * execute branch.
     */
    constructor(task: CloudTaskBase, session: Cloud3rdTaskSession2) : this(session, task, 2)

    suspend fun invoke() = when (id) {
        0 -> requeue()
        1 -> finish()
        else -> execute()
    }

    private suspend fun requeue() {
        val completed = session.completedTasks
        val lock = session.lock
        lock.lock()
        val position = completed.indexOf(task)
        // indexOf returns -1 when the task is no longer in the completed list, so a repeated
        // requeue changes nothing and sends no notification.
        if (position >= 0) {
            completed.removeAt(position)
            session.pendingTasks.add(task)
            lock.signalAll()
            session.notifyTasksChanged()
        }
        lock.unlock()
    }

    private suspend fun finish() {
        session.lock.lock()
        val active = session.activeTasks
        val lock = session.lock
        val position = active.indexOf(task)
        session.activeTasks.removeAt(position)
        // currentNum drops by one for each finished task, matching the removal from activeTasks
        // just above.
        t_2.r(--lock.currentNum, "startTask finsh one task lock.currentNum -= 1 ", "Cloud3rdTaskSession")
        session.completedTasks.add(task)
        lock.signalAll()
        session.notifyTasksChanged()
        lock.unlock()
    }

    private suspend fun execute() {
        try {
            task.execute(session.lock)
            // The bookkeeping step runs in its own background coroutine with id 1, so execute does
            // not wait for it.
            CoroutineLauncher.launch(BlockingDispatcher.background) { TaskExecution(session, task, 1).invoke() }
        } catch (e: Throwable) {
            AppLogger.log("task error: ", CommonUtil.stackTrace(e), "Cloud3rdTaskSession")
            // On failure the task is not moved to the completed list here; CoroutineTask with id 4
            // receives the error.
            CoroutineLauncher.launch(BlockingDispatcher.background) { CoroutineTask(session, task, e, 4).invoke(this) }
        }
    }
}
