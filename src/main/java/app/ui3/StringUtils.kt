/*
 * Gives Java callers one static StringUtils object in app.ui3 for path, JSON-value, HTTP, logging
 * and network helpers. Nearly every member forwards to app.util.StringUtils, Localizer,
 * ResourceUtils or a top-level function in this package, so the real behaviour lives there. The
 * members written out here are the null-returning variants and the JSON number coercions.
 */
package app.ui3

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.util.Date

/** The string, JSON-value and path helpers that app.ui3's callers reach as StringUtils (app.util.StringUtils does the path work). */
object StringUtils {
    /** The columns read of a picked document (its name and MIME type). */
    @JvmField val projection = arrayOf(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, android.provider.MediaStore.MediaColumns.MIME_TYPE)
    /**
     * Only the file name is searched, and "" comes back without a dot; pathExtensionOrNull turns
     * that "" into null, so "photo." also gives null.
     */
    @JvmStatic fun pathExtension(path: String): String = app.util.StringUtils.pathExtension(path)
    /** The extension after the last dot, or null when the name has none. */
    @JvmStatic fun pathExtensionOrNull(path: String): String? = pathExtension(path).ifEmpty { null }
    /** The text after the first delimiter, or null when the delimiter is absent. */
    @JvmStatic fun substringAfterOrNull(text: String, delimiter: String): String? {
        // Only the first occurrence counts: ("a=b=c", "=") gives "b=c"; an empty delimiter matches
        // at 0 and returns the whole text.
        val i = text.indexOf(delimiter)
        return if (i < 0) null else text.substring(i + delimiter.length)
    }
    @JvmStatic fun localized(key: String): String = Localizer.localize(key)
    /** The colour resource as a UiColor (ResourceUtils). */
    @JvmStatic fun colorFromResource(id: Int): UiColor = ResourceUtils.colorFromResource(id)
    @JvmStatic fun makeUniqueName(name: String, isUsed: (String) -> Boolean): String = app.util.StringUtils.makeUniqueName(name, isUsed)
    /**
     * Kotlin string plus; a Java caller passing null fails at Kotlin's parameter null check before
     * the concatenation.
     */
    @JvmStatic fun concat(a: String, b: String): String = a + b
    /** A JSON value as a Long: numbers and numeric text; null for JSON null, absent or other values. */
    @JvmStatic fun asLongOrNull(value: Any?): Long? = when (value) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: value.toDoubleOrNull()?.toLong()
        else -> null
    }
    /**
     * Booleans, JSONObject.NULL and unparseable text give null, while "1e3" gives 1000.0.
     */
    @JvmStatic fun asDoubleOrNull(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }
    @JvmStatic fun setTimeSeconds(date: Date, seconds: Double) = date.setSeconds(seconds)
    @JvmStatic fun dateFromSeconds(seconds: Double): Date = app.ui3.dateFromSeconds(seconds)
    /**
     * The Response type is nullable, so callers must check the result before reading a body.
     */
    @JvmStatic fun execute(client: OkHttpClient, request: Request): Response? = executeRequest(client, request)
    /** The response body as text, or null when there is none or it can't be read. */
    @JvmStatic fun bodyString(response: Response): String? = try { response.body?.string() } catch (e: Exception) { null }
    @JvmStatic fun parseJson(text: String): JSONValue = parseJsonOrArray(text)
    @JvmStatic fun optStringOrNull(key: String, obj: JSONObject): String? = getStringOrNull(key, obj)
    @JvmStatic fun logError(tag: String, message: String) = app.ui3.logError(tag, message)
    @JvmStatic fun stackTraceString(e: Throwable): String = describeThrowable(e)
    @JvmStatic fun isNetworkAvailable(): Boolean = app.ui3.isNetworkAvailable()
    @JvmStatic fun isWifiConnected(): Boolean = app.ui3.isWifiConnected()
}
