/*
 * Feeds a RecyclerView-based collection view from sectioned data, mapping flat adapter positions
 * to section and item paths with optional header and footer rows. sectionStarts and sectionFlags
 * describe where the rows fall, and indexPathForPosition and positionForIndexPath convert between
 * the two forms. getItemViewType, onCreateViewHolder and onBindViewHolder go through that
 * conversion before asking the delegate for type keys, sizes and binding. The row count comes from
 * the differ's current list, and the delegate is held only weakly, so each delegate call is
 * skipped once it is gone.
 */
package collection.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.ui2.DisclosureCell
import app.ui2.Mode
import app.ui3.CgRect
import app.ui3.FloatOffset
import app.ui3.ViewExtensions
import app.ui3.sizeOfList
import app.vault2.RepositoryHolder
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.Executors

class SectionedAdapter(
    val collectionView: UICollectionView,
    delegate: CollectionDataSource
) : AdapterBase() {
    val differ: Differ
    val delegateRef: WeakReference<CollectionDataSource>

    /**
     * Holds the adapter position at which each section's rows begin. The lookups treat the last
     * entry as an end marker, so a list for n sections has n + 1 entries.
     */
    var sectionStarts = ArrayList<Int>()
    /**
     * Per-section pair read as [0] = has a header row and [1] = has a footer row.
     */
    var sectionFlags = ArrayList<Array<Boolean>>()

    val pendingUpdates = LinkedList<Any>()
    /**
     * Cast to List<List<Any>> whenever it is passed to the delegate, so it must hold a list of
     * lists.
     */
    var sectionData: Any = listOf<List<Any>>()

    init {
        val cloudContext = CloudContext(collectionView, delegate)
        val listListener = VaultRepository(this)
        val updateCallback = RepositoryHolder(14, this)
        // the diff executor is shared and only created once
        synchronized(DifferExecutors.lock) {
            if (DifferExecutors.executor == null) {
                DifferExecutors.executor = Executors.newFixedThreadPool(2)
            }
        }
        this.differ = Differ(updateCallback, DifferConfig(DifferExecutors.executor, cloudContext))
        differ.listeners.add(listListener)
        // Held weakly, so the adapter does not keep the delegate alive; each later use goes
        // through get() and skips the call when it returns null.
        delegateRef = WeakReference(delegate)

        (collectionView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Counts the differ's list rather than reading sectionStarts, so the two must describe the
     * same rows.
     */
    override fun getItemCount(): Int {
        return differ.currentList.count()
    }

    override fun getItemViewType(position: Int): Int {
        val info = indexPathForPosition(position)
        val indexPath = info.indexPath
        val isHeader = info.isHeader
        val isFooter = info.isFooter
        // Positions outside every section come back with item -1 and get type 0, which
        // onCreateViewHolder turns into an empty placeholder.
        if (indexPath.item < 0) {
            return 0
        }

        var type: String = ""
        val weakDelegate = delegateRef
        val cv = collectionView

        if (isHeader || isFooter) {
            if (isHeader) {
                // With a single registered header type the delegate is not asked. Otherwise the
                // key it returns is looked up, and a key missing from the map gives type 0; cells
                // and footers follow the same rule.
                if (cv.headerTypeMap.size == 1) return cv.headerTypeMap.entries.first().value
                type = weakDelegate.get()?.supplementaryTypeKey(
                    cv, "elementKindSectionHeader",
                    indexPath, sectionData as List<List<Any>>
                ).orEmpty()
                return cv.headerTypeMap[type] ?: 0
            } else {
                if (cv.footerTypeMap.size == 1) return cv.footerTypeMap.entries.first().value
                type = weakDelegate.get()
                    ?.supplementaryTypeKey(
                        cv,
                        "elementKindSectionFooter",
                        indexPath,
                        sectionData as List<List<Any>>
                    )
                    .orEmpty()
                return cv.footerTypeMap[type] ?: 0
            }
        }

        if (cv.normalTypeMap.size == 1) return cv.normalTypeMap.entries.first().value
        type = weakDelegate.get()?.cellTypeKey(
            cv, indexPath,
            sectionData as List<List<Any>>
        ).orEmpty()
        return cv.normalTypeMap[type] ?: 0
    }

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        val cell = holder.itemView
        val info = indexPathForPosition(position)
        val indexPath = info.indexPath
        val isHeader = info.isHeader
        val isFooter = info.isFooter
        if (indexPath.item < 0) {
            return
        }
        val weakDelegate = delegateRef
        val cv = collectionView

        if (!isHeader && !isFooter) {
            // Base holders get a click listener tagged 0 on their x view, and disclosure cells get
            // one tagged 1.
            var froemCell = holder is BaseViewHolder
            if (froemCell) {
                val vc = holder as BaseViewHolder
                vc.x.setOnClickListener(ClickListener(this, holder, cv, cv, 0))
                cv.indexPathsForSelectedItems.contains(indexPath)
            }
            if (holder is DisclosureCell) {
                val dc = holder as DisclosureCell
                dc.x.setOnClickListener(ClickListener(this, holder, cv, cv, 1))
                val isSelected: Boolean = cv.indexPathsForSelectedItems.contains(indexPath)
                // A disclosure cell shows as expanded exactly when its path is among the selected
                // items.
                dc.setExpanded(isSelected, false)
            }
            var sz: FloatOffset? = null
            val l = cv.layoutManager as RecyclerView.LayoutManager

            val d = cv.delegate
            if (d != null) {
                // The delegate's size wins. The flow layout's N is only the fallback, used when
                // there is no delegate or it returns null.
                sz = d.itemOffsets(
                    collectionView = cv,
                    layoutManager = l,
                    indexPath = indexPath,
                    items = sectionData as List<List<Any>>
                )
            }
            if (sz == null && l is UICollectionViewFlowLayout) {
                sz = l.N
            }
            if (sz != null) {
                val height = sz.y
                ViewExtensions.updateSizeAndPostInvalidate(cell, sz)
                // Bounds are rewritten only when both sides are positive, keeping the current
                // origin. For a base holder, the inner x view gets the same width and height.
                if (sz.x > 0 && height > 0) {
                    val r = ViewExtensions.getBoundsRectFloat(cell)
                    ViewExtensions.setBoundsRect(cell, CgRect(r.x, r.y, sz.x, height))
                    if (froemCell) {
                        val vc = (holder as BaseViewHolder).x
                        val r2 = ViewExtensions.getBoundsRectFloat(vc)
                        ViewExtensions.setBoundsRect(vc, CgRect(r2.x, r2.y, sz.x, height))
                    }
                }
            }
            weakDelegate.get()?.bindCell(
                collectionView = cv,
                indexPath = indexPath,
                items = sectionData as List<List<Any>>,
                cell = holder
            )
            // Cells return here. What remains is header or footer binding, with the element kind
            // string telling them apart.
            return
        }
        if (isHeader) {
            weakDelegate.get()?.bindSupplementary(
                cv, "elementKindSectionHeader", indexPath,
                sectionData as List<List<Any>>, holder
            )
        } else {
            weakDelegate.get()?.bindSupplementary(
                cv, "elementKindSectionFooter", indexPath,
                sectionData as List<List<Any>>, holder
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
        if (viewType == 0) {
            val v = ConstraintLayout(parent.context)
            return PlaceholderHolder(v)
        }

        val cv = collectionView
        // Every non-zero type must be registered in typeMapReverse; an unknown one throws here.
        val info = cv.typeMapReverse[viewType]!!
        val type = info.viewClass
        var viewHolder: CellHolder? = null
        val cst = try {
            type.getConstructor(ViewGroup::class.java)
        } catch (t: Throwable) {
            null
        }

        // The one-argument (ViewGroup) constructor is tried first. If it is missing or builds
        // something that is not a CellHolder, the (ViewGroup, LifecycleOwner) constructor is used,
        // and that path needs the delegate to supply observerOwner.
        if (cst != null) viewHolder = cst.newInstance(parent) as? CellHolder
        if (viewHolder == null) {
            val cst2 = try {
                type.getConstructor(ViewGroup::class.java, LifecycleOwner::class.java)
            } catch (t: Throwable) {
                val name = type.name
                throw Exception("can not find constructor(ViewGroup) or constructor(ViewGroup, LifecycleOwner) for $name")
            }
            val weakDelegate = delegateRef
            val owner =
                weakDelegate.get()?.observerOwner ?: throw Exception("please implement getViewLifecycleOwner for delegate")
            viewHolder = cst2.newInstance(parent, owner) as CellHolder
        }
        // In NORMAL separator style, the detail container of disclosure cells is made invisible.
        if (cv.separatorStyle == Mode.NORMAL) {
            if (viewHolder is DisclosureCell) {
                ViewExtensions.setInvisible((viewHolder as DisclosureCell).detailContainer, true)
            }
        }
        return viewHolder!!
    }

    override fun onViewRecycled(holder: CellHolder) {
        (holder as? BaseViewHolder)?.onRecycled()
        // The holder's own cleanup runs before the delegate is told of the recycling.
        val w = delegateRef
        w.get()?.onCellRecycled(holder)
    }

    // return -1 only if wrong section
    fun indexPathForPosition(pos: Int): IndexPathInfo {
        // Binary search for the last section start at or below pos. Example with sectionStarts [0,
        // 3, 7] and flags [[true, true], [false, false]]: pos 0 is section 0's header, pos 1 is
        // its item 0, and pos 2 is its footer. Positions 3 to 6 are items 0 to 3 of section 1, and
        // pos 7 lands on the end marker and gets section -1.
        var first = 0
        var last = sizeOfList(sectionStarts)
        var middle = (first + last) / 2
        while (first < last - 1) {
            if (pos >= sectionStarts[middle]) {
                first = middle
            } else {
                last = middle
            }
            middle = (first + last) / 2
        }

        var idx = middle
        // Raw offset into the section, still counting the header row if there is one.
        val indexPathItemRaw = pos - sectionStarts[idx]
        first = idx + 1

        // sections sharing the same start resolve to the last of them
        while (first < sectionStarts.size && sectionStarts[idx] == sectionStarts[first]) {
            idx = first
            first += 1
        }
        // If idx is the end marker, no later start exists and the invalid path below is returned.
        if (first < sectionStarts.size) {
            // The footer is the row just before the next section's start.
            if (pos == sectionStarts[first] - 1 && sectionFlags[idx][1]) {
                return IndexPathInfo(
                    GridIndexPath(section = idx, item = 0),
                    isHeader = false,
                    isFooter = true
                )
            } else {
                if (sectionFlags[idx][0]) {
                    if (indexPathItemRaw == 0) {
                        return IndexPathInfo(GridIndexPath(section = idx, item = 0), isHeader = true, isFooter = false)
                    }
                    return IndexPathInfo(
                        GridIndexPath(section = idx, item = indexPathItemRaw - 1),
                        isHeader = false,
                        isFooter = false
                    )
                } else {
                    return IndexPathInfo(GridIndexPath(section = idx, item = indexPathItemRaw), isHeader = false, isFooter = false)
                }
            }
        }
        return IndexPathInfo(GridIndexPath(section = -1, item = -1), isHeader = false, isFooter = false)
    }

    fun positionForIndexPath(indexPath: GridIndexPath): Int? {
        val section = indexPath.section
        // Rejects the end marker and any section past it.
        if (section + 1 >= sectionStarts.size) return null
        val item = sectionStarts[section] + indexPath.item
        // A header row shifts every item down by one. Footers need no shift because they come
        // after the items.
        return if (sectionFlags[section][0]) {
            item + 1
        } else {
            item
        }
    }

    // The tables and lookups under the names the collection view and its flow layout use
    val dataSourceRef: WeakReference<CollectionDataSource> get() = delegateRef
    val completions: LinkedList<Any> get() = pendingUpdates
    val sectionStartIndices: ArrayList<Int> get() = sectionStarts
    val sectionStartPositions: ArrayList<Int> get() = sectionStarts
    val hasHeaderFooter: ArrayList<Array<Boolean>> get() = sectionFlags
    @Suppress("UNCHECKED_CAST")
    val currentItems: List<List<*>> get() = sectionData as List<List<*>>
    fun positionOf(indexPath: GridIndexPath): Int? = positionForIndexPath(indexPath)
    fun itemInfoAt(position: Int): IndexPathInfo = indexPathForPosition(position)
}
