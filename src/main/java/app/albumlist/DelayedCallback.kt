/*
 * Kinds other than 5 do nothing; kind 5 builds a new TaskRunnable(13) on every run and runs it.
 */
package app.albumlist

import app.ui.TaskRunnable

/**
 * The passcode screen's delayed step (PasswordFragment, 200 ms after it shows): kind 5 opens the
 * fingerprint prompt, the step the calculator schedules as TaskRunnable 13.
 */
class DelayedCallback(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5) TaskRunnable(13).run()
    }
}
