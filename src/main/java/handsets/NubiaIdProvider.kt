/*
 * Reads a device advertising id from a handset's identity content provider.
 */
package handsets

import android.content.Context
import android.net.Uri
import app.ids.DeviceIdProvider

/** nubia's OAID: its identity provider's "getOAID" call answers code 0 and the id. */
class NubiaIdProvider(val kind: Int) : DeviceIdProvider {
    override fun getOaid(context: Context): String? = try {
        val result = context.contentResolver.call(Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null)
        // A missing result, or any code other than 0 (an absent code reads as -1), gives null; so
        // does any thrown exception.
        if (result != null && result.getInt("code", -1) == 0) result.getString("id") else null
    } catch (e: Exception) {
        null
    }
}
