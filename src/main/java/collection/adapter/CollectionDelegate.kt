/*
 * Each hook here is a default method that only forwards to the next link of its chain, so every
 * chain ends in one terminal default: null for item sizes, insets, the three-argument spacings and
 * header and footer sizes, 0f for the two-argument spacings, and an empty body for selection and
 * deselection. Overriding any link answers every call that enters at or before it, and calling
 * super hands control to the rest of the chain. Same-named overloads differ only by CellHolder
 * versus RecyclerView.ViewHolder, flow layout versus LayoutManager, or List<Any> versus List<*>,
 * and the chains cross between them with casts. No state is kept, so the hooks may be called in
 * any order.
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
 * The collection view's delegate: selection, and the flow layout's per-section metrics (item
 * size, section insets, line and inter-item spacing, header and footer sizes). A null answer means
 * the flow layout's own value; the two-argument spacings (L, A) are minimums between items too, as
 * their callers read them (the tool strips'). Chains as in CollectionDataSource.
 */
interface CollectionDelegate {
    // A fixed item width or height for the item's section (the filter bars'); null: the layout's own.
    fun itemWidthForSection(view: UICollectionView, indexPath: GridIndexPath, section: Int): Float? = null
    /**
     * This is a standalone default, like the width hook above, and not a link of any chain, so
     * overriding it changes neither the width answer nor the item-size chain.
     */
    fun itemHeightForSection(view: UICollectionView, indexPath: GridIndexPath, section: Int): Float? = null
    // g: didSelectItem -> g -> willDisplayCell -> onItemClick -> onDragStarted -> g -> onItemSelected -> onCellDidSelect -> handleCellTap -> beginDrag -> beginDrag -> onCellDisplayed -> onSelect
    fun didSelectItem(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { g(collectionView, indexPath, cell) }
    /**
     * This is the CellHolder overload of g; an override with this exact signature catches
     * selection before willDisplayCell and every later hook, while the ViewHolder overload of g
     * further down is a separate method.
     */
    fun g(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { willDisplayCell(collectionView, indexPath, cell) }
    /**
     * Despite its name, within this interface this default is reached only from didSelectItem
     * through g, and it forwards the selected item onward, so an override here runs on selection.
     */
    fun willDisplayCell(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { onItemClick(collectionView, indexPath, cell) }
    fun onItemClick(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { onDragStarted(collectionView, indexPath, cell) }
    /**
     * The cast steers overload resolution to the ViewHolder overload of g; without it the
     * CellHolder overload would be chosen again and the chain would cycle back to willDisplayCell
     * forever. The cast throws ClassCastException if the holder is not a RecyclerView.ViewHolder.
     */
    fun onDragStarted(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { g(collectionView, indexPath, (cell as RecyclerView.ViewHolder)) }
    /**
     * Casting back to CellHolder always succeeds within the chain, because the holder started as a
     * CellHolder; a direct call with any other ViewHolder throws ClassCastException.
     */
    fun g(collectionView: UICollectionView, indexPath: GridIndexPath, cell: RecyclerView.ViewHolder) { onItemSelected(collectionView, indexPath, (cell as CellHolder)) }
    /**
     * From here to onSelect the links pass the same three arguments unchanged.
     */
    fun onItemSelected(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { onCellDidSelect(collectionView, indexPath, cell) }
    fun onCellDidSelect(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { handleCellTap(collectionView, indexPath, cell) }
    fun handleCellTap(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { beginDrag(collectionView, indexPath, cell) }
    /**
     * As in onDragStarted, the cast picks the ViewHolder overload of beginDrag; dropping it would
     * make this method call itself until the stack overflows.
     */
    fun beginDrag(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { beginDrag(collectionView, indexPath, (cell as RecyclerView.ViewHolder)) }
    /**
     * The cast back to CellHolder follows the same rule as the ViewHolder overload of g: it is
     * safe within the chain but throws on a foreign holder passed directly.
     */
    fun beginDrag(collectionView: UICollectionView, indexPath: GridIndexPath, cell: RecyclerView.ViewHolder) { onCellDisplayed(collectionView, indexPath, (cell as CellHolder)) }
    fun onCellDisplayed(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { onSelect(collectionView, indexPath, cell) }
    /**
     * This is the terminal selection hook with an empty body; it sees every selection unless an
     * earlier override returns without calling super.
     */
    fun onSelect(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) {}
    // c: didDeselectItem -> c -> onCellWillDisplay -> didEndDisplayingCell -> onCellDidEndDisplay -> onDragEnded -> c -> onItemDeselected -> clearView -> clearView -> onCellEndDisplay -> onCellHidden
    fun didDeselectItem(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { c(collectionView, indexPath, cell) }
    /**
     * This is the CellHolder overload of c, the second link of deselection; overriding it catches
     * every deselection before the display-named hooks that follow.
     */
    fun c(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { onCellWillDisplay(collectionView, indexPath, cell) }
    /**
     * Like willDisplayCell in the selection chain, this default is reached on deselection, not
     * display, when entered through didDeselectItem.
     */
    fun onCellWillDisplay(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { didEndDisplayingCell(collectionView, indexPath, cell) }
    fun didEndDisplayingCell(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { onCellDidEndDisplay(collectionView, indexPath, cell) }
    fun onCellDidEndDisplay(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { onDragEnded(collectionView, indexPath, cell) }
    /**
     * The cast selects the ViewHolder overload of c; without it this would resolve to the
     * CellHolder overload and loop back to onCellWillDisplay.
     */
    fun onDragEnded(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { c(collectionView, indexPath, (cell as RecyclerView.ViewHolder)) }
    /**
     * The cast back to CellHolder holds for holders that entered the chain as CellHolder; a direct
     * call with another ViewHolder throws ClassCastException.
     */
    fun c(collectionView: UICollectionView, indexPath: GridIndexPath, cell: RecyclerView.ViewHolder) { onItemDeselected(collectionView, indexPath, (cell as CellHolder)) }
    fun onItemDeselected(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { clearView(collectionView, indexPath, cell) }
    /**
     * The ViewHolder cast is what keeps this overload from calling itself.
     */
    fun clearView(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { clearView(collectionView, indexPath, (cell as RecyclerView.ViewHolder)) }
    /**
     * This overload is reached from the CellHolder clearView; overriding only one of the two
     * clearView overloads leaves the other on the default path.
     */
    fun clearView(collectionView: UICollectionView, indexPath: GridIndexPath, cell: RecyclerView.ViewHolder) { onCellEndDisplay(collectionView, indexPath, (cell as CellHolder)) }
    fun onCellEndDisplay(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) { onCellHidden(collectionView, indexPath, cell) }
    /**
     * This is the terminal deselection hook with an empty body; nothing runs here if any earlier
     * override skips super.
     */
    fun onCellHidden(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) {}
    // w: itemOffsets -> sizeForItem -> w -> getItemSizeFor -> w -> getItemSize -> getItemSizeForCell -> itemSize
    // (a screen's sizeForItem comes before its base screen's w: BaseViewController's rows; super.sizeForItem reaches that w)
    fun itemOffsets(collectionView: UICollectionView, layoutManager: RecyclerView.LayoutManager, indexPath: GridIndexPath, items: List<*>): FloatOffset? = sizeForItem(collectionView, (layoutManager as UICollectionViewFlowLayout), indexPath, (items as List<Any>))
    /**
     * The list cast is unchecked: erasure means only the List type is checked at runtime, never
     * the element types, so a list holding nulls or mixed types still passes.
     */
    fun w(collectionView: UICollectionView, layoutManager: UICollectionViewFlowLayout, indexPath: GridIndexPath, items: List<*>): FloatOffset? = getItemSizeFor(collectionView, layoutManager, indexPath, (items as List<Any>))
    /**
     * Widening items to List<*> leaves the flow-layout overload of w as the only match; with
     * List<Any> both w overloads would apply and the call would be ambiguous.
     */
    fun sizeForItem(collectionView: UICollectionView, layoutManager: UICollectionViewFlowLayout, indexPath: GridIndexPath, items: List<Any>): FloatOffset? = w(collectionView, layoutManager, indexPath, (items as List<*>))
    /**
     * Upcasting the layout to LayoutManager selects the other w overload, the one taking
     * List<Any>, which keeps the chain moving instead of returning to the first w.
     */
    fun getItemSizeFor(collectionView: UICollectionView, layoutManager: UICollectionViewFlowLayout, indexPath: GridIndexPath, items: List<Any>): FloatOffset? = w(collectionView, (layoutManager as RecyclerView.LayoutManager), indexPath, items)
    /**
     * The cast back to UICollectionViewFlowLayout throws ClassCastException if this overload is
     * called directly with any other layout manager.
     */
    fun w(collectionView: UICollectionView, layoutManager: RecyclerView.LayoutManager, indexPath: GridIndexPath, items: List<Any>): FloatOffset? = getItemSize(collectionView, (layoutManager as UICollectionViewFlowLayout), indexPath, (items as List<*>))
    /**
     * This getItemSize takes a GridIndexPath and belongs to the item-size chain; the getItemSize
     * overload taking a section Int belongs to the header chain, so overriding one leaves the
     * other untouched.
     */
    fun getItemSize(collectionView: UICollectionView, layoutManager: UICollectionViewFlowLayout, indexPath: GridIndexPath, items: List<*>): FloatOffset? = getItemSizeForCell(collectionView, layoutManager, indexPath, items as List<Any?>)
    fun getItemSizeForCell(collectionView: UICollectionView, layoutManager: UICollectionViewFlowLayout, indexPath: GridIndexPath, items: List<Any?>): FloatOffset? = itemSize(collectionView, layoutManager, indexPath, items)
    /**
     * Returning null leaves the item size to the flow layout; an override here answers for every
     * entry point above unless an earlier override returns first.
     */
    fun itemSize(collectionView: UICollectionView, layoutManager: UICollectionViewFlowLayout, indexPath: GridIndexPath, items: List<*>): FloatOffset? = null
    // K: insetForSection -> K -> getSectionInset -> K -> insetsForLayout -> getItemInsets -> getSectionInsets -> sectionInset
    fun insetForSection(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2? = K(collectionView, layout, section)
    /**
     * This is the flow-layout overload of K; the LayoutManager overload two lines down is a
     * separate link, and overriding only one of them splits the chain.
     */
    fun K(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2? = getSectionInset(collectionView, layout, section)
    /**
     * The upcast to LayoutManager selects the second K; without it this would resolve to the first
     * K and cycle back to getSectionInset.
     */
    fun getSectionInset(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2? = K(collectionView, (layout as RecyclerView.LayoutManager), section)
    /**
     * The downcast throws ClassCastException for a layout manager that is not a
     * UICollectionViewFlowLayout when this overload is called directly.
     */
    fun K(collectionView: UICollectionView, layout: RecyclerView.LayoutManager, section: Int): Insets2? = insetsForLayout(collectionView, (layout as UICollectionViewFlowLayout), section)
    fun insetsForLayout(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2? = getItemInsets(collectionView, layout, section)
    fun getItemInsets(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2? = getSectionInsets(collectionView, layout, section)
    /**
     * This getSectionInsets takes a layout and is a different method from the layout-less
     * getSectionInsets in the content-inset chain.
     */
    fun getSectionInsets(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2? = sectionInset(collectionView, layout, section)
    /**
     * This is the terminal section-inset hook: null keeps the flow layout's own inset. The
     * layout-less sectionInset overload belongs to the other chain and never reaches here.
     */
    fun sectionInset(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2? = null
    // n: contentInsetForSection -> n -> sectionInsets -> itemInsets -> insetsForSection -> getInsetForSection -> contentInsetFor -> getInsetsForSection -> contentInset -> getSectionInsets -> getContentInsets -> sectionInset -> insetsForItem -> getContentInset -> collectionInsets
    fun contentInsetForSection(collectionView: UICollectionView, section: Int): Insets2? = n(collectionView, section)
    /**
     * This chain takes no layout, so none of its links cast, and every link returns the next
     * link's answer unchanged.
     */
    fun n(collectionView: UICollectionView, section: Int): Insets2? = sectionInsets(collectionView, section)
    fun sectionInsets(collectionView: UICollectionView, section: Int): Insets2? = itemInsets(collectionView, section)
    fun itemInsets(collectionView: UICollectionView, section: Int): Insets2? = insetsForSection(collectionView, section)
    fun insetsForSection(collectionView: UICollectionView, section: Int): Insets2? = getInsetForSection(collectionView, section)
    fun getInsetForSection(collectionView: UICollectionView, section: Int): Insets2? = contentInsetFor(collectionView, section)
    fun contentInsetFor(collectionView: UICollectionView, section: Int): Insets2? = getInsetsForSection(collectionView, section)
    fun getInsetsForSection(collectionView: UICollectionView, section: Int): Insets2? = contentInset(collectionView, section)
    fun contentInset(collectionView: UICollectionView, section: Int): Insets2? = getSectionInsets(collectionView, section)
    /**
     * This is the layout-less getSectionInsets; an override with this signature affects only
     * content insets, not the flow layout's section inset.
     */
    fun getSectionInsets(collectionView: UICollectionView, section: Int): Insets2? = getContentInsets(collectionView, section)
    fun getContentInsets(collectionView: UICollectionView, section: Int): Insets2? = sectionInset(collectionView, section)
    /**
     * This is the layout-less sectionInset; it forwards where the layout overload returns null, so
     * both names must be overridden if a screen means to answer both chains.
     */
    fun sectionInset(collectionView: UICollectionView, section: Int): Insets2? = insetsForItem(collectionView, section)
    fun insetsForItem(collectionView: UICollectionView, section: Int): Insets2? = getContentInset(collectionView, section)
    fun getContentInset(collectionView: UICollectionView, section: Int): Insets2? = collectionInsets(collectionView, section)
    /**
     * Null means no content inset of the delegate's own for the section.
     */
    fun collectionInsets(collectionView: UICollectionView, section: Int): Insets2? = null
    // t: minimumLineSpacing -> t -> lineSpacingForSection -> getSectionSpacing -> t -> lineSpacingForLayout -> getMinimumSpacing -> getFooterHeight -> lineSpacing
    fun minimumLineSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = t(collectionView, layout, section)
    /**
     * This is the flow-layout overload of t; together with the LayoutManager overload two lines
     * down, it forms the same cast round-trip as the inset chain.
     */
    fun t(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = lineSpacingForSection(collectionView, layout, section)
    fun lineSpacingForSection(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = getSectionSpacing(collectionView, layout, section)
    /**
     * The upcast to LayoutManager picks the second t; without it the call would return to the
     * first t and recurse without end.
     */
    fun getSectionSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = t(collectionView, (layout as RecyclerView.LayoutManager), section)
    /**
     * A direct call with a non-flow layout manager throws ClassCastException at this cast.
     */
    fun t(collectionView: UICollectionView, layout: RecyclerView.LayoutManager, section: Int): Float? = lineSpacingForLayout(collectionView, (layout as UICollectionViewFlowLayout), section)
    fun lineSpacingForLayout(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = getMinimumSpacing(collectionView, layout, section)
    fun getMinimumSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = getFooterHeight(collectionView, layout, section)
    /**
     * Despite its name, this link carries the minimum line spacing, and an override here sets the
     * line spacing for the section.
     */
    fun getFooterHeight(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = lineSpacing(collectionView, layout, section)
    /**
     * Null keeps the flow layout's own line spacing; this three-argument chain never reaches the
     * two-argument lineSpacing, which returns 0f.
     */
    fun lineSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = null
    // z: minimumInteritemSpacing -> z -> interitemSpacingForSection -> getItemSpacing -> z -> interitemSpacingForLayout -> getItemAlpha -> getSectionHeaderSize -> interitemSpacing
    fun minimumInteritemSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = z(collectionView, layout, section)
    /**
     * This is the flow-layout overload of z, the first half of the cast round-trip that leads to
     * the LayoutManager overload below.
     */
    fun z(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = interitemSpacingForSection(collectionView, layout, section)
    fun interitemSpacingForSection(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = getItemSpacing(collectionView, layout, section)
    /**
     * The upcast picks the LayoutManager overload of z; without it the flow-layout z would be
     * called again.
     */
    fun getItemSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = z(collectionView, (layout as RecyclerView.LayoutManager), section)
    /**
     * The downcast throws ClassCastException for a layout manager that is not a flow layout.
     */
    fun z(collectionView: UICollectionView, layout: RecyclerView.LayoutManager, section: Int): Float? = interitemSpacingForLayout(collectionView, (layout as UICollectionViewFlowLayout), section)
    fun interitemSpacingForLayout(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = getItemAlpha(collectionView, layout, section)
    /**
     * Both this link and the next one, despite their names, pass the inter-item spacing through,
     * so an override of either sets the spacing.
     */
    fun getItemAlpha(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = getItemAspectRatio(collectionView, layout, section)
    fun getItemAspectRatio(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = getSectionHeaderSize(collectionView, layout, section)
    /**
     * This getSectionHeaderSize returns a Float and takes a flow layout; the header chain's
     * getSectionHeaderSize takes a LayoutManager and items and is a different method.
     */
    fun getSectionHeaderSize(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = interitemSpacing(collectionView, layout, section)
    /**
     * Null keeps the flow layout's own inter-item spacing.
     */
    fun interitemSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? = null
    // L: spacingBeforeSection -> L -> minimumLineSpacing -> sectionHeaderHeight -> minimumLineSpacingForSection -> getLineSpacing -> lineSpacingForSection -> topSpacing -> getMinimumLineSpacing -> lineSpacing -> sectionLineSpacing
    fun spacingBeforeSection(collectionView: UICollectionView, section: Int): Float = L(collectionView, section)
    /**
     * Unlike the three-argument chains, this chain returns a non-null Float, so callers always get
     * a number.
     */
    fun L(collectionView: UICollectionView, section: Int): Float = minimumLineSpacing(collectionView, section)
    /**
     * This two-argument minimumLineSpacing is separate from the three-argument one; overriding one
     * does not change the other.
     */
    fun minimumLineSpacing(collectionView: UICollectionView, section: Int): Float = sectionHeaderHeight(collectionView, section)
    fun sectionHeaderHeight(collectionView: UICollectionView, section: Int): Float = minimumLineSpacingForSection(collectionView, section)
    fun minimumLineSpacingForSection(collectionView: UICollectionView, section: Int): Float = getLineSpacing(collectionView, section)
    fun getLineSpacing(collectionView: UICollectionView, section: Int): Float = lineSpacingForSection(collectionView, section)
    fun lineSpacingForSection(collectionView: UICollectionView, section: Int): Float = topSpacing(collectionView, section)
    fun topSpacing(collectionView: UICollectionView, section: Int): Float = getMinimumLineSpacing(collectionView, section)
    fun getMinimumLineSpacing(collectionView: UICollectionView, section: Int): Float = lineSpacing(collectionView, section)
    fun lineSpacing(collectionView: UICollectionView, section: Int): Float = sectionLineSpacing(collectionView, section)
    /**
     * Worked example: an override returning 8f when section is 1 and super otherwise makes
     * spacingBeforeSection(view, 1) return 8f and every other section return 0f.
     */
    fun sectionLineSpacing(collectionView: UICollectionView, section: Int): Float = 0f
    // A: spacingAfterSection -> A -> minimumInteritemSpacing -> itemSpacing -> minimumInteritemSpacingForSection -> getInteritemSpacing -> interitemSpacingForSection -> bottomSpacing -> interitemSpacing -> getItemSpacing -> getMinimumInteritemSpacing -> sectionItemSpacing
    fun spacingAfterSection(collectionView: UICollectionView, section: Int): Float = A(collectionView, section)
    /**
     * This chain also returns a non-null Float, ending in 0f.
     */
    fun A(collectionView: UICollectionView, section: Int): Float = minimumInteritemSpacing(collectionView, section)
    /**
     * This two-argument minimumInteritemSpacing is separate from the three-argument overload in
     * the inter-item chain.
     */
    fun minimumInteritemSpacing(collectionView: UICollectionView, section: Int): Float = itemSpacing(collectionView, section)
    fun itemSpacing(collectionView: UICollectionView, section: Int): Float = minimumInteritemSpacingForSection(collectionView, section)
    fun minimumInteritemSpacingForSection(collectionView: UICollectionView, section: Int): Float = getInteritemSpacing(collectionView, section)
    fun getInteritemSpacing(collectionView: UICollectionView, section: Int): Float = interitemSpacingForSection(collectionView, section)
    fun interitemSpacingForSection(collectionView: UICollectionView, section: Int): Float = bottomSpacing(collectionView, section)
    fun bottomSpacing(collectionView: UICollectionView, section: Int): Float = interitemSpacing(collectionView, section)
    /**
     * This two-argument interitemSpacing and the getItemSpacing after it are overloads distinct
     * from the three-argument ones, which return nullable spacing.
     */
    fun interitemSpacing(collectionView: UICollectionView, section: Int): Float = getItemSpacing(collectionView, section)
    fun getItemSpacing(collectionView: UICollectionView, section: Int): Float = getMinimumInteritemSpacing(collectionView, section)
    fun getMinimumInteritemSpacing(collectionView: UICollectionView, section: Int): Float = sectionItemSpacing(collectionView, section)
    /**
     * Worked example: overriding this hook to return 12f makes spacingAfterSection(view, s) return
     * 12f for every section s, unless an earlier link is overridden.
     */
    fun sectionItemSpacing(collectionView: UICollectionView, section: Int): Float = 0f
    // N: referenceSizeForHeader -> N -> getHeaderSize -> N -> headerSizeForSection -> headerSize -> getItemSize -> sizeForHeader -> getSectionHeaderSize -> collectionView
    fun referenceSizeForHeader(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? = N(collectionView, layout, section, items)
    /**
     * This cast to List<Any> is unchecked and checks only that items is a List.
     */
    fun N(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? = getHeaderSize(collectionView, layout, section, (items as List<Any>))
    /**
     * The LayoutManager upcast selects the second N and keeps the chain from calling back into the
     * first N.
     */
    fun getHeaderSize(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<Any>): FloatOffset? = N(collectionView, (layout as RecyclerView.LayoutManager), section, items)
    /**
     * Items is nullable here, but the cast to the non-null List<*> throws when null is passed, so
     * a direct call with null never reaches headerSizeForSection. The layout downcast also throws
     * for a non-flow layout manager.
     */
    fun N(collectionView: UICollectionView, layout: RecyclerView.LayoutManager, section: Int, items: List<Any>?): FloatOffset? = headerSizeForSection(collectionView, (layout as UICollectionViewFlowLayout), section, (items as List<*>))
    fun headerSizeForSection(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? = headerSize(collectionView, layout, section, items)
    fun headerSize(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? = getItemSize(collectionView, layout, section, items as List<Any?>)
    /**
     * This is the header chain's getItemSize, keyed by a section Int, not a GridIndexPath.
     */
    fun getItemSize(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<Any?>): FloatOffset? = sizeForHeader(collectionView, layout, section, items)
    fun sizeForHeader(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? = getSectionHeaderSize(collectionView, (layout as RecyclerView.LayoutManager), section, items)
    /**
     * This overload forwards into the method named collectionView, which shares its name with the
     * parameter; Kotlin resolves the call to the function because of the argument list.
     */
    fun getSectionHeaderSize(collectionView: UICollectionView, layout: RecyclerView.LayoutManager, section: Int, items: List<*>): FloatOffset? = collectionView(collectionView, layout, section, items)
    /**
     * The layout is nullable here, but within the chain it always receives the non-null layout
     * passed down from referenceSizeForHeader. Returning null keeps the flow layout's own header
     * size.
     */
    fun collectionView(collectionView: UICollectionView, layout: RecyclerView.LayoutManager?, section: Int, items: List<*>): FloatOffset? = null
    // J: referenceSizeForFooter -> J -> getFooterSize -> J -> footerSizeForSection -> sizeForFooter
    fun referenceSizeForFooter(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? = J(collectionView, layout, section, items)
    /**
     * Like the header chain, this chain casts items to List<Any> without checking the elements,
     * then upcasts the layout to reach the second J.
     */
    fun J(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? = getFooterSize(collectionView, layout, section, (items as List<Any>))
    fun getFooterSize(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<Any>): FloatOffset? = J(collectionView, (layout as RecyclerView.LayoutManager), section, items)
    /**
     * The downcast throws ClassCastException if this overload is called directly with a layout
     * manager that is not a flow layout.
     */
    fun J(collectionView: UICollectionView, layout: RecyclerView.LayoutManager, section: Int, items: List<Any>): FloatOffset? = footerSizeForSection(collectionView, (layout as UICollectionViewFlowLayout), section, (items as List<*>))
    fun footerSizeForSection(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? = sizeForFooter(collectionView, layout, section, items)
    /**
     * Null keeps the flow layout's own footer size; this is the only footer hook whose default
     * returns a value.
     */
    fun sizeForFooter(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? = null
}
