/*
 * When invoked, shows an error message as a fading alert over a screen.
 */
package handlers

import alert2.AlertViewController
import app.ui.TransitionFragment

/**
 * Kind 7 (the only one created, MultiActionLambda 22): once the rename dialog is closed, the screen
 * [first] shows the name error [second]'s message in a short alert that closes by itself.
 */
class MultiHandler(val kind: Int, val first: Any?, val second: Any?) : () -> Unit {
    override fun invoke() {
        // second must be a Throwable and first a TransitionFragment; a null message shows as empty
        // text.
        val alert = AlertViewController((second as Throwable).message ?: "", null, 2)
        alert.presentFade(first as TransitionFragment, null)
        AlertViewController.showWithDelay(alert, 1500, null, 4)
    }
}
