/*
 * Wraps one SimpleDateFormat per pattern, fixed to US locale and UTC; only the iso8601 instance
 * exists, since the constructor is private.
 */
package app.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** A fixed date pattern in UTC, written into a buffer (the cloud drives' ISO-8601 dates). */
class DateFormats private constructor(pattern: String) {
    private val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    val timeZone: TimeZone get() = format.timeZone
    /** Length of the pattern's output, e.g. 24 for "2024-01-02T03:04:05+0000". */
    val maxLengthEstimate: Int = format.toPattern().replace("'", "").length + 3

    fun appendTo(buffer: StringBuffer, calendar: Calendar) {
        // SimpleDateFormat is not thread-safe, so every call shares it under its own lock.
        synchronized(format) { buffer.append(format.format(calendar.time)) }
    }

    companion object {
        @JvmField val iso8601 = DateFormats("yyyy-MM-dd'T'HH:mm:ssZ")
    }
}
