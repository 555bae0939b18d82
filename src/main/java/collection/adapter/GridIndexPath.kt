package collection.adapter

import java.io.Serializable

/**
 * Takes item before section; callers use named arguments.
 */
class GridIndexPath(
    @JvmField val item: Int,
    @JvmField val section: Int
) : Comparable<GridIndexPath>, Serializable {
    // Other names of item that callers use (UIKit's row and index).
    @JvmField val row: Int = item
    @JvmField val index: Int = item
    /** The item index under its short name (a(other) compares). */
    @JvmField val a: Int = item

    fun a(other: GridIndexPath): Int = compareWith(other)

    fun compareWith(other: GridIndexPath): Int {
        return (section - other.section).let {
            if (it == 0) item - other.item else it
        }
    }

    override operator fun compareTo(other: GridIndexPath): Int {
        return compareWith(other)
    }

    override fun equals(other: Any?): Boolean {
        return other?.javaClass == GridIndexPath::class.java && (other as GridIndexPath).section == section && other.item == item
    }

    override fun hashCode(): Int {
        // Section shifted into the high 16 bits plus item's sign-extended low 16 bits; section 2,
        // item 3 gives 131075.
        return section.shl(16) + item.shl(16).shr(16)
    }
}
