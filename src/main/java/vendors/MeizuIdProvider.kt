/*
 * Asks the phone maker's open-id content provider for the value column of its first row, passing
 * "oaid" as the selection argument; any failure gives null.
 */
package vendors

import android.content.Context
import app.ids.DeviceIdProvider
import vendorid.VendorIdProvider

/** Meizu/Flyme's OAID, from its open id provider. */
class MeizuIdProvider : DeviceIdProvider {
    override fun getOaid(context: Context): String? =
        VendorIdProvider.queryValue(context, "content://com.meizu.flyme.openidsdk/", arrayOf("oaid"), "value")
}
