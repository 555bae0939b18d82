/*
 * Formats a line by starting from the pattern text and letting each parameter in turn replace its
 * own token with a value from the line's time, level, tag and message. The parameter list is set
 * apart from the pattern; with the default empty list, format returns the pattern unchanged,
 * braces and all. parameterPattern finds the tokens in a pattern, and the Parameter subclasses
 * supply the values.
 */
package logpattern

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Formats one log line by the pattern "{d} {l}/{t}: {m}": each "{name}" of the pattern is one
 * [Parameter] (date, level, tag or message) that puts its value in place of itself.
 */
class PatternFormatter : app.logging.LogFormatter {
    var pattern: String = "{d} {l}/{t}: {m}"
    var parameters: List<Parameter> = emptyList()

    override fun format(level: Int, timeMillis: Long, tag: String, message: String): CharSequence {
        var line = pattern
        for (parameter in parameters) {
            line = parameter.fill(line, timeMillis, level, tag, message)
        }
        return line
    }

    /**
     * [^{}]* keeps names free of braces: "{d HH:mm}" gives group 1 "d HH:mm", and "{}" matches
     * with an empty name.
     */
    companion object {
        /** Finds the "{name}" parameters of a pattern; group 1 is the name. */
        @JvmField
        val parameterPattern: Pattern = Pattern.compile("\\{([^{}]*)\\}")
    }
}

/** One "{name}" of a log pattern ([wrapped], braces included) and the value it stands for. */
abstract class Parameter(@JvmField val wrapped: String) {
    abstract fun value(timeMillis: Long, level: Int, tag: String, message: String): String

    /**
     * String.replace swaps every occurrence, so a token used twice in the pattern is filled twice.
     */
    fun fill(line: String, timeMillis: Long, level: Int, tag: String, message: String): String =
        line.replace(wrapped, value(timeMillis, level, tag, message))
}

/** "{d}" or "{d format}": the time of the line in the given date format. */
class DateParameter(wrapped: String, @JvmField val dateFormat: String) : Parameter(wrapped) {
    /**
     * SimpleDateFormat keeps state while formatting, so each thread gets its own; Locale.US keeps
     * the text independent of the device locale.
     */
    private val formats = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() = SimpleDateFormat(dateFormat, Locale.US)
    }

    override fun value(timeMillis: Long, level: Int, tag: String, message: String): String =
        formats.get()!!.format(Date(timeMillis))
}

/** "{l}" (V, D, I, W, E, A) or "{L}" (VERBOSE ... ASSERT, when [longName]): the Android log level. */
class LevelParameter(wrapped: String, @JvmField val longName: Boolean) : Parameter(wrapped) {
    override fun value(timeMillis: Long, level: Int, tag: String, message: String): String {
        val name = when (level) {
            Log.VERBOSE -> "VERBOSE"
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            Log.ASSERT -> "ASSERT"
            else -> if (level < 2) "VERBOSE-${2 - level}" else "ASSERT+${level - 7}"
        }
        // Trace: level 3 gives "D", or "DEBUG" with longName; level 1 gives "VERBOSE-1" and level
        // 9 gives "ASSERT+2", both always in full.
        return if (longName || level !in 2..7) name else name.substring(0, 1)
    }
}

/** "{m}" (kind 0, the message) or "{t}" (kind 1, the tag). */
class SimpleParameter(wrapped: String, @JvmField val kind: Int) : Parameter(wrapped) {
    /**
     * Any kind but 1 gives the message.
     */
    override fun value(timeMillis: Long, level: Int, tag: String, message: String): String =
        if (kind == 1) tag else message
}
