/*
 * Gives the alert API named-argument builders and other member names that forward to the existing
 * ones.
 */
package alert2

import inputs.TextInputState

/** The alert's text fields. */
@Suppress("UNCHECKED_CAST")
val AlertViewController.inputFields: java.util.ArrayList<app.ui3.ClearableTextField> get() = textFields as java.util.ArrayList<app.ui3.ClearableTextField>

/** The alert's text input (text, hint, callbacks). */
val AlertViewController.inputData: TextInputState get() = textInputState

/** The callback that gets the text of a single field as it changes. */
val TextInputState.onTextChange: Any? get() = onTextChanged

/** Dismisses the alert (animated), then runs the completion. */
@Suppress("UNUSED_PARAMETER")
fun AlertViewController.dismiss(animated: Boolean, sender: Any?, completion: () -> Unit) = dismiss(0, completion)

/** An alert's completion blocks, by kind: 0 runs the callback. */
class AlertContent(private val kind: Int, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Every kind runs the callback.
        when (kind) {
            else -> callback()
        }
    }
}

/** An alert made with named arguments: title, subtitle (the message, also named `message`) and an icon (1 success, 2 failure). */
fun AlertViewController(title: String? = null, subtitle: String? = null, uiIcon: Number = 0, message: String? = null): AlertViewController {
    // When both subtitle and message are given, subtitle wins.
    val alert = AlertViewController(title, subtitle ?: message)
    // Icon values other than 1 and 2 leave the alert without an icon. Fractions are truncated, so
    // 1.9 shows success.
    when (uiIcon.toInt()) {
        1 -> alert.showSuccessIcon()
        2 -> alert.showFailureIcon()
    }
    return alert
}

/** A button made with named arguments: its style, title and tap action; enabled. */
@Suppress("UNCHECKED_CAST")
fun ButtonConfig(style: ButtonStyle, title: String? = null, action: Any? = null): ButtonConfig =
    ButtonConfig(style, title, action as Function1<Any?, Any?>?, 8)
