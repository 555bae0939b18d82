/*
 * Runs kind 13's step and does nothing for any other kind; the prompt is presented with a fade
 * into the middle container and no completion.
 */
package app.ui

import fingerprint.FingerprintDialog

/** A delayed step of the passcode screens: kind 13 shows the fingerprint prompt over the lock screen. */
class TaskRunnable(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 13) {
            TransitionFragment.presentWithDefaults(FingerprintDialog(), true, TransitionType.Fade, Alignment.Middle, null, 0)
        }
    }
}
