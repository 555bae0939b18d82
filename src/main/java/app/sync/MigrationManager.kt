/*
 * Runs a migration step on the background dispatcher and then, only if that step finished without
 * failing, schedules its completion on the same dispatcher.
 */
package app.sync

/** The migrations of data left by older versions: the work runs off the main thread, then its completion. */
object MigrationManager {
    /** Runs the work (a Function0, a Runnable, or a suspend block compiled as Function2), then, if it did not fail, the completion. */
    @JvmStatic
    fun migrate(work: Any, completion: Any) {
        val queue = app.ui3.BlockingDispatcher.background
        // The handler receives null only when the work completed normally. A thrown or cancelled
        // work passes a cause, and the completion then never runs.
        app.ui3.Utils.runAsync(queue, work).invokeOnCompletion { if (it == null) app.ui3.Utils.runAsync(queue, completion) }
    }
}
