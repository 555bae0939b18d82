/*
 * Fills a TextView from a format string and the leading part of an argument array.
 */
package common

import android.widget.TextView

/** Text made from a localized format ("xxx Item" style) and its arguments. */
object TextFormatter {
    /** The label shows [format] filled with the first [count] of [args] (String.format). */
    @JvmStatic
    fun setFormatted(args: Array<Any?>, count: Int, format: String, label: TextView) {
        // copyOf pads with nulls when count is larger than args and truncates when it is smaller,
        // and String.format ignores any arguments the format does not use.
        label.text = String.format(format, *args.copyOf(count))
    }
}
