/*
 * Reads one device identifier from a system content provider, using a context the caller has to
 * set first.
 */
package app.storage

import android.content.Context
import android.net.Uri

/** The device-identifier helper's database, opened on the application context it is given. */
class IdentifierDatabase {
    /**
     * Must be set before query is called; while it is null, every query returns null.
     */
    var context: Context? = null

    /**
     * One identifier from the system's identifier provider (the VMS identifier SDK's query, run on
     * its SqlWorkThread, AppHandler kind 6): type 0 OAID, 1 VAID and 2 AAID of the app id, 4 the OAID
     * status; null when the provider or its row is missing.
     */
    fun query(type: Int, appId: String?): String? {
        val base = "content://com.vivo.vms.IdProvider/IdentifierId/"
        // The type picks the URI's last segment; type 3 or any other number returns null before
        // any query is made. For example, type 1 with app id x asks for VAID_x, and a null app id
        // becomes the text null.
        val uri = when (type) {
            0 -> base + "OAID"
            1 -> base + "VAID_" + appId
            2 -> base + "AAID_" + appId
            4 -> base + "OAIDSTATUS"
            else -> return null
        }
        // Any exception thrown by the resolver yields null, and so does a null context or a null
        // cursor.
        val cursor = try {
            context?.contentResolver?.query(Uri.parse(uri), null, null, null, null)
        } catch (e: Exception) {
            null
        } ?: return null
        // use closes the cursor on every path. Only the first row's value column is read, and a
        // cursor without that column throws.
        cursor.use {
            return if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow("value")) else null
        }
    }
}
