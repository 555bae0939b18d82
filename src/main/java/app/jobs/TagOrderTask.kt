/*
 * A suspend block run inside a coroutine: it saves each given tag album through the vault DAO,
 * then hands the count to the callback on the main dispatcher.
 */
package app.jobs

import app.ui3.TimeRange
import app.vault.VaultBloc
import app.vault2.TagAlbum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the dragged tags' new order (ReorderTouchCallback, kind 7; the orders are already set on
 * the tags): each tag's row is saved, then [callback] gets the number saved of the total (a
 * TimeRange) on the main thread, where the tag list fetches its tags again.
 */
class TagOrderTask(private val store: VaultBloc, private val tags: Iterable<*>, private val callback: ((Any?) -> Any?)?,
    completion: kotlin.coroutines.Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = (VaultBloc.dbManager ?: VaultBloc.init(cn.evnemex.pv.PVApplication.context)).dao
        // Elements that are not TagAlbum, nulls included, are dropped and not counted, so three
        // albums and one null give TimeRange(3, 3).
        val list = tags.filterIsInstance<TagAlbum>()
        list.forEach { dao.saveTag(it) }
        // withContext suspends until the callback returns on the main thread; a null callback
        // still switches threads but calls nothing.
        withContext(Dispatchers.Main) { callback?.invoke(TimeRange(list.size.toLong(), list.size.toLong())) }
    }
}
