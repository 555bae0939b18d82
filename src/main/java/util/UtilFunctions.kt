/*
 * Small top-level helpers: reading an OkHttp reply, running a call with I/O failures turned into
 * null, converting between Date and seconds, finding a path's extension, rasterising a drawable,
 * and thin forwards to Localizer and AppLogger.
 */
package util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.ui3.Localizer
import java.io.IOException
import java.util.Date
import logging.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

fun Response.bodyString(): String? = body?.string()

/**
 * Only IOException becomes null and other exceptions still propagate; the caller must close a
 * non-null Response.
 */
fun OkHttpClient.executeOrNull(request: Request): Response? =
    try { newCall(request).execute() } catch (e: IOException) { null }

/**
 * Fractions are kept to the millisecond and then truncated: 1.5 gives 1500 ms and 0.0019 gives 1
 * ms.
 */
fun dateFromSeconds(seconds: Double): Date = Date((seconds * 1000).toLong())

fun Date.setDateSeconds(seconds: Double) {
    time = (seconds * 1000).toLong()
}

/**
 * Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1.
 */
fun Date.toEpochSeconds(): Long = time / 1000

@JvmName("epochSecondsOf")
fun toEpochSeconds(date: Date): Long = date.toEpochSeconds()

/** The file extension of a path, null when it has none. */
fun String.ext(): String? {
    val dot = lastIndexOf('.')
    // A dot before the last slash belongs to a directory: "a.b/c" gives null, "x/y.tar.gz" gives
    // "gz", and "x/y." gives an empty string.
    return if (dot < 0 || dot < lastIndexOf('/')) null else substring(dot + 1)
}

fun drawableToBitmap(drawable: Drawable): Bitmap {
    // The drawable's own bitmap is returned as it is, so drawing on the result also changes the
    // drawable.
    if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
    // Drawables without an intrinsic size report -1, so each side is kept at a minimum of 1 px.
    val bitmap = Bitmap.createBitmap(maxOf(1, drawable.intrinsicWidth), maxOf(1, drawable.intrinsicHeight), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun String.localize(): String = Localizer.localize(this)

fun localizedWithDefault(key: String, defaultValue: String): String =
    Localizer.localize(key)?.takeIf { it.isNotEmpty() && it != key } ?: defaultValue

fun logWarning(tag: String, message: String) = AppLogger.warn(tag, message)

fun writeLogDebug(tag: String, message: String) = AppLogger.log(tag, message)
