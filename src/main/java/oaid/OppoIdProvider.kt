/*
 * A DeviceIdProvider that never yields an id: getOaid returns null for any context, whatever
 * supported holds.
 */
package oaid

import android.content.Context
import app.ids.DeviceIdProvider

/**
 * OPPO/OnePlus/realme's OAID. Their id service answers only a bound client signed into HeyTap's
 * SDK; the provider is created with supported = false, so it gives no id.
 */
class OppoIdProvider(val kind: Int) : DeviceIdProvider {
    @JvmField
    var supported = true

    override fun getOaid(context: Context): String? = null
}
