/*
 * Returns the suspend block for the duplicate remover's deletion rather than running it. The block
 * walks the selected paths and resolves each through vc.itemAt. Null paths and paths with no item
 * are skipped. A row whose album is locked only sets a shared boolean, and every other path is
 * appended to the caller's assets list. The flag and the list are then handed by reference to the
 * dialog block, which is started in a new main scope and reads them after the loop has finished.
 */
package duplicates

import albumview.DeleteDialogCoroutine
import albumview.DuplicateRemoveSettingVc
import app.startup.StartupProvider
import app.ui.TransitionFragment
import app.vault2.VaultAsset
import collection.adapter.GridIndexPath
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The duplicate remover's Delete button (ClickRouter 28), off the main thread: the photos at the
 * selected rows are collected into [assets]; those in a locked album are left out and noted. Then
 * the confirmation (albumview.DeleteDialogCoroutine: title, message, the deleter run when done)
 * shows on the main thread over [host].
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DuplicateDeleteCoroutine(
    vc: DuplicateRemoveSettingVc,
    paths: List<GridIndexPath?>,
    assets: ArrayList<Any>,
    host: TransitionFragment,
    title: String,
    message: String,
    deleter: StartupProvider,
    continuation: Any?,
): suspend CoroutineScope.() -> Unit = {
    val locked = Ref.BooleanRef()
    for (path in paths) {
        val asset: VaultAsset = vc.itemAt(null, path ?: continue) ?: continue
        if (asset.relationshipAlbum?.isLocked() == true) locked.element = true else assets.add(path) // ListOrDeleteTask takes the rows (index paths)
    }
    @Suppress("UNCHECKED_CAST")
    MainScope().launch(block = DeleteDialogCoroutine(assets, locked, vc, title, message, host, deleter, null) as suspend CoroutineScope.() -> Unit)
}
