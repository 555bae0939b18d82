/*
 * Pairs a page size with a two-argument row transform that never alters a row.
 */
package app.coroutines

/** The fetched results' paging (MemoryClusterLoader: 25 rows a page), handed over as their row transform: rows pass unchanged. */
class PagingConfig(@JvmField val pageSize: Int) : (Any?, Any?) -> Any? {
    /**
     * The index argument is ignored; the row object itself comes back.
     */
    override fun invoke(index: Any?, row: Any?): Any? = row
}
