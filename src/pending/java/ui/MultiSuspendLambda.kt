package ui

import alert2.AlertViewController
import app.ui.menu.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A main-thread block with its captured values; kind 25 (the only one created, MultiActionLambda 1):
 * the rewarded ad for Nearby Drop failed to load ([first], its error, is already logged). The waiting
 * alert [second] is closed and the item [third] opens its screen, as after a watched ad.
 */
class MultiSuspendLambda(val first: Any?, val second: Any?, val third: Any?, completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val alert = second as AlertViewController
        val item = third as SettingsItem
        alert.dismiss(true, null) { item.showDialog() }
    }
}
