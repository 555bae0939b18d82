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
    @JvmStatic fun logInfo(tag: String, message: String) = logDebug(tag, message)
    @JvmStatic fun log(tag: String, message: String) = logDebug(tag, message)
    @JvmStatic fun countOf(items: Collection<*>?): Int = items?.size ?: 0
    @JvmStatic fun sizeOf(items: Collection<*>?): Int = items?.size ?: 0
    @JvmStatic fun stackTrace(e: Throwable): String = describeThrowable(e)
    @JvmStatic fun measureText(text: String, font: WeightedLabel, maxWidth: Int) = app.ui3.measureText(text, font, maxWidth)
    @JvmStatic fun launchOn(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun clear(list: ArrayList<*>) = (list as ArrayList<Any?>).clear()
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun addTo(list: List<*>, item: Any?) { (list as MutableList<Any?>).add(item) }
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun addItem(list: MutableList<*>, item: Any?) { (list as MutableList<Any?>).add(item) }

    /** Dark status-bar icons over a light theme, light ones over a dark theme, for the fragment's window. */
    @JvmStatic fun applyStatusBar(fragment: Fragment) {
        val window = fragment.activity?.window ?: return
        val night = (fragment.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !night
    }
}

/** A font as measureText takes it: a size and a weight (the kit's label font). */
typealias PVFont = WeightedLabel

/** A size (x the width, y the height), UIKit's CGSize. */
typealias CGSize = FloatOffset
