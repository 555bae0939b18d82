package diffing

import collection.adapter.SectionedAdapter

/**
 * Runs once the adapter's differ has made the new list current (UICollectionView.setSections, kind 1):
 * the adapter takes the new section start indices, header/footer flags and section items together
 * with its contents, then the queued completions run in order.
 */
class SyncItemsLambda(
    private val adapter: SectionedAdapter,
    private val startIndices: List<Int>,
    private val flags: List<Array<Boolean>>,
    private val sectionItems: List<*>,
    private val kind: Int
) : Runnable {
    override fun run() {
        adapter.sectionStarts = ArrayList(startIndices)
        adapter.sectionFlags = ArrayList(flags)
        adapter.sectionData = sectionItems
        while (adapter.completions.isNotEmpty()) {
            val completion = adapter.completions.removeFirst()
            @Suppress("UNCHECKED_CAST")
            (completion as Function0<Any?>).invoke()
        }
    }
}
