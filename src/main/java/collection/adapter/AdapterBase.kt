/*
 * Shared pieces of the kit's adapters. AdapterBase exposes its notify methods through an
 * Observable. Differ wraps AsyncListDiffer so diff results reach an AdapterDataObserver as plain
 * position ranges and list changes reach a listener list. DifferConfig and DifferExecutors choose
 * the thread the diff runs on. After submitList, the diff runs on that executor; then the observer
 * hears the ranges, the listeners hear the new list, and the commit callback runs last.
 */
package collection.adapter

import android.view.View
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import collection.CellHolder
import java.util.concurrent.Executor

/** The kit's adapters: a RecyclerView adapter of CellHolders whose change notices are also reachable as observable. */
abstract class AdapterBase : RecyclerView.Adapter<CellHolder>() {
    @JvmField
    val observable = Observable(this)

    /** Passes range changes on to the adapter's observers (the RecyclerView). */
    class Observable(private val adapter: AdapterBase) {
        // Each call goes straight to the adapter's notify method, so, like any adapter
        // notification, it belongs on the main thread.
        fun notifyRangeChanged(start: Int, count: Int) = adapter.notifyItemRangeChanged(start, count)
        fun notifyRangeInserted(start: Int, count: Int) = adapter.notifyItemRangeInserted(start, count)
        fun notifyRangeRemoved(start: Int, count: Int) = adapter.notifyItemRangeRemoved(start, count)
        fun notifyMoved(from: Int, to: Int) = adapter.notifyItemMoved(from, to)
    }
}

/** Receives the changes a list diff finds, as adapter position ranges. */
interface AdapterDataObserver {
    fun onItemRangeChanged(start: Int, count: Int)
    fun onItemRangeInserted(start: Int, count: Int)
    fun onItemRangeRemoved(start: Int, count: Int)

    /** A move is told as the item's removal and its insertion at the new place. */
    fun onItemRangeMoved(from: Int, to: Int) {
        // For example, a move from 2 to 5 is heard as a removal at 2 and then an insertion at 5.
        // An implementer wanting a real move overrides this.
        onItemRangeRemoved(from, 1)
        onItemRangeInserted(to, 1)
    }
}

/**
 * Diffs each submitted list against the current one on a background executor and reports the
 * changes to updateCallback; listeners hear of every list that becomes current.
 */
class Differ(updateCallback: AdapterDataObserver, config: AsyncDifferConfig<Any?>) {
    val listeners: MutableList<AsyncListDiffer.ListListener<Any?>> = ArrayList()
    private val differ = AsyncListDiffer(object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = updateCallback.onItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = updateCallback.onItemRangeRemoved(position, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = updateCallback.onItemRangeMoved(fromPosition, toPosition)
        // The payload is dropped here, so observers learn only which positions changed.
        override fun onChanged(position: Int, count: Int, payload: Any?) = updateCallback.onItemRangeChanged(position, count)
    }, config)

    init {
        // The listener list is copied before iterating, so a listener may add or remove listeners
        // during the call.
        differ.addListListener { previous, current -> listeners.toList().forEach { it.onCurrentListChanged(previous, current) } }
    }

    /**
     * Read-only, and empty until the first list is submitted.
     */
    val currentList: List<Any?> get() = differ.currentList

    /** commitCallback runs once the new list is current and its changes have been reported. */
    fun submitList(list: List<Any?>?, commitCallback: Runnable?) = differ.submitList(list, commitCallback)
}

/** The differ's settings: the item comparison, run on executor (the library's default when null). */
fun DifferConfig(executor: Executor?, callback: DiffUtil.ItemCallback<Any?>): AsyncDifferConfig<Any?> =
    AsyncDifferConfig.Builder(callback).apply { if (executor != null) setBackgroundThreadExecutor(executor) }.build()

/** The background executor all sectioned adapters share for diffing, made once under lock. */
object DifferExecutors {
    @JvmField val lock = Any()
    // Null until first made. Check and assign it only while synchronized on lock, so that all
    // adapters end up sharing one executor.
    @JvmField var executor: Executor? = null
}

/** An empty row for a position outside every section. */
class PlaceholderHolder(view: View) : CellHolder(view)

/**
 * Aliases only: IndexPathInfo, BaseViewHolder and this package's CellHolder name existing types,
 * so values pass between the names without conversion.
 */
typealias IndexPathInfo = collectionkit.ItemInfo
typealias BaseViewHolder = CellHolder
typealias CellHolder = collection.CellHolder
