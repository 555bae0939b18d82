/*
 * Reads the OAID through VendorIdProvider.queryValue from a system content provider URI, taking
 * its value column.
 */
package phoneid

import android.content.Context
import app.ids.DeviceIdProvider
import vendorid.VendorIdProvider

/** vivo's OAID, from the system's id provider. */
class VivoIdProvider(val kind: Int) : DeviceIdProvider {
    override fun getOaid(context: Context): String? =
        VendorIdProvider.queryValue(context, "content://com.vivo.vms.IdProvider/IdentifierId/OAID", null, "value")
}
