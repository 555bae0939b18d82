/*
 * Reads a device advertising id by vendor number. getOaid handles only vendor 28, by reading a
 * global system setting, and returns null for every other vendor. queryValue is the
 * content-provider reader that vendor providers share.
 */
package vendorid

import android.content.Context
import android.net.Uri
import android.provider.Settings
import app.ids.DeviceIdProvider

/**
 * The advertising id (OAID) of a phone maker's system: case 28 Huawei/Honor (HMS keeps it in the
 * global setting "pps_oaid"), case 29 Samsung (its id service answers only a bound AIDL client of
 * Samsung's own SDK, which is not here: null).
 */
class VendorIdProvider(private val vendor: Int) : DeviceIdProvider {
    override fun getOaid(context: Context): String? = when (vendor) {
        // A missing setting gives null, and any exception is caught and turned into null as well.
        28 -> try { Settings.Global.getString(context.contentResolver, "pps_oaid") } catch (e: Exception) { null }
        else -> null
    }

    companion object {
        /** Reads column from the maker's id content provider; null when it is missing or refuses. */
        @JvmStatic
        fun queryValue(context: Context, uri: String, args: Array<String>?, column: String): String? = try {
            // args go in as selection arguments with no selection. Only the first row is read, and
            // a null cursor or an empty result gives null. use closes the cursor even when
            // getColumnIndexOrThrow throws for an absent column.
            context.contentResolver.query(Uri.parse(uri), null, null, args, null)?.use { c ->
                if (c.moveToFirst()) c.getString(c.getColumnIndexOrThrow(column)) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
