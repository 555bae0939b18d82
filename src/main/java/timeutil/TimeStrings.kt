/*
 * Turns a clock text into whole seconds by accumulating its parts in base 60.
 */
package timeutil

/** Time texts of UPnP renderers ("H:MM:SS", "MM:SS", optional ".fff"). */
object TimeStrings {
    /** Whole seconds of [text]; parts that are not numbers count as 0. */
    @JvmStatic
    fun parse(text: String?): Long {
        if (text == null) return 0L
        var seconds = 0L
        for (part in text.trim().substringBefore('.').split(':')) {
            // Example: "1:02:03.500" keeps "1:02:03" and gives (1·60+2)·60+3 = 3723, while "05:30"
            // gives 330.
            seconds = seconds * 60 + (part.toLongOrNull() ?: 0L)
        }
        return seconds
    }
}
