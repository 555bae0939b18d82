package app.vault.ui

/** Shows an error in the alert on the main thread (the error-alert coroutine). */
typealias ErrorAlertLambda = ShowErrorCoroutine
