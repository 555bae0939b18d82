/*
 * Reports how many items a given section index holds.
 */
package sections

/** Sectioned data: S the section type, T the item type; the number of items in a section. */
interface SectionedList<S, T> {
    fun itemCount(section: Int): Int
}
