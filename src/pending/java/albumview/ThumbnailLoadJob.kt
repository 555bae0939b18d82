package albumview

import app.startup.StartupProvider
import app.ui.TransitionFragment
import app.ui3.SelectionScope
import renralix.AssetImportCoroutine
import renralix.PurchaseTask
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import collection.adapter.GridIndexPath
import java.util.ArrayList

class ThumbnailLoadJob(
    private val tag: TagAlbum,
    private val items: ArrayList<*>,
    private val extras: ArrayList<*>,
    private val provider: TransitionFragment,
    private val name: String,
    private val key: String,
    private val callback: StartupProvider
) {
    suspend fun run() {
        val holder = BooleanRef()
        // Two import paths: one PurchaseTask per item with a one-permit group, or
        // AssetImportCoroutine tasks that advance a shared index until every item is consumed.
        if (!tag.importByIndex) {
            val dispatchGroup = dq.i_2(1)
            val shouldContinue = ObjectRef<Any?>()
            for (item in items) {
                val index = item as GridIndexPath
                val task = PurchaseTask(index, tag, extras, dispatchGroup, provider, shouldContinue)
                SelectionScope().launchInScope(task)
                // Suspend until the permit is available again
                dispatchGroup.a()
                // Any non-null result stops the loop early; only false aborts the whole job below.
                if (shouldContinue.element != null) {
                    break
                }
            }
            if (shouldContinue.element == false) {
                return
            }
        } else {
            val dispatchGroup = dq.i_2(1)
            val i = IntRef()
            // Each launched task is expected to move i.a forward, otherwise this loop never ends.
            while (i.element < items.size) {
                SelectionScope().launchInScope(AssetImportCoroutine(items, i, tag, holder, dispatchGroup))
                dispatchGroup.a()
            }
        }
        // Runs after either path finishes, so the view sees the fully filled holder.
        SelectionScope().launchInScope(ContentView(items, holder, tag, name, key, provider, callback))
    }
}
