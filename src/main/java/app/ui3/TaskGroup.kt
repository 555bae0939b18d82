package app.ui3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TaskGroup {
    val lock = Any()
    private var pending = 0
    private var closed = false

    /**
     * Rendezvous channel: each sender waits until awaitNext takes its result.
     */
    private val jobChannel = Channel<Result>()
    private val jobs = mutableListOf<Deferred<Any?>>()

    /**
     * All groups share at most 8 worker threads.
     */
    companion object { private val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(8) }

    // Starts the block and delivers its value or failure to the channel read by awaitNext.
    /** The running tasks and the channel their results come back on (read by the group's task step). */
    val tasks: MutableList<Deferred<Any?>> get() = jobs
    val results: Channel<Result> get() = jobChannel

    fun launch(block: suspend () -> Any?) {
        var value: Any? = null
        var error: Throwable? = null
        var job: Deferred<Any?>? = null
        synchronized(lock) {
            pending += 1
            // Created under the lock so pending and jobs stay in step with close.
            val deferred = CoroutineScope(dispatcher).async { block() }
            job = deferred
            jobs += deferred
        }
        CoroutineScope(dispatcher).launch {
            try {
                value = job!!.await()
            } catch (t: Throwable) {
                error = t
            }
            // Results arrive in completion order, not launch order.
            jobChannel.send(Result(value, error))
        }
    }
    /** Whether the group was closed (a cancelled load launches nothing more). */
    val cancelled: Boolean get() = synchronized(lock) { closed }

    fun close() {
        synchronized(lock) {
            closed = true
            for (job in jobs) job.cancel()
            jobs.clear()
        }
    }
    suspend fun awaitNext(): Any? {
        synchronized(lock) {
            // Returns null once every launched task is claimed; joinAll counts pending tasks
            // instead, so a task that itself returns null does not end it.
            if (pending == 0) return null
            pending -= 1
        }
        val result = try {
            jobChannel.receive()
        } catch (t: Throwable) {
            com.google.android.gms.internal.measurement.t_2.u("ThrowingTaskGroup", "next" + describeThrowable(t), 6, t)
            throw t
        }
        val error = result.error
        if (error != null) {
            // A failed task rethrows here; joinAll stops at the first failure.
            throw error
        }
        return result.value
    }
    suspend fun joinAll() {
        while (synchronized(lock) { pending > 0 }) {
            awaitNext()
        }
    }
    /** Waits until every launched task has finished (the chunk transfers before their merge). */
    suspend fun awaitAll() = joinAll()
}
