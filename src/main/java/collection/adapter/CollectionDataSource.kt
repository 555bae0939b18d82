/*
 * Lets the kit's UICollectionView ask one object for cell and header/footer reuse ids, cell
 * binding, section flags and diff comparisons. Each question goes through a chain of default
 * methods, where every member forwards the same arguments to the next and the last gives the
 * fallback: an empty id, no binding, false, or equality. Overriding one member makes every earlier
 * member of its chain return that override's answer, and the members after it are no longer
 * reached from the entry point. The list casts are unchecked and change only static types, except
 * where a list that is not an ArrayList is copied.
 */
@file:Suppress("UNCHECKED_CAST")

package collection.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.ui3.FloatOffset
import app.ui3.Insets2
import collection.CellHolder

/**
 * What a UICollectionView shows: cell and supplementary (header/footer) reuse names, binding,
 * which sections have a header or footer or are collapsed, and item identity for diffing.
 * Each entry point is called by the kit under its first name; the implementers override the one
 * member of its chain that their file names (the minified letter or a readable name), and each
 * default passes the call on to the next name, ending in the UIKit default.
 */
interface CollectionDataSource {
    /** The owner handed to cells whose constructor takes (ViewGroup, LifecycleOwner). */
    val observerOwner: LifecycleOwner? get() = null
    // i0: cellTypeKey -> i0 -> cellIdentifier -> footerTitle -> reuseIdentifier -> getItemTypeName -> getCellIdentifier -> cellIdentifierFor -> getCellReuseId -> getFooterText -> getCellType -> cellClassForItem -> getCellClassName -> getSupplementaryId -> getReuseIdentifier -> cellReuseIdentifier
    fun cellTypeKey(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = i0(collectionView, indexPath, items)
    /**
     * Overriding any one member of this id chain, i0 included, answers cellTypeKey for every item,
     * since each earlier member returns the later one's result unchanged.
     */
    fun i0(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = cellIdentifier(collectionView, indexPath, items)
    fun cellIdentifier(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = footerTitle(collectionView, indexPath, items)
    /**
     * The cast to List<Any> is unchecked under erasure. A list holding nulls passes through, so an
     * override typed List<Any> can still be handed null items.
     */
    fun footerTitle(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = reuseIdentifier(collectionView, indexPath, (items as List<Any>))
    fun reuseIdentifier(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any>): String = getItemTypeName(collectionView, indexPath, (items as List<*>))
    fun getItemTypeName(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = getCellIdentifier(collectionView, indexPath, items)
    fun getCellIdentifier(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = cellIdentifierFor(collectionView, indexPath, items)
    fun cellIdentifierFor(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = getCellReuseId(collectionView, indexPath, items)
    /**
     * A null from an overriding getFooterText becomes "" here, so cellTypeKey never returns null.
     */
    fun getCellReuseId(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = getFooterText(collectionView, indexPath, (items as List<Any?>)) ?: ""
    fun getFooterText(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any?>): String? = getCellType(collectionView, indexPath, (items as List<*>))
    fun getCellType(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = cellClassForItem(collectionView, indexPath, items)
    /**
     * Likewise, a null from an overriding getCellClassName becomes "" before it reaches
     * getFooterText.
     */
    fun cellClassForItem(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = getCellClassName(collectionView, indexPath, items) ?: ""
    fun getCellClassName(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String? = getSupplementaryId(collectionView, indexPath, items)
    fun getSupplementaryId(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = getReuseIdentifier(collectionView, indexPath, items)
    fun getReuseIdentifier(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = cellReuseIdentifier(collectionView, indexPath, items)
    /**
     * The fallback for the whole chain: without an override, every item gets the same empty id.
     */
    fun cellReuseIdentifier(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String = ""
    // O: bindCell -> O -> configureCell -> bindItem -> O -> setupCell -> collectionView -> updateItem
    fun bindCell(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { O(collectionView, indexPath, items, cell) }
    /**
     * There are two O functions: this one takes a CellHolder and the one below takes a
     * RecyclerView.ViewHolder. bindItem's cast sends the call to the second one instead of back
     * here, so the chain never loops.
     */
    fun O(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { configureCell(collectionView, indexPath, (items as List<Any>), cell) }
    fun configureCell(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: CellHolder) { bindItem(collectionView, indexPath, items, cell) }
    fun bindItem(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: CellHolder) { O(collectionView, indexPath, (items as List<*>), (cell as RecyclerView.ViewHolder)) }
    /**
     * The cast back to CellHolder always holds on the chain's own path, since bindCell starts from
     * a CellHolder. A direct call with another holder type throws ClassCastException.
     */
    fun O(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>, cell: RecyclerView.ViewHolder) { setupCell(collectionView, indexPath, (items as List<Any?>), (cell as CellHolder)) }
    fun setupCell(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any?>, cell: CellHolder) { collectionView(collectionView, indexPath, (items as List<*>), cell) }
    /**
     * The view parameter accepts null, but the chain always passes a non-null one; the !! throws
     * only when this member is called directly with null.
     */
    fun collectionView(collectionView: UICollectionView?, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { updateItem(collectionView!!, indexPath, items, cell) }
    /**
     * With no override, binding leaves the cell's views exactly as they were.
     */
    fun updateItem(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) {}
    // e: supplementaryTypeKey -> e -> supplementaryIdentifier -> headerTitle -> getSupplementaryViewIdentifier -> supplementaryIdentifierFor -> supplementaryViewIdentifier -> getSupplementaryIdentifier -> getHeaderText -> cellClassForSupplementary -> titleFor -> getHeaderReuseId -> getSupplementaryTitle -> supplementaryReuseIdentifier
    fun supplementaryTypeKey(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = e(collectionView, kind, indexPath, items)
    /**
     * kind is passed unchanged along the whole chain, so one override can tell headers from
     * footers by testing it and answer both.
     */
    fun e(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = supplementaryIdentifier(collectionView, kind, indexPath, (items as List<Any?>))
    fun supplementaryIdentifier(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<Any?>): String = headerTitle(collectionView, kind, indexPath, (items as List<*>))
    fun headerTitle(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = getSupplementaryViewIdentifier(collectionView, kind, indexPath, items)
    fun getSupplementaryViewIdentifier(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = supplementaryIdentifierFor(collectionView, kind, indexPath, items)
    fun supplementaryIdentifierFor(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = supplementaryViewIdentifier(collectionView, kind, indexPath, (items as List<Any?>))
    fun supplementaryViewIdentifier(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<Any?>): String = getSupplementaryIdentifier(collectionView, kind, indexPath, (items as List<*>))
    /**
     * A null from an overriding getHeaderText becomes "" here, so supplementaryTypeKey never
     * returns null. The default getHeaderText itself never returns null.
     */
    fun getSupplementaryIdentifier(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = getHeaderText(collectionView, kind, indexPath, (items as List<Any>)) ?: ""
    fun getHeaderText(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<Any>): String? = cellClassForSupplementary(collectionView, kind, indexPath, (items as List<*>))
    fun cellClassForSupplementary(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = titleFor(collectionView, kind, indexPath, items)
    fun titleFor(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = getHeaderReuseId(collectionView, kind, indexPath, items)
    fun getHeaderReuseId(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = getSupplementaryTitle(collectionView, kind, indexPath, items)
    fun getSupplementaryTitle(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = supplementaryReuseIdentifier(collectionView, kind, indexPath, items)
    /**
     * The fallback: every kind and section gets the same empty supplementary id.
     */
    fun supplementaryReuseIdentifier(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>): String = ""
    // E: bindSupplementary -> E -> configureSupplementaryView -> onSupplementaryBind -> configureSupplementary -> configureHeader -> bindSupplementaryView -> willDisplaySupplementaryView -> registerSupplementaryView -> E -> configureHeaderSection -> bindSectionHeader -> collectionView -> onSupplementaryViewConfigure
    fun bindSupplementary(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { E(collectionView, kind, indexPath, items, cell) }
    /**
     * As with O, there are two E overloads. registerSupplementaryView's cast to
     * RecyclerView.ViewHolder selects the second one, so the call moves on to
     * configureHeaderSection instead of starting the chain again.
     */
    fun E(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { configureSupplementaryView(collectionView, kind, indexPath, (items as List<Any?>), cell) }
    fun configureSupplementaryView(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<Any?>, cell: CellHolder) { onSupplementaryBind(collectionView, kind, indexPath, (items as List<*>), cell) }
    fun onSupplementaryBind(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { configureSupplementary(collectionView, kind, indexPath, items, cell) }
    fun configureSupplementary(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { configureHeader(collectionView, kind, indexPath, items, cell) }
    fun configureHeader(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { bindSupplementaryView(collectionView, kind, indexPath, items, cell) }
    fun bindSupplementaryView(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { willDisplaySupplementaryView(collectionView, kind, indexPath, items, cell) }
    /**
     * The cell parameter accepts null, but the !! throws on it. The chain passes
     * bindSupplementary's holder, which cannot be null.
     */
    fun willDisplaySupplementaryView(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder?) { registerSupplementaryView(collectionView, kind, indexPath, (items as List<Any>), cell!!) }
    fun registerSupplementaryView(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<Any>, cell: CellHolder) { E(collectionView, kind, indexPath, (items as List<*>), (cell as RecyclerView.ViewHolder)) }
    /**
     * The cast back to CellHolder holds on the chain's path; a direct call with another holder
     * type throws ClassCastException.
     */
    fun E(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: RecyclerView.ViewHolder) { configureHeaderSection(collectionView, kind, indexPath, (items as List<Any?>), (cell as CellHolder)) }
    fun configureHeaderSection(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<Any?>, cell: CellHolder) { bindSectionHeader(collectionView, kind, indexPath, (items as List<*>), cell) }
    fun bindSectionHeader(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { collectionView(collectionView, kind, indexPath, items, cell) }
    /**
     * One of three collectionView overloads, told apart from the cell-binding and section-flag
     * ones by its String? kind parameter. Both !! throw only on a direct call with nulls.
     */
    fun collectionView(collectionView: UICollectionView?, kind: String?, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) { onSupplementaryViewConfigure(collectionView!!, kind!!, indexPath, items, cell) }
    /**
     * No-op by default, so an unhandled header or footer keeps its views as they were.
     */
    fun onSupplementaryViewConfigure(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) {}
    // W: hasHeader -> W -> onItemsChanged -> shouldDeselect -> shouldShowMenu -> isHighlightEnabled -> shouldBeginReorderGesture -> onItemsInserted -> shouldMoveCell -> insertItems -> shouldShowHeader -> hasSectionHeader -> shouldDeleteItems -> onItemsDeleted -> onMove -> isDragEnabled -> shouldReloadItems -> collectionView -> shouldPerformAction -> onItemsRemoved
    fun hasHeader(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = W(collectionView, section, items)
    /**
     * Answers whether a section has a header. The section index and the caller's list are passed
     * on unchanged and unconverted, unlike in the footer and collapse chains.
     */
    fun W(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = onItemsChanged(collectionView, section, items)
    fun onItemsChanged(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = shouldDeselect(collectionView, section, items)
    fun shouldDeselect(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = shouldShowMenu(collectionView, section, items)
    fun shouldShowMenu(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = isHighlightEnabled(collectionView, section, items)
    /**
     * This isHighlightEnabled takes a List<*> and belongs to the header chain; the ArrayList<Any>
     * overload below belongs to the footer chain. Overriding the wrong one changes the other flag.
     */
    fun isHighlightEnabled(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = shouldBeginReorderGesture(collectionView, section, items)
    fun shouldBeginReorderGesture(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = onItemsInserted(collectionView, section, items)
    /**
     * The same name exists for ArrayList<*> in the footer chain. Since this call receives a
     * List<*>, Kotlin picks the List overload, so only an override with this signature affects
     * headers.
     */
    fun onItemsInserted(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = shouldMoveCell(collectionView, section, (items as List<Any?>))
    fun shouldMoveCell(collectionView: UICollectionView, section: Int, items: List<Any?>): Boolean = insertItems(collectionView, section, (items as List<*>))
    fun insertItems(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = shouldShowHeader(collectionView, section, (items as List<Any?>))
    fun shouldShowHeader(collectionView: UICollectionView, section: Int, items: List<Any?>): Boolean = hasSectionHeader(collectionView, section, (items as List<*>))
    fun hasSectionHeader(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = shouldDeleteItems(collectionView, section, items)
    /**
     * shouldDeleteItems, shouldShowMenu and isDragEnabled also have ArrayList overloads in the
     * collapse chain. Here the List-typed argument keeps each call in the header chain.
     */
    fun shouldDeleteItems(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = onItemsDeleted(collectionView, section, items)
    fun onItemsDeleted(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = onMove(collectionView, section, items)
    fun onMove(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = isDragEnabled(collectionView, section, (items as List<Any>))
    fun isDragEnabled(collectionView: UICollectionView, section: Int, items: List<Any>): Boolean = shouldReloadItems(collectionView, section, (items as List<*>))
    fun shouldReloadItems(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = collectionView(collectionView, section, items)
    /**
     * The nullable parameters exist only on this member. The chain passes non-null values, so the
     * !! throws only on a direct call with null.
     */
    fun collectionView(collectionView: UICollectionView?, section: Int, items: List<*>?): Boolean = shouldPerformAction(collectionView!!, section, items!!)
    fun shouldPerformAction(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = onItemsRemoved(collectionView, section, items)
    /**
     * Returns false, so no section has a header unless one member of this chain is overridden. The
     * ArrayList overload of onItemsRemoved belongs to the collapse chain instead.
     */
    fun onItemsRemoved(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = false
    // U: hasFooter -> U -> onItemsInserted -> shouldHighlight -> shouldHighlightItem -> canShowContextMenu -> shouldBeginDragSession -> hasFooter -> onItemsMoved -> shouldSelectCell -> moveItems -> shouldSelectItem -> shouldDragItems -> onItemsSelected -> onSelect -> isHighlightEnabled -> shouldInsertItems -> shouldShowFooter -> canReorderSection
    fun hasFooter(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = U(collectionView, section, (items as? ArrayList<*> ?: ArrayList(items) as ArrayList<*>))
    /**
     * hasFooter gives U an ArrayList: the caller's own list when it already is one, otherwise a
     * new ArrayList copied from it. Changes an override makes to items therefore reach the caller
     * only in the first case.
     */
    fun U(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = onItemsInserted(collectionView, section, items)
    fun onItemsInserted(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldHighlight(collectionView, section, items)
    fun shouldHighlight(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldHighlightItem(collectionView, section, items)
    /**
     * Casting to ArrayList<Any> only matches canShowContextMenu's declared type; it checks nothing
     * at run time.
     */
    fun shouldHighlightItem(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = canShowContextMenu(collectionView, section, (items as ArrayList<Any>))
    fun canShowContextMenu(collectionView: UICollectionView, section: Int, items: ArrayList<Any>): Boolean = shouldBeginDragSession(collectionView, section, (items as ArrayList<*>))
    /**
     * Calling hasFooter with an ArrayList picks the ArrayList overload below, not the List entry
     * point above. The chain therefore goes on to onItemsMoved instead of converting the list and
     * starting over.
     */
    fun shouldBeginDragSession(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = hasFooter(collectionView, section, items)
    fun hasFooter(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = onItemsMoved(collectionView, section, items)
    fun onItemsMoved(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldSelectCell(collectionView, section, (items as ArrayList<Any?>))
    fun shouldSelectCell(collectionView: UICollectionView, section: Int, items: ArrayList<Any?>): Boolean = moveItems(collectionView, section, (items as ArrayList<*>))
    fun moveItems(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldSelectItem(collectionView, section, items)
    fun shouldSelectItem(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldDragItems(collectionView, section, items)
    fun shouldDragItems(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = onItemsSelected(collectionView, section, items)
    fun onItemsSelected(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = onSelect(collectionView, section, items)
    /**
     * The cast to ArrayList<Any> is what selects the footer chain's isHighlightEnabled. Passed as
     * ArrayList<*>, only the List<*> overload would fit, and the call would jump into the header
     * chain.
     */
    fun onSelect(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = isHighlightEnabled(collectionView, section, (items as ArrayList<Any>))
    fun isHighlightEnabled(collectionView: UICollectionView, section: Int, items: ArrayList<Any>): Boolean = shouldInsertItems(collectionView, section, (items as ArrayList<*>))
    fun shouldInsertItems(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldShowFooter(collectionView, section, (items as ArrayList<Any?>))
    fun shouldShowFooter(collectionView: UICollectionView, section: Int, items: ArrayList<Any?>): Boolean = canReorderSection(collectionView, section, (items as ArrayList<*>))
    /**
     * Returns false, so no section has a footer unless one member of this chain is overridden.
     */
    fun canReorderSection(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = false
    // Q: isSectionCollapsed -> Q -> onItemsRemoved -> shouldSelect -> isDragEnabled -> shouldPerformDropSession -> shouldHighlightCell -> deleteItems -> shouldReorderItems -> onDeselect -> shouldDeleteItems -> shouldShowDecoration -> shouldShowMenu -> canCollapseSection
    fun isSectionCollapsed(collectionView: UICollectionView, section: Int, items: List<*>): Boolean = Q(collectionView, section, (items as? ArrayList<*> ?: ArrayList(items) as ArrayList<*>))
    /**
     * Q gets the same kind of ArrayList as U: the caller's list if it is an ArrayList, otherwise a
     * fresh copy.
     */
    fun Q(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = onItemsRemoved(collectionView, section, items)
    /**
     * The ArrayList argument selects this onItemsRemoved rather than the header chain's List
     * overload, which returns false at once.
     */
    fun onItemsRemoved(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldSelect(collectionView, section, items)
    fun shouldSelect(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = isDragEnabled(collectionView, section, items)
    fun isDragEnabled(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldPerformDropSession(collectionView, section, items)
    fun shouldPerformDropSession(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldHighlightCell(collectionView, section, (items as ArrayList<Any?>))
    fun shouldHighlightCell(collectionView: UICollectionView, section: Int, items: ArrayList<Any?>): Boolean = deleteItems(collectionView, section, (items as ArrayList<*>))
    fun deleteItems(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldReorderItems(collectionView, section, items)
    fun shouldReorderItems(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = onDeselect(collectionView, section, items)
    fun onDeselect(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldDeleteItems(collectionView, section, items)
    /**
     * For this ArrayList shouldDeleteItems and the ArrayList shouldShowMenu after it, the argument
     * types keep the calls in the collapse chain, away from their List namesakes in the header
     * chain.
     */
    fun shouldDeleteItems(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = shouldShowDecoration(collectionView, section, (items as ArrayList<Any?>))
    fun shouldShowDecoration(collectionView: UICollectionView, section: Int, items: ArrayList<Any?>): Boolean = shouldShowMenu(collectionView, section, (items as ArrayList<*>))
    fun shouldShowMenu(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = canCollapseSection(collectionView, section, items)
    /**
     * Returns false, so no section is collapsed unless one member of this chain is overridden.
     */
    fun canCollapseSection(collectionView: UICollectionView, section: Int, items: ArrayList<*>): Boolean = false
    // M: areItemsTheSame -> M -> canMoveItem -> isSameItem -> onItemLongClick -> canPerformDrop -> canMove -> areItemsSame -> canAcceptDrop
    fun areItemsTheSame(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = M(oldItem, newItem, collectionView)
    /**
     * Decides item identity for diffing; each member forwards the old item, the new item and the
     * view unchanged.
     */
    fun M(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = canMoveItem(oldItem, newItem, collectionView)
    fun canMoveItem(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = isSameItem(oldItem, newItem, collectionView)
    fun isSameItem(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = onItemLongClick(oldItem, newItem, collectionView)
    fun onItemLongClick(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = canPerformDrop(oldItem, newItem, collectionView)
    fun canPerformDrop(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = canMove(oldItem, newItem, collectionView)
    /**
     * When either item is null, the call goes straight to canAcceptDrop and skips areItemsSame, so
     * an override of areItemsSame only ever sees two non-null items. For example, null and null
     * give true; null and an item give false.
     */
    fun canMove(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = if (oldItem == null || newItem == null) canAcceptDrop(oldItem, newItem, collectionView) else areItemsSame(oldItem, newItem, collectionView)
    fun areItemsSame(oldItem: Any, newItem: Any, collectionView: UICollectionView): Boolean = canAcceptDrop(oldItem, newItem, collectionView)
    /**
     * The fallback compares with ==, which calls equals, so items are the same exactly when they
     * are equal. An item whose equals covers its contents therefore counts as a different item
     * once any content changes.
     */
    fun canAcceptDrop(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = oldItem == newItem
    // p: areContentsTheSame -> p -> canDropOn -> canSwapItems -> hasChanged -> canDropItem -> canMoveItemTo -> shouldHighlight -> canHighlight -> shouldAnimateChange -> areContentsSame -> animateCellChange -> hasContentChanged
    fun areContentsTheSame(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = p(oldItem, newItem, collectionView)
    /**
     * Decides whether two items' contents match; every member forwards its arguments unchanged.
     */
    fun p(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = canDropOn(oldItem, newItem, collectionView)
    fun canDropOn(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = canSwapItems(oldItem, newItem, collectionView)
    fun canSwapItems(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = hasChanged(oldItem, newItem, collectionView)
    /**
     * With a null on either side, the call skips canDropItem and goes to canMoveItemTo. With two
     * non-null items, it passes through canDropItem first.
     */
    fun hasChanged(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = if (oldItem == null || newItem == null) canMoveItemTo(oldItem, newItem, collectionView) else canDropItem(oldItem, newItem, collectionView)
    fun canDropItem(oldItem: Any, newItem: Any, collectionView: UICollectionView): Boolean = canMoveItemTo(oldItem, newItem, collectionView)
    fun canMoveItemTo(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = shouldHighlight(oldItem, newItem, collectionView)
    fun shouldHighlight(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = canHighlight(oldItem, newItem, collectionView)
    /**
     * A second null check: a null on either side goes to areContentsSame and skips
     * shouldAnimateChange, so overrides typed Any only see non-null items.
     */
    fun canHighlight(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = if (oldItem == null || newItem == null) areContentsSame(oldItem, newItem, collectionView) else shouldAnimateChange(oldItem, newItem, collectionView)
    fun shouldAnimateChange(oldItem: Any, newItem: Any, collectionView: UICollectionView): Boolean = areContentsSame(oldItem, newItem, collectionView)
    fun areContentsSame(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = animateCellChange(oldItem, newItem, collectionView)
    fun animateCellChange(oldItem: Any?, newItem: Any?, collectionView: UICollectionView?): Boolean = hasContentChanged(oldItem, newItem, collectionView!!)
    /**
     * The fallback is equality: two equal items give true, and any difference under equals gives
     * false.
     */
    fun hasContentChanged(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean = oldItem == newItem
    // e0: onCellRecycled -> e0 -> e0 -> cellRecycled -> onViewRecycled -> onCellEndDisplay -> didRecycleCell -> didEndDisplayingCell
    fun onCellRecycled(cell: CellHolder) { e0(cell) }
    /**
     * The cast to RecyclerView.ViewHolder selects the other e0 overload. Without it, the call
     * would pick this CellHolder overload again and never return.
     */
    fun e0(cell: CellHolder) { e0((cell as RecyclerView.ViewHolder)) }
    /**
     * Casts back to CellHolder, which holds on the chain's path; a direct call with another holder
     * type throws ClassCastException.
     */
    fun e0(cell: RecyclerView.ViewHolder) { cellRecycled((cell as CellHolder)) }
    fun cellRecycled(cell: CellHolder) { onViewRecycled(cell) }
    fun onViewRecycled(cell: CellHolder) { onCellEndDisplay(cell) }
    fun onCellEndDisplay(cell: CellHolder) { didRecycleCell(cell) }
    fun didRecycleCell(cell: CellHolder) { didEndDisplayingCell(cell) }
    /**
     * No-op by default, so a recycled cell gets no extra cleanup from the data source.
     */
    fun didEndDisplayingCell(cell: CellHolder) {}
}
