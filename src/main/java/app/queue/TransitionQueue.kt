/*
 * Adds a transition entry to the shared queue and wakes the thread that waits on its lock.
 */
package app.queue

import app.ui.TransitionFragment

/**
 * Queues a fragment transition: a list of the action name ("present", "dismiss",
 * "popToViewController"), the fragment and the action's arguments. The transition loop
 * (MaintenanceTask case 1) takes the entries one at a time, whenever no transition runs.
 */
fun pushTransition(entry: List<Any?>) {
    val lock = TransitionFragment.LOCK
    synchronized(lock) {
        // The entry is added and the waiter notified under the same monitor, so the waiting loop
        // cannot miss it. notifyAll also requires the monitor to be held.
        TransitionFragment.SHOW_AFTERS.add(entry)
        (lock as Object).notifyAll()
    }
}
