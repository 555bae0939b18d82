/*
 * Maps UIKit-style colour and logging calls onto the app's own helpers. systemBackground returns
 * UiColor.background, the logging calls go to AppLogger, and setUIBackgroundColor tints a view's
 * background.
 */
package uikit

import android.view.View
import app.ui3.UiColor
import app.ui3.setBackgroundTintColor
import logging.AppLogger

/** UIKit's system colours. */
object UIColors {
    /** The background of a screen's content (light or dark with the theme). */
    @JvmStatic
    fun systemBackground(): UiColor = UiColor.background
}

/** Logging and counting helpers of the kit's views. */
object UIKitUtils {
    /** Keeps a message for the crash report (here: the app log's report line). */
    @JvmStatic
    fun recordMessage(message: String) = AppLogger.report(message)

    @JvmStatic
    fun logError(tag: String, message: String) = AppLogger.error(tag, message)

    /**
     * A null collection counts as zero items.
     */
    @JvmStatic
    fun countOf(items: Collection<*>?): Int = items?.size ?: 0
}

/** Sets the view's background to a theme colour. */
fun View.setUIBackgroundColor(color: UiColor) = setBackgroundTintColor(color)
