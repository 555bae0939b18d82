/*
 * invoke builds a DeleteExportedCoroutine from the fragment, the alert and totalCount, then
 * launches it in a new scope on Dispatchers.IO. It returns at once without waiting for the export.
 */
package app.vault.ui

import alert2.AlertViewController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs once the export progress alert shows: exports the selected assets one by one off the main
 * thread (the alert counts them), then asks whether to delete the exported items.
 */
class ExportCallback(
    val fragment: PhotoSearchFragment,
    val alert: AlertViewController,
    val totalCount: Int,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val export = DeleteExportedCoroutine(fragment, alert, totalCount, null)
        CoroutineScope(Dispatchers.IO).launch(block = export as suspend CoroutineScope.() -> Unit)
    }
}
