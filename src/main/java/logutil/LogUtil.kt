/*
 * Prefix and message are joined with no separator between them.
 */
package logutil

import android.util.Log

/** Logs "prefix" followed by the message (or "null") under the tag, at debug level. */
fun logMessage(prefix: String, message: String?, tag: String) {
    Log.d(tag, prefix + message)
}
