/*
 * Ignores both its argument and its kind: invoking it has no effect, and this class never reads
 * the stored kind.
 */
package app.actions

/**
 * An alert's Cancel button action (also reached as CancelAction and SimpleAction), one
 * class for the kinds its callers pass: 29 the passcode-length sheet, 5 and 6 the delete-album
 * alerts, 17 and 18 the album detail alerts. The button is enabled, so the alert dismisses itself
 * and there is nothing more to do.
 */
class AlertActionLambda(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(button: Any?) {}
}
