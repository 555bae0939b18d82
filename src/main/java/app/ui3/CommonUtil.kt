/*
 * Gives Java callers static entry points. Each one forwards to one of the package's top-level
 * helpers or does a one-line collection, logging or window task. Several names share one body, so
 * a change to a forwarded helper reaches every alias of it.
 */
package app.ui3

import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** CommonUtilKt's helpers as static calls (`CommonUtil.name(...)`), under the names these callers use. */
object CommonUtil {
    /** The first section of sectioned results, or null when there is none. */
    @JvmStatic fun firstSection(sections: List<*>?): Any? = sections?.firstOrNull()
    @JvmStatic fun localized(key: String, defaultText: String): String = key.localized(defaultText)
    /**
     * logInfo, log and logDebug all end in the same top-level logDebug, so they log alike.
     */
    @JvmStatic fun logInfo(tag: String, message: String) = logDebug(tag, message)
    @JvmStatic fun log(tag: String, message: String) = logDebug(tag, message)
    /**
     * A null collection counts as 0 instead of throwing; countOf, sizeOf and sizeOfList agree.
     */
    @JvmStatic fun countOf(items: Collection<*>?): Int = items?.size ?: 0
    @JvmStatic fun sizeOf(items: Collection<*>?): Int = items?.size ?: 0
    @JvmStatic fun stackTrace(e: Throwable): String = describeThrowable(e)
    @JvmStatic fun measureText(text: String, font: WeightedLabel, maxWidth: Int) = app.ui3.measureText(text, font, maxWidth)
    @JvmStatic fun launchOn(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun clear(list: ArrayList<*>) = (list as ArrayList<Any?>).clear()
    /**
     * The unchecked cast lets an item of any type in. A list whose implementation rejects add
     * throws UnsupportedOperationException here, and addItem behaves the same way.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun addTo(list: List<*>, item: Any?) { (list as MutableList<Any?>).add(item) }
    // Kotlin callers reach CommonUtilKt's helpers through this object (typealias CommonUtilKt).
    @JvmStatic fun logDebug(tag: String, message: String) = app.ui3.logDebug(tag, message)
    @JvmStatic fun describeThrowable(e: Throwable): String = app.ui3.describeThrowable(e)
    /**
     * describeError and describeThrowable return the same text.
     */
    @JvmStatic fun describeError(e: Throwable): String = app.ui3.describeThrowable(e)
    @JvmStatic fun mediaTypeOf(fileName: String): MediaType? = app.ui3.mediaTypeOf(fileName)
    @JvmStatic fun localizedString(key: String, comment: String): String = app.ui3.localizedString(key, comment)
    @JvmStatic fun <T> addToList(list: MutableList<T>, item: T) = app.ui3.addToList(list, item)
    @JvmStatic fun <T> addRequest(list: MutableList<T>, request: T) { list.add(request) }
    @JvmStatic fun removeAllItems(list: MutableCollection<*>) = list.clear()
    @JvmStatic fun sizeOfList(list: List<*>?): Int = list?.size ?: 0
    /** The permissions of the list that are not granted yet. */
    @JvmStatic fun deniedPermissions(context: android.content.Context, permissions: Array<String>): ArrayList<String> =
        checkPermissions(context, permissions)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun addItem(list: MutableList<*>, item: Any?) { (list as MutableList<Any?>).add(item) }

    /** Dark status-bar icons over a light theme, light ones over a dark theme, for the fragment's window. */
    @JvmStatic fun applyStatusBar(fragment: Fragment) {
        // A fragment that is not attached to an activity has no window, so nothing changes.
        val window = fragment.activity?.window ?: return
        // Only the night bits of uiMode are compared, so the other mode flags do not matter.
        val night = (fragment.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
        // isAppearanceLightStatusBars set to true means dark icons, hence the negation; night mode
        // gives light icons.
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = !night
    }
}

