/*
 * Collects small helpers in one object so Java can call Utils.x(...) statically: list edits, value
 * coercion, ISO date parsing, preference reads, logging, HTTP, scheduling, keyboard and player
 * speed. Most forward to top-level functions in app.ui3. runAsync and asyncAfter first pass their
 * block through asStep, so a plain lambda, a Runnable or a compiled suspend block all reach the
 * dispatcher in one form. UiRunner posts work to the main looper.
 */
package app.ui3

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The small helpers the screens call as Utils.name(...) (also Util, util.Utils, utils.Utils, util.Helpers, uikit.Utils). */
object Utils {
    // lists
    @JvmStatic fun <T> append(list: MutableList<T>, item: T) { list.add(item) }
    @JvmStatic fun <T> appendAll(list: MutableList<T>, items: Collection<T>) { list.addAll(items) }
    /** The index of the first element equal to the item, or null. */
    @JvmStatic fun <T> firstIndex(list: List<T>, item: T): Int? = list.indexOf(item).takeIf { it >= 0 }
    /**
     * Clears every element; no argument is matched against the contents.
     */
    @JvmStatic fun removeAll(list: MutableCollection<*>) = list.clear()
    /**
     * A null collection counts as empty, size 0.
     */
    @JvmStatic fun sizeOf(items: Collection<*>?): Int = items?.size ?: 0
    @JvmStatic fun <T> enqueue(queue: MutableCollection<T>, task: T) { queue.add(task) }

    // values and text
    /** A number as an Int (0 for anything else). */
    @JvmStatic fun numberValue(value: Any?): Int = (value as? Number)?.toInt() ?: 0
    /** The value a holder stands for: a Lazy's value, a block's result, else the value itself. */
    @JvmStatic fun resolve(value: Any?): Any? = when (value) {
        is Lazy<*> -> value.value
        is Function0<*> -> value.invoke()
        else -> value
    }
    /**
     * String.format uses the device's default locale, so a decimal may come out as "1,5" rather
     * than "1.5".
     */
    @JvmStatic fun format(format: String, vararg args: Any?): String = String.format(format, *args)
    @JvmStatic fun toSafeString(key: String, defaultText: String): String = key.toSafeString(defaultText)
    @JvmStatic fun localizedString(key: String, comment: String): String = app.ui3.localizedString(key, comment)
    @JvmStatic fun describe(e: Throwable): String = describeThrowable(e)
    @JvmStatic fun parseJson(text: String): JSONValue = parseJsonOrArray(text)
    /** An ISO 8601 date-time ("2024-05-01T10:00:00Z", with or without milliseconds or offset), or null. */
    @JvmStatic fun parseDate(text: String?): Date? {
        // Null text gives null, and text matching no pattern falls through all three to null.
        if (text == null) return null
        // Longest pattern first, since parse(String) stops once its pattern is matched and ignores
        // the rest: text with milliseconds but no offset fails the first two and is parsed by the
        // third, with the milliseconds dropped.
        for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss")) {
            // A new formatter on each try, since SimpleDateFormat is not thread-safe; UTC applies
            // only when the text has no offset of its own, and the US locale keeps the digits
            // ASCII.
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            try { return format.parse(text) } catch (e: java.text.ParseException) { }
        }
        return null
    }

    // preferences
    @JvmStatic fun getIntOrNull(prefs: SharedPreferences, key: String): Int? = getIntPref(prefs, key)
    /**
     * getIntOrNull and getIntPref both reach this same reader and return the same value.
     */
    @JvmStatic fun getIntPref(prefs: SharedPreferences, key: String): Int? = app.ui3.getIntPref(prefs, key)

    // logging and events
    @JvmStatic fun log(message: String) = logDebug("Utils", message)
    @JvmStatic fun log(tag: String, message: String) = logDebug(tag, message)
    @JvmStatic fun logDebug(tag: String, message: String) = app.ui3.logDebug(tag, message)
    /**
     * Goes to analytics through logAnalyticsEvent, unlike the log methods above.
     */
    @JvmStatic fun logEvent(name: String, info: Map<String, Any>?) = logAnalyticsEvent(name, info)

    // network, queues, screens, player
    @JvmStatic fun execute(client: OkHttpClient, request: Request): Response? = executeRequest(client, request)
    /** Runs the block (a Function0, a Runnable, or a suspend block compiled as Function2) on the queue. */
    @JvmStatic fun runAsync(queue: BlockingDispatcher, block: Any): kotlinx.coroutines.Job = queue.async(asStep(block))
    /** The same, after the delay in milliseconds. */
    @JvmStatic fun asyncAfter(queue: BlockingDispatcher, delayMs: Long, block: Any): kotlinx.coroutines.Job =
        queue.asyncAfter(delayMs, asStep(block))
    @JvmStatic fun hideKeyboard(screen: Fragment) = screen.hideKeyboard()
    /** The player's playback speed. */
    @JvmStatic fun setRate(player: androidx.media3.exoplayer.ExoPlayer, rate: Float) = setScaleFactor(player, rate)
    /** The same for the video player's ExoPlayer 2 player. */
    @JvmStatic fun setRate(player: com.google.android.exoplayer2.ExoPlayer, rate: Float) = player.setPlaybackSpeed(rate)

    /**
     * Function0 is checked before Runnable, so a Kotlin lambda becomes a result-returning step.
     * Anything else is cast to Function2 and must be a compiled suspend block, or the cast throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun asStep(block: Any): Function2<Any?, Any?, Any?> = when (block) {
        is Function0<*> -> SuspendStep(block)
        is Runnable -> SuspendStep { block.run() }
        else -> block as Function2<Any?, Any?, Any?>
    }
}

/** Utils under the name some screens use. */
typealias Util = Utils

/** Runs blocks on the main thread. */
class UiRunner {
    /** Runs the task (a Runnable or a Function0) on the main thread. */
    fun run(task: Any) {
        // Makes a new main-looper Handler on each call; post always queues, so the task runs later
        // even when called on the main thread.
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            // Anything that is not a Runnable is cast to Function0 on the main thread.
            if (task is Runnable) task.run() else (task as Function0<*>).invoke()
        }
    }
}
