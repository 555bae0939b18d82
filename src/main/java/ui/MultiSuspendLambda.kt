/*
 * Runs a main-scope block chosen by kind. Only kind 25 acts: it closes the loading alert held as
 * second and, once that has gone, calls showDialog on the settings row held as third; first and
 * completion are not read.
 */
package ui

import alert2.AlertViewController
import app.ui.menu.SettingsItem
import kotlinx.coroutines.CoroutineScope

/**
 * A block run on the main scope; [kind] picks it.
 * 25 (ad error, loading alert, settings row): the rewarded ad before Nearby Drop failed to load:
 *    the loading alert closes and the row opens Nearby Drop all the same (showDialog, as after a
 *    watched ad).
 */
class MultiSuspendLambda(val first: Any?, val second: Any?, val third: Any?, val completion: Any?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 25) {
            val item = third as SettingsItem
            (second as AlertViewController).dismiss(true, null) { item.showDialog() }
        }
    }
}
