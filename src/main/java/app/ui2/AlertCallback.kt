/*
 * Re-evaluates the Save action each time the alert's text changes.
 */
package app.ui2

import alert2.AlertViewController
import alert2.ButtonConfig

/**
 * The name field of an alert (0 the viewer's rename, 1 a new album): the Save button, added
 * disabled, is enabled while the typed name is not blank.
 */
class AlertCallback(@JvmField val alert: AlertViewController, @JvmField val saveButton: ButtonConfig, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(text: Any?) {
        // When text is null, toString is skipped and yields null, so isNullOrBlank is true and
        // Save stays off, just as for empty or all-space text.
        alert.setActionEnabled(saveButton, !text?.toString().isNullOrBlank())
    }
}
