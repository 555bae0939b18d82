/*
 * Counts each recorded stage in a shared map and logs one line per record.
 */
package export

/** Records the stages of exports to the gallery: how many exports reached each stage. */
object ExportManager {
    @JvmField val counts = HashMap<ExportState, Int>()

    @JvmStatic
    fun record(state: ExportState, detail: String?) {
        // Locked so concurrent records don't lose counts; a state's first record sets its count to
        // 1.
        synchronized(counts) { counts[state] = (counts[state] ?: 0) + 1 }
        android.util.Log.i("ExportManager", "$state ${detail ?: ""}")
    }
}
