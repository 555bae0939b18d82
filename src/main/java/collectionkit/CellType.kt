/*
 * Describes the collection kit's cells and positions: the three cell kinds, a registered cell
 * class, and what a flat adapter position shows. The header and footer placeholders are data
 * classes, so equal sections compare equal when lists are diffed. It also declares the
 * inset-adjustment and scroll-bar choices.
 */
package collectionkit

/** The kind of view a registered cell class makes: an item, a section header or a section footer. */
enum class CellType { Normal, Header, Footer }

/** A registered cell class with its reuse name and kind. */
data class CellTypeInfo(val name: String, val type: CellType, val clz: Class<*>) {
    /**
     * The same Class as clz, under a second name.
     */
    val viewClass: Class<*> get() = clz
}

/** What an adapter position shows: a section's header, its footer, or the item at indexPath. */
data class ItemInfo(val indexPath: collection.adapter.GridIndexPath, val isHeader: Boolean, val isFooter: Boolean)

/** The placeholder entry of a section header in the adapter's flat list. */
data class SectionHeaderItem(val section: Int)

/** The placeholder entry of a section footer in the adapter's flat list. */
data class SectionFooterItem(val section: Int)

/** As UIScrollView's: whether the safe-area insets are added to the content inset. */
enum class ContentInsetAdjustmentBehavior { automatic, never }

/** Which scroll bar a collection view shows (its constructors also call it the section style). */
enum class ScrollBarType { none, vertical, horizontal }
