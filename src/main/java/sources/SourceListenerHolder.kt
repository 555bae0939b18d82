/*
 * One shared instance holds a single untyped listener; each set replaces the previous listener,
 * and setting null clears it.
 */
package sources

/** The process-wide slot for the one source listener; MainActivity clears it when it is created. */
class SourceListenerHolder {
    private var listener: Any? = null

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    companion object {
        @JvmField
        val instance = SourceListenerHolder()
    }
}
