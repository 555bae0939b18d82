/*
 * Runs a main-scope block chosen by kind. Only kind 9 acts, setting the target switch back off;
 * every other kind returns without effect.
 */
package ui

import app.ui3.TintedSwitch
import kotlinx.coroutines.CoroutineScope

/**
 * A block launched on the main scope; [kind] picks it. 9 (the Auto Cloud Backup switch): turning
 * it on was refused (no premium, the Get Super alert shows), so the switch goes back off.
 */
class CoroutineBlock(val target: Any?, val completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 9) (target as TintedSwitch).isChecked = false
    }
}
