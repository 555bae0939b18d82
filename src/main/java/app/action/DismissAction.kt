/*
 * Latches the first outcome passed to invoke or complete in result, and ignores every later call.
 * onComplete therefore runs at most once, and only if it is set at that moment.
 */
package app.action

/**
 * Completion of a step that ends by dismissing a screen (the resumed cloud transfer, kind 28):
 * it receives true when the step ran to its end and false when there was nothing to do or it
 * failed. The outcome is kept and passed once to [onComplete], if one is set.
 */
class DismissAction(@JvmField val kind: Int) : (Boolean) -> Unit {
    @JvmField
    var result: Boolean? = null
    @JvmField
    var onComplete: ((Boolean) -> Unit)? = null

    override fun invoke(done: Boolean) = complete(done)

    fun complete(done: Boolean) {
        if (result != null) return
        result = done
        onComplete?.invoke(done)
    }
}
